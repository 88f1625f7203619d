/*
 * Lists up to count visible files in one directory whose names pass isAudioFileName, on the IO
 * dispatcher. They come after a header entry, and each holds the file's name, its path and the
 * directory's name. Subfolders are not searched.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.content.Context
import android.util.Log
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun Context.readSubDirectoryAudioFiles(
    count: Int,
    directory: File
): ArrayList<MenuItemState> = withContext(Dispatchers.IO) {
    val context = this@readSubDirectoryAudioFiles
    // listFiles() returns null when directory isn't a readable directory, which gives no files.
    val listFiles = directory.listFiles()?.asSequence()?.filter {
        it.isHidden.not() && context.isAudioFileName(it.name)
    }.orEmpty().map { it }

    val items = ArrayList<MenuItemState>()
    // The header is always first, so the list holds at most count + 1 items.
    items.add(MenuItemState("", "dummy", "directory3", false))

    listFiles.take(count).forEach { file ->
        Log.d("files", file.name + file.isDirectory)
        Log.d("SubFilesPath", file.path)
        items.add(MenuItemState(file.name.toString(), file.path.toString(), directory.name, false))
    }
    items
}
