/*
 * Syncs selected images on the calling dispatcher, then merges paths on Main, which finishes the
 * activity.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaArchieveActivity.handleBackResult() {
    bindRecyclerViewSync()
    withContext(Dispatchers.Main) {
        mergeAllImagePaths()
    }
}
