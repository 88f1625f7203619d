/*
 * Coroutine body that ignores its scope and runs MediaDocumentsActivity.collectImagePaths for the
 * captured activity, then returns.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import kotlinx.coroutines.CoroutineScope

class MediaDocumentsActivityBindRecyclerView2(private val activity: MediaDocumentsActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MediaDocumentsActivity.collectImagePaths(activity)
    }
}
