/*
 * Helpers for the image-directory screen that reach the activity through its static adapter and
 * activeInstance fields, so calling them before those are set throws a NullPointerException.
 * readImageFiles walks a folder and turns what its filter lets through into unselected
 * FileListModel entries. markSelectedFiles rebuilds such a list with selection flags taken from
 * MenuItemState paths. refreshCounts hands ManageCountsBlock to the activity's lifecycleScope.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.content.Context
import android.util.Log
import cloud.zalneren.backup.restore.base.adapter.DirectoryAdapter
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.documents.SortComparator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.io.File

object MediaFileUtils {


    /**
     * The !! makes this throw whenever the activity's static adapter is still null.
     */
    fun getAdapter(): DirectoryAdapter = AllImageFilesDirectoriesActivity.adapter!!

    val adapter: DirectoryAdapter
        @JvmName("adapter") get() = getAdapter()

    /**
     * Starts ManageCountsBlock on the activity's scope and returns without waiting.
     */
    fun refreshCounts() {
        // This throws if no activity instance is registered, and the launched block is tied to
        // that activity's lifecycleScope.
        val activity = AllImageFilesDirectoriesActivity.activeInstance!!
        activity.lifecycleScope.launch {
            ManageCountsBlock()()
        }
    }


    /**
     * Lists the entries of directory that ReadDirectoryImageFilesFilter lets through;
     * folders count only if they hold images.
     */
    suspend fun readImageFiles(context: Context,directory: File): ArrayList<FileListModel> {

        val files: ArrayList<FileListModel> = ArrayList()

        if (files.isNotEmpty()) {
            files.clear()
        }

        // File.walk() goes top-down and includes directory itself as well as every nested entry,
        // so the filter alone decides which of these reach the loop.
        val iterator = directory.walk().filter(
                ReadDirectoryImageFilesFilter(context, directory)
            ).iterator()

        while (iterator.hasNext()) {
            val selectedDirectory = iterator.next() as File

            // The "== true" means a null or false result from containsImageFiles leaves the folder
            // out of the list entirely.
            if (selectedDirectory.isDirectory) {
                if (
                    ImageFileUtils.containsImageFiles(
                        context,
                        selectedDirectory

                    ) == true) {
                    Log.d("mediaPath", "image file directory  " + directory.path)
                    // Folder entries start unselected, in the position that markSelectedFiles uses
                    // for the selection flag, and they carry the folder's own length and
                    // modification time.
                    files.add(
                        FileListModel(
                            selectedDirectory.name,
                            selectedDirectory.path,
                            selectedDirectory.isDirectory,
                            false,
                            selectedDirectory.path,
                            false,
                            selectedDirectory.length(),
                            selectedDirectory.lastModified(),
                            0
                        )
                    )


                }
            } else {
                if (selectedDirectory.isDirectory && !ImageFileUtils.isDirectoryEmpty(context,selectedDirectory)) {
                    Log.d("mediaPath", "directory   " + directory.path)
                    readImageFiles(context,selectedDirectory)
                } else {
                    Log.d("mediaPath", "image file  " + directory.path)

                    // Each non-directory entry that the filter passed is added as an unselected
                    // file entry with its size and last-modified time.
                    files.add(
                        FileListModel(
                            selectedDirectory.name,
                            selectedDirectory.path,
                            selectedDirectory.isDirectory,
                            false,
                            selectedDirectory.path,
                            false,
                            selectedDirectory.length(),
                            selectedDirectory.lastModified(),
                            0
                        )
                    )


                }
            }

        }

        // Sorting is skipped when the list holds zero or one entries, since there is nothing to
        // order.
        if (files.size > 1) {
            files.sortWith(SortComparator(16))
        }

        return files
    }

    // Copies the items of listA, marking those whose path appears in listB as selected
    fun markSelectedFiles(
        context: Context,
        listA: List<FileListModel>,
        listB: ArrayList<MenuItemState>
    ): ArrayList<FileListModel> {
        // selectedPaths is a plain List, so each contains check below is linear. For example,
        // listA paths [a, b] with listB paths [b] give a unselected and b selected.
        val selectedPaths = listB.map { it.path }
        val result = ArrayList<FileListModel>(listA.size)
        listA.forEach { item ->
            Log.d("MediaListViewHolder", item.isDirectory.toString())
            val isDir = item.isDirectory
            Log.d("MediaListViewHolder", isDir.toString())
            val path = item.path
            Log.d(
                "MediaListViewHolder",
                "isDir" + isDir + ";" + path.toString() + ";" + selectedPaths.contains(path as String)
            )
            // New objects are built instead of changing listA's items. The fifth argument is
            // always "" and the last is always 0, while imageVideoCount and createdTime carry
            // over.
            result.add(
                FileListModel(
                    item.name,
                    item.path,
                    item.isDirectory,
                    selectedPaths.contains(item.path),
                    "",
                    false,
                    item.imageVideoCount,
                    item.createdTime,
                    0
                )
            )
        }
        return result
    }



}
