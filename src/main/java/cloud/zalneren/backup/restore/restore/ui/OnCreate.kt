/*
 * Looks up the Drive folder id named by the REQUIREDFOLDER extra, stores it in returnedPath, then
 * runs onCreateCheckPath on the main dispatcher.
 */
package cloud.zalneren.backup.restore.restore.ui

import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RestoreListActivity.onCreateLoad( ) {
    val intenttest = intent
    val folderKey = RestoreActivity.selectedFolderKey
    // findFolderId answers "0" when the folder is missing; the template keeps that text.
    val returnedPath =
        "${
            GoogleDriveHelper.findFolderId(
                this@onCreateLoad,
                "${intenttest.getStringExtra("REQUIREDFOLDER")}"
            )
        }"

    this.returnedPath = returnedPath
    // This runs only after returnedPath is assigned, because onCreateCheckPath reads it.
    withContext(Dispatchers.Main) { onCreateCheckPath() }
}
