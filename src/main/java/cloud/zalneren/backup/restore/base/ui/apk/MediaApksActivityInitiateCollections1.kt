/*
 * Rebuilds mediaItems by walking external storage for names the apk check accepts. It sorts them
 * newest first, applies the filter named by R.string.all, and then hands off to
 * initiateCollections14 on the main dispatcher.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import android.os.Environment
import android.util.Log
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.ui.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun MediaApksActivity.initiateCollections1() {
    // Clearing first keeps repeated calls from adding the same files twice.
    if (mediaItems.isNotEmpty()) {
        mediaItems.clear()
    }


    // Walk through the root folder and all its subfolders
    val rootDir: File = Environment.getExternalStorageDirectory()
    // walk() goes top-down and includes rootDir itself; directories also reach the predicate,
    // which tests only the name.
    rootDir.walk().filter { MediaApksActivityInitiateCollections1Lambda1(this).invoke(it) }
        .forEach { file ->
            // Process each file and add it to the collection
            mediaItems.add(
                MediaItem(
                    file.name,
                    file.path,
                    isDirectory = file.isDirectory,
                    isSelected = false,
                    id = file.path,
                    isSelection = false,
                    size = file.length(),
                    createdTime = file.lastModified(),
                    0
                )
            )

        }


    // Sorts by descending creationTime, so timestamps 100, 300, 200 become 300, 200, 100; with one
    // item or none, sorting is skipped.
    if (mediaItems.size > 1) {
        mediaItems.sortWith(compareByDescending { it.creationTime })

    }
    var dashBoardViewingPage = getString(R.string.all)
    applyFilter(dashBoardViewingPage)

        Log.d(logTag, "list size ; ${mediaItems.size}")


    // initiateCollections14 runs only after the list is built, sorted and filtered.
    withContext(Dispatchers.Main) { initiateCollections14() }
}
