/*
 * Fills allItems for the audio screen and then shows it through filterAndShow with the all filter.
 * d_2.z is called on the main thread with the loading text before the work starts, and d_2.i is
 * called once it ends. When returnedPath contains the whatsappRecording string, the whole external
 * storage tree is walked, and each parent folder of a file accepted by isOpusFileName is added
 * once. Otherwise allItems is replaced by what readAudioFilesFromSelectedDirectory returns for
 * returnedPath.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.os.Environment
import android.util.Log
import cloud.zalneren.backup.restore.R
import com.bumptech.glide.d_2
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun MediaAudioActivity.initiateCollections() {
    withContext(Dispatchers.Main) {
        d_2.z(this@initiateCollections, getString(R.string.loading))
    }
    if (returnedPath.contains(getString(R.string.whatsappRecording))) {
        val root = Environment.getExternalStorageDirectory()
        // Clearing the list keeps folders from an earlier scan out of this one.
        if (allItems.isNotEmpty()) {
            allItems.clear()
        }
        // Collect the parent folders of matching files found anywhere on external storage
        for (file in root!!.walk()
            .filter { isOpusFileName(it.name) }) {
            // Folders are matched by path, so folders with the same name in different locations
            // are each listed.
            if (allItems.isNotEmpty()) {
                // Example: for files a/x and a/y, the lookup for y finds folder a already listed,
                // so nothing more is added.
                val isExist = allItems.find { it.path == file.parentFile?.path }
                if (isExist == null) {
                    allItems.add(
                        FileListModel(
                            file.parentFile!!.name,
                            file.parentFile!!.path,
                            file.parentFile!!.isDirectory,
                            false,
                            file.parentFile!!.path,
                            false,
                            size = file.parentFile!!.length(),
                            createdTime = file.parentFile!!.lastModified(),
                            fileCount = 0,
                        )
                    )
                }
            } else {
                // The size comes from File.length of the folder itself, and fileCount is left at 0
                // rather than counted.
                allItems.add(
                    FileListModel(
                        file.parentFile!!.name,
                        file.parentFile!!.path,
                        file.parentFile!!.isDirectory,
                        false,
                        file.parentFile!!.path,
                        false,
                        size = file.parentFile!!.length(),
                        createdTime = file.parentFile!!.lastModified(),
                        fileCount = 0,
                    )
                )
            }
        }
    } else {
        val selectedDirectory = File(returnedPath)
        // This assigns a new list instead of appending, so any earlier entries are dropped.
        allItems = readAudioFilesFromSelectedDirectory(this@initiateCollections, selectedDirectory)
    }
    withContext(Dispatchers.Main) {
        d_2.i(this@initiateCollections)
        Log.d("files", allItems.size.toString())
        // Both branches end here, so either kind of list is shown with the all filter.
        filterAndShow(getString(R.string.all))

    }
}
