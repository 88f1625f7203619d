/*
 * Finds audio files by name extension and turns them into list entries for the restore screens.
 * readAudioFilesFromSelectedDirectory returns one level of entries, showing each folder that
 * directly holds audio as a single item, while readDirectoryAudioFiles walks the whole tree and
 * returns every audio file flat. Both skip hidden entries and use ImageFileUtils.isDirectoryEmpty
 * to leave out empty folders.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.ImageFileUtils
import java.io.File
import java.util.LinkedList
import java.util.Locale

/**
 * The sort below runs only when the list holds more than INITIAL_STATE + 1 entries, that is at
 * least two.
 */
const val INITIAL_STATE = 0

fun Context.isAudioFileName(fileName: String): Boolean {
        // Locale.ROOT keeps the lowercasing independent of the device language, so "SONG.MP3"
        // matches ".mp3".
        val fileNameLowercase = fileName.lowercase(Locale.ROOT)
        return fileNameLowercase.endsWith(".mp3") ||
        fileNameLowercase.endsWith(".wav") ||
        fileNameLowercase.endsWith(".aac") ||
        fileNameLowercase.endsWith(".flac") ||
        fileNameLowercase.endsWith(".m4a") ||
        fileNameLowercase.endsWith(".wma") ||
        fileNameLowercase.endsWith(".opus")

}

suspend fun hasAudioFiles(context: Context, folder: File): Boolean {
    var hasImages = false
    // Only direct children are checked, with no descent into subfolders; listFiles() returns null
    // for a non-directory or an I/O error, which yields false.
    folder.listFiles()?.forEach { file ->
        if (context.isAudioFileName(file.name))  {
            hasImages = true
            return@forEach
        }
    }
    return hasImages
}

fun Context.isOpusFileName(fileName: String): Boolean {
    val fileNameLowercase = fileName.lowercase(Locale.ROOT)
    return fileNameLowercase.endsWith(".opus")
}

suspend fun readAudioFilesFromSelectedDirectory(context: Context, file: File): ArrayList<FileListModel> {
    val list = arrayListOf<FileListModel>()
    // Children are visited newest first, and an unreadable folder gives an empty list.
    val files = file.listFiles()?.sortedByDescending { it.lastModified() } ?: return list
    files.filter { !it.isHidden }.forEach {
        // A folder becomes one entry only when it directly holds an audio file; audio nested
        // deeper does not count.
        if (it.isDirectory && !ImageFileUtils.isDirectoryEmpty(context, it) && hasAudioFiles(context, it)) {
            Log.d("files", "audio file directory  ${file.path}")
            list.add(FileListModel(
                it.name,
                it.path,
                it.isDirectory,
                false,
                it.path,
                false,
                it.length(),
                it.lastModified(),
                0))
        } else if (it.isDirectory && !ImageFileUtils.isDirectoryEmpty(context, it)) {
            Log.d("files", "directory   ${file.path}")
            // The subdirectory is scanned, but its entries are not added to this list
            readAudioFilesFromSelectedDirectory(context, it)
        } else if (context.isAudioFileName(it.name)) {
            Log.d("files", "audio file  ${file.path}")
            list.add(FileListModel(
                it.name,
                it.path,
                it.isDirectory,
                false,
                it.path,
                false,
                it.length(),
                it.lastModified(),
                0))
        }
    }
    // Modification times are read from disk again at realPath, so entries aged 3, 1 and 2 days end
    // up ordered 1, 2, 3 days.
    if (list.size > INITIAL_STATE + 1) {
        list.sortByDescending { File(it.realPath).lastModified() }
    }
    return list
}


suspend fun readDirectoryAudioFiles(context: AppCompatActivity,
                                    file: File): ArrayList<MenuItemState> {
        val list = arrayListOf<MenuItemState>()
        val queue = LinkedList<File>()
        queue.add(file)
        while (queue.isNotEmpty()) {
            val f = queue.poll() ?: continue
            // The queue makes the walk breadth-first: shallower folders come out before deeper
            // ones, newest first within each folder.
            f.listFiles()?.sortedByDescending { it.lastModified() }?.filter { !it.isHidden }?.forEach {
                if (it.isDirectory) {
                    // Descends into every non-empty folder, so audio at any depth is reached.
                    if (!ImageFileUtils.isDirectoryEmpty(context, it)) {
                        queue.add(it)
                    }
                } else {
                    if (context.isAudioFileName(it.name)) {
                        // The third field is always the starting folder's name, not the file's own
                        // parent, for files at any depth.
                        list.add(MenuItemState(it.name, it.path, file.name, false))
                    }
                }

            }
    }
    return list
}
