/*
 * Collects the adapter's selected entries into the shared common_ads.imagePathsList and then loads
 * them. Plain files are added directly. For each folder, the Drive service is fetched on the IO
 * dispatcher and readSubDirectoryPage is called again and again, walking the folder page by page.
 * When every selection has been handled, SelectedFilesLoader runs on the main thread.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.util.Log
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.api.services.drive.model.FileList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun gettingSelectedDirectoryFiles(activity: RestoreListActivity) {
    // An empty selection returns early, so the loader never runs.
    if (activity.adapter.selectedItems.size == 0) {
        return
    }
    for (selectedItem in activity.adapter.selectedItems) {
        val path = selectedItem.path
        if (!selectedItem.isDirectory) {
            Log.d("selectedFilePaths", "size:$path")
            common_ads.imagePathsList.add(MenuItemState(selectedItem.name, path.toString(), activity.returnedPath, false))

        } else {
            Log.d("selectedPaths", "name:$path")
            val folderPath = path.toString()
            withContext(Dispatchers.IO) {
                // Without a Drive service this folder is skipped and the loop moves on to the next
                // selection.
                val driveService = GoogleDriveHelper.getDriveService(activity) ?: return@withContext
                val result = Ref.ObjectRef<FileList>()
                val pageToken = Ref.ObjectRef<String>()
                // pageToken starts null, so the loop stops after one page unless
                // readSubDirectoryPage stores a next-page token in it.
                do {
                    readSubDirectoryPage(result, driveService, folderPath, pageToken, activity, selectedItem.name, ArrayList())
                } while (pageToken.element != null)
            }
            Log.d("selectedPaths", "all size:${common_ads.imagePathsList.size}")
            Log.d("selectedPaths", "all size2:${common_ads.allImagePathsList.size}")
        }
    }
    withContext(Dispatchers.Main) {
        SelectedFilesLoader(activity).load()
    }


}
