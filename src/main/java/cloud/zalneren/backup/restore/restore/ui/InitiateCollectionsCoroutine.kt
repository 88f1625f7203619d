/*
 * Runs loadCollectionItems on the IO dispatcher and suspends the caller until it finishes.
 */
package cloud.zalneren.backup.restore.restore.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RestoreListActivity.initiateCollectionsCoroutine() {
    withContext(Dispatchers.IO) {
        loadCollectionItems()
    }
}
