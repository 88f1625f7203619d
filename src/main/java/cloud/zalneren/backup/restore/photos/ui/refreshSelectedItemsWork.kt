/*
 * Gathers the adapter's current selection into common_ads.imagePathsList on the IO dispatcher,
 * expanding each selected directory into its own entry plus one per image file inside it. It then
 * switches to the main thread to merge those entries into common_ads.allImagePathsList by subtitle
 * and show the selection dialog. callbacksView1 becomes the dialog's OK action.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.util.Log
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun AllImageFilesDirectoriesActivity.refreshSelectedItemsWork(
    isSingleButton: Boolean,
    callbacksView2: () -> Unit,
    callbacksView1: () -> Unit
) {
    withContext(Dispatchers.IO) {
        val context = this@refreshSelectedItemsWork
        val checkedItemsTitles = MediaFileUtils.getAdapter().getSelectedItems()

        // A selected file adds one entry, and a directory adds its own entry followed by its image
        // files. Nothing here clears imagePathsList, so entries from earlier calls remain.
        checkedItemsTitles.map {
            if (it.isDirectory) {
                common_ads.imagePathsList.add(
                    MenuItemState(
                        it.id,
                        it.path.toString(),
                        it.path.toString(),
                        it.isDirectory
                    )
                )
                val directoryPath: File = File(it.path.toString())
                // Each inner file's entry uses the file's subtitle for both path values and its
                // dismissable flag as the fourth argument.
                val innerFiles = ImageFileUtils.readDirectoryImageFiles(context, directoryPath)
                val directoryInnerFiles = arrayListOf<MenuItemState>()
                for (file in innerFiles) {
                    directoryInnerFiles.add(
                        MenuItemState(
                            file.title,
                            file.subtitle,
                            file.subtitle,
                            file.dismissable
                        )
                    )
                }
                Log.d(logTag, "inner files of ${it.path} are ${directoryInnerFiles.size}")

                common_ads.imagePathsList.addAll(directoryInnerFiles)
            } else {
                common_ads.imagePathsList.add(
                    MenuItemState(it.id, it.path.toString(), it.path.toString(), it.isDirectory)
                )
            }
        }
        withContext(Dispatchers.Main) {
            // Subtitles are the merge key, and the key set is built once, before the loop.
            // Example: allImagePathsList holds "/a/1.jpg" and imagePathsList holds "/a/1.jpg",
            // "/a/2.jpg", "/a/2.jpg"; only "/a/2.jpg" is appended, and it is appended twice.
            val map = common_ads.allImagePathsList.associateBy { it.subtitle }
            val selectionMainList = map.keys.toSet()
            // Add only the paths not yet present in the full list
            synchronized(common_ads.imagePathsList) {
                common_ads.imagePathsList.forEach { copy ->
                    if (!selectionMainList.contains(copy.subtitle)) {
                        common_ads.allImagePathsList.add(copy)
                    }
                }
            }
            Log.d("pathing", "all Size: ${common_ads.allImagePathsList.size}")
            // The dialog opens only after the merge has finished, on the main thread.
            context.showSelectionDialog(
                isSingleButton,
                callbacksView2 = {
                    callbacksView2()
                },
                callbackOK = {
                    callbacksView1()
                },
                false
            )
            com.bumptech.glide.d_2.i(context)
        }
    }

}
