/*
 * Calls addSelectedToImagePaths off the main thread, then switches to the main dispatcher to merge
 * the pending paths and close the activity.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaApksActivity.handleBack1Result1() {
    addSelectedToImagePaths(this)
    // handleBack1Result11 starts only after addSelectedToImagePaths returns, so the merge by
    // subtitle and the finish() call follow it.
    withContext(Dispatchers.Main) { handleBack1Result11() }
}
