package cloud.zalneren.backup.restore.restore.ui

import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RestoreListActivity.onCreateLoad( ) {
    val intenttest = intent
    val folderKey = RestoreActivity.selectedFolderKey
    // The template turns a null folder id into the text "null", so returnedPath is never null.
    val returnedPath =
        "${
            GoogleDriveHelper.findFolderId(
                this@onCreateLoad,
                "${intenttest.getStringExtra("REQUIREDFOLDER")}"
            )
        }"

    this.returnedPath = returnedPath
    // Path check and collection setup run on the main thread.
    withContext(Dispatchers.Main) { onCreateCheckPath() }
}
