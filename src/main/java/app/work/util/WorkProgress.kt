package app.work.util

import androidx.work.e_2

/**
 * The progress for a piece of work.
 */
class WorkProgress(
    val workSpecId: String,
    val progress: e_2
)
