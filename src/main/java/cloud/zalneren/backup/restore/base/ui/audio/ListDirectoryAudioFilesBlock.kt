/*
 * Walks the directory tree with a stack instead of recursion and collects every visible audio file
 * it finds into FileListModel entries. Subdirectories are only explored if they pass the emptiness
 * and audio checks, so whole branches can be skipped. The starting directory itself is always
 * listed without those checks.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.content.Context
import android.util.Log
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.ImageFileUtils
import java.io.File

suspend fun listDirectoryAudioFilesBlock(
    context: Context,
    directory: File
): ArrayList<FileListModel> {
    val list = ArrayList<FileListModel>()
    val directoryQueue = mutableListOf(directory)
    while (directoryQueue.isNotEmpty()) {
        // Taking from the end makes this depth-first: the last directory added is listed before
        // any directory added earlier.
        val currentDirectory = directoryQueue.removeAt(directoryQueue.size - 1)
        // listFiles returns null for unreadable or non-directory paths, and those paths are
        // skipped rather than failing the whole scan.
        val nestedFiles = currentDirectory.listFiles() ?: continue

        // Hidden entries are dropped before the directory or file checks, so hidden folders are
        // never descended into.
        nestedFiles.filter { !it.isHidden }
            .forEach { file ->
                if (file.isDirectory) {
                    // A subdirectory is queued only when ImageFileUtils.isDirectoryEmpty is false
                    // and hasAudioFiles is true; otherwise none of its contents are listed.
                    if (!ImageFileUtils.isDirectoryEmpty(
                            context,
                            file
                        ) && hasAudioFiles(context, file)
                    ) {
                        directoryQueue.add(file)
                    }
                } else {

                    // Audio detection depends only on the file name, not the file content.
                    val mimeType: Boolean = context.isAudioFileName(file.name)
                    if (mimeType) {
                        Log.d(
                            "files",
                            "${file.name} ${file.isDirectory}"
                        )
                        Log.d(
                            "directoryFilesPath",
                            file.path
                        )

                        // Only the name, path, size and modification time come from the file; the
                        // other arguments are fixed defaults for every entry.
                        val imageFileModel = FileListModel(
                            file.name,
                            file.path,
                            file.isDirectory,
                            false,
                            "",
                            false,
                            file.length(),
                            file.lastModified(),
                            0
                        )

                        list.add(imageFileModel)
                    }
                }
            }
    }

    return list
}
