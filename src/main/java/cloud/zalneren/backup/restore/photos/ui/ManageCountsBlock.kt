/*
 * Copies the adapter's current selection into common_ads.imagePathsList on the IO dispatcher. Each
 * selected directory adds an entry for itself, followed by one entry per image file read from it.
 * The code then runs ManageCountsResult on the main thread. The list is only appended to, so
 * repeated runs keep earlier entries alongside new ones.
 */
package cloud.zalneren.backup.restore.photos.ui

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ManageCountsBlock {

    suspend operator fun invoke() {
        // Taken while the screen is alive; the loop below may outlive it.
        val context = AllImageFilesDirectoriesActivity.activeInstance!!.applicationContext
        run {
            withContext(Dispatchers.IO) {
                // map is used only for its side effects, and the resulting list is discarded.
                MediaFileUtils.adapter.getSelectedItems().map {
                    if (it.isDirectory) {
                        common_ads.imagePathsList.add(
                            MenuItemState(
                                it.id,
                                it.path.toString(),
                                it.path.toString(),
                                it.isDirectory,
                            )
                        )
                        val directory = File(it.path.toString())
                        common_ads.imagePathsList.addAll(
                            cloud.zalneren.backup.restore.photos.ui.ImageFileUtils.readDirectoryImageFiles(context, directory).map {
                                // The image entries map titleRes to the id, use subtitle for both
                                // path fields, and take dismissable as the directory flag.
                                MenuItemState(
                                    it.titleRes,
                                    it.subtitle,
                                    it.subtitle,
                                    it.dismissable,
                                )
                            }
                        )
                    } else {
                        common_ads.imagePathsList.add(
                            MenuItemState(
                                it.id,
                                it.path.toString(),
                                it.path.toString(),
                                it.isDirectory,
                            )
                        )
                    }
                }
                withContext(Dispatchers.Main) {
                    ManageCountsResult()()
                }
            }
        }
    }
}
