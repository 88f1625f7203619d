/*
 * Ensures the app-named parent folder exists on Drive, then switches to the main thread to start
 * collection loading if a path was returned.
 */
package cloud.zalneren.backup.restore.restore.ui

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RestoreListActivity.prepareAppFolder() {
    val appName = getString(R.string.app_name)
    GoogleDriveHelper.ensureParentFolder(this, appName)
    withContext(Dispatchers.Main) {
        checkReturnedPath()
    }

}
