/*
 * Scans folders for files that isDocumentFile accepts, and returns the results in four shapes.
 * These are a yes-or-no check, a flat list of FileListModel, a breadth-first list of MenuItemState
 * covering all subfolders, and a short preview list for one folder. hasDocumentFiles returns null
 * when listFiles fails, and callers compare with == true, so a failed listing counts as no. The
 * collectors skip hidden files and sort entries by name before using them.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.content.Context
import android.os.Build
import android.util.Log
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.ImageFileUtils
import java.io.File
import java.util.LinkedList
import java.util.Locale

fun hasDocumentFiles(context: Context, directory: File): Boolean? {
    if (Build.VERSION.SDK_INT >= 29) {
        // Only the directory's direct entries are checked
        val files = directory.listFiles() ?: return null
        for (file in files) {
            if (isDocumentFile(context, file.name)) {
                return true
            }
        }
        return false
    } else {
        val files = directory.listFiles() ?: return null
        for (file in files) {
            val isPhotoFilePresent = if (file.isDirectory) {
                hasDocumentFiles(context, file) == true
            } else {
                isDocumentFile(context,file.name)
            }
            if (isPhotoFilePresent) {
                return true
            }
        }
        return false
    }
}

/**
 * A directory that fails the emptiness or content checks falls to the else branch, where it is
 * added only if isDocumentFile accepts its name.
 */
fun collectDocumentFiles(context: Context,directory: File): ArrayList<FileListModel> {
    val files = ArrayList<FileListModel>()
    directory.listFiles()?.sortedBy { it.name }?.filter { !it.isHidden }?.forEach { file ->
        if (file.isDirectory || isDocumentFile(context,file.name)) {
            if (file.isDirectory && !ImageFileUtils.isDirectoryEmpty(context,file) && hasDocumentFiles(context,file) == true) {
                Log.d("files", "${file.name}${file.isDirectory}")
                // The subdirectory's result is not added to this list
                collectDocumentFiles(context,file.let { f -> File(f.path) })
            } else {
                if (isDocumentFile(context,file.name)) {
                    Log.d("files", "${file.name}${file.isDirectory}")
                    Log.d("directoryFilesPath", file.path)
                    files.add(
                        FileListModel(
                            file.name.toString(), file.path.toString(), file.isDirectory, false,
                            "", false, file.length(), file.lastModified(), 0
                        )
                    )
                }
            }
        }
    }
    return files
}

/**
 * Uses a queue for a breadth-first walk; only non-empty, visible subfolders are queued. Every
 * entry is tagged with the root directory's name, not with its own folder's name.
 */
fun collectDocumentFilesRecursively(context: Context,directory: File): ArrayList<MenuItemState> {
    val files = ArrayList<MenuItemState>()
    val queue = LinkedList<File?>()
    queue.add(directory)
    while (queue.isNotEmpty()) {
        val currentDirectory = queue.poll()
        // A folder that cannot be listed simply adds nothing, and the walk continues with the rest
        // of the queue.
        currentDirectory?.listFiles()?.sortedBy { it.name }?.forEach { file ->
            if (!file.isHidden) {
                if (file.isDirectory) {
                    if (!ImageFileUtils.isDirectoryEmpty(context,file)) {
                        queue.add(file)
                    }
                } else if (isDocumentFile(context,file.name)) {
                    files.add(
                        MenuItemState(file.name.toString(), file.path.toString(), directory.name, false)
                    )
                }
            }
        }
    }
    return files
}

/**
 * Builds a preview list whose first item is a placeholder, followed by up to seven matching
 * entries tagged with the subdirectory's name.
 */
fun readSubDirectoryDocumentFiles(context: Context,subdirectory: File): ArrayList<MenuItemState> {
    val subFiles = ArrayList<MenuItemState>()
    // A subdirectory that cannot be listed gives no files.
    val imageFilesSequence = subdirectory.listFiles()?.let {
        it.asSequence().filter(VisibleDocumentFileFilter(context))
    }.orEmpty()
    val subFilesSequence = imageFilesSequence.sortedBy { it.name }
    // Placeholder entry that leads the list
    subFiles.add(MenuItemState("", "dummy", "directory3", false))
    // The cap gives at most eight items in all: a folder with 12 matches yields 8, and one with 3
    // matches yields 4.
    for (subFile in subFilesSequence.take(7)) {
        Log.d("files", "${subFile.name}${subFile.isDirectory}")
        Log.d("SubFilesPath", subFile.path)
        subFiles.add(
            MenuItemState(subFile.name.toString(), subFile.path.toString(), subdirectory.name, false)
        )
    }
    return subFiles
}
