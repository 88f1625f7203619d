/*
 * Holds a work spec id, its generation and an assigned system id.
 */
package app.work.util

data class SystemIdInfo(
    val workSpecId: String,

    val generation: Int,

    val systemId: Int
)
