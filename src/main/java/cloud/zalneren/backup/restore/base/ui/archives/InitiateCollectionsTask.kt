/*
 * Rebuilds mediaItems by walking a folder for archive files, sorts them, applies the all-types
 * filter and then notifies on the main thread.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.os.Environment
import android.util.Log
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.ui.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import cloud.zalneren.backup.restore.base.ui.documents.SortComparator

internal suspend inline fun MediaArchieveActivity.initiateCollectionsTask() {
    // A null returnedPath falls back to the external storage root.
    val folder = returnedPath?.let { java.io.File(it) } ?: Environment.getExternalStorageDirectory()
    if (mediaItems.isNotEmpty())
        mediaItems.clear()

    // walk() visits the folder and every descendant; each accepted file becomes a MediaItem with
    // its size and modification time.
    folder.walk()
        .filter(ArchiveFileFilter(this))
        .forEach { file ->
            mediaItems.add(
                MediaItem(
                    file.name,
                    file.path,
                    file.isDirectory, false, file.path, false, file.length(), file.lastModified(), 0
                )
            )
        }

    // Sorting is skipped for zero or one item.
    if (mediaItems.size > 1) {
        mediaItems.sortWith(SortComparator(0))
    }

    filterByExtension(getString(R.string.all))
    Log.d(logTag, "list size ; ${mediaItems.size}")
    // The notification runs on Main only after the list is filled.
    withContext(Dispatchers.Main) {
        notifyCollectionsReady()
    }
}
