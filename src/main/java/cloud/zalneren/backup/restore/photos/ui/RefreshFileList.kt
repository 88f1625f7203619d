/*
 * Moves to the main dispatcher before rebuilding the list, since fillFileList updates views.
 */
package cloud.zalneren.backup.restore.photos.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshFileList(activity: AllImageFilesDirectoriesActivity) {
    withContext(Dispatchers.Main) {
        fillFileList(activity)
    }
}
