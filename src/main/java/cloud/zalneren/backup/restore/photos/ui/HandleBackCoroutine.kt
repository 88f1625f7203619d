/*
 * Turns the adapter's selected items into MenuItemState entries and merges them into the shared
 * all-paths list without adding paths already present, then finishes the activity. Selection work
 * runs on IO and collects entries in common_ads.imagePathsList. The merge, cleanup and finish run
 * on Main. The staging list is cleared after the merge, so its entries last only for one call.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.util.Log

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HandleBackCoroutine(
    private val activity: MediaImagesActivity
) {
    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            // map is used only for its side effects. A directory adds an entry for itself plus one
            // per image file read from it, with title as id and subtitle in both path slots; a
            // file adds just itself.
            activity.adapter.selectedItems.map { mediaItem ->
                if (mediaItem.isDirectory) {
                    common_ads.imagePathsList.add(
                        MenuItemState(
                            mediaItem.id,
                            mediaItem.path.toString(),
                            mediaItem.path.toString(),
                            mediaItem.isDirectory,
                        )
                    )
                    val mediaItems = ImageFileUtils.readDirectoryImageFiles(
                        activity, File(mediaItem.path.toString())
                    )
                    common_ads.imagePathsList.addAll(
                        mediaItems.map { item ->
                            MenuItemState(
                                item.title,
                                item.subtitle,
                                item.subtitle,
                                item.dismissable
                            )
                        }
                    )
                } else {
                    common_ads.imagePathsList.add(
                        MenuItemState(
                            mediaItem.id,
                            mediaItem.path.toString(),
                            mediaItem.path.toString(),
                            mediaItem.isDirectory,
                        )
                    )
                }
            }

            withContext(Dispatchers.Main) {
                // create a set of all paths in allImagePaths
                val allPaths = common_ads.allImagePathsList.associateBy { it.subtitle }.keys.toSet()

                // filter out any paths that are already in allImagePaths
                synchronized(common_ads.imagePathsList) {
                    common_ads.imagePathsList.forEach { path ->
                        if (path.subtitle !in allPaths) {
                            common_ads.allImagePathsList.add(path)
                        }
                    }
                }

                // clear the imagePaths list
                if (common_ads.imagePathsList.isNotEmpty()) {
                    // Emptying the staging list stops a later call from merging these entries
                    // again.
                    common_ads.imagePathsList.clear()
                }
                Log.d("pathing", "all Size: ${common_ads.allImagePathsList.size}")
                // With nothing selected, entries whose subtitle equals returnedPath are removed
                // from the merged list, and AllImageFilesDirectoriesActivity is flagged through
                // pendingReload.
                if (activity.adapter.selectedItems.size == 0) {
                    common_ads.allImagePathsList.removeAll {
                        activity.returnedPath == it.subtitle
                    }
                    AllImageFilesDirectoriesActivity.pendingReload = true
                }
                // When every item is selected, fileList entries whose path equals returnedPath are
                // added as MenuItemState. Each add is skipped if the merged list already holds an
                // entry with subtitle equal to returnedPath.
                if (activity.adapter.areAllSelected()) {
                    AllImageFilesDirectoriesActivity.pendingReload = true

                    // Get the path of the directory being processed
                    val directoryPath = activity.returnedPath

                    // Get the items related to the directory
                    val relatedItems =
                        AllImageFilesDirectoriesActivity.fileList.filter { it.path == directoryPath }

                    // add the items to common_ads.allImagePaths
                    relatedItems.forEach { item ->
                        if (common_ads.allImagePathsList.filter { it.subtitle == directoryPath }.isEmpty()) {
                            common_ads.allImagePathsList.add(
                                MenuItemState(
                                    item.id,
                                    item.path.toString(),
                                    item.path.toString(),
                                    item.isDirectory,
                                )
                            )
                        }
                    }
                }
                // Reached on every run of the Main block, after both shared lists are updated.
                activity.finish()
            }
        }
    }
}
