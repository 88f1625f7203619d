/*
 * Pairs a work spec id with a generation, compared by value.
 */
package app.work.util

data class WorkGenerationalId(
    val workSpecId: String,
    val generation: Int
)
