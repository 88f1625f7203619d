/*
 * Stores the listing of returnedPath in items, then refreshes the views on the main thread.
 */
package cloud.zalneren.backup.restore.restore.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RestoreListActivity.loadCollectionItems() {
    items = listFolderItems(this@loadCollectionItems, returnedPath)
    withContext(Dispatchers.Main) {
        updateCollectionViews()
    }
}
