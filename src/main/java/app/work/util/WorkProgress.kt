package app.work.util

import androidx.work.Data

/**
 * The progress for a piece of work.
 */
class WorkProgress(
    val workSpecId: String,
    val progress: Data
)
