/*
 * Suspend body that rebuilds activity.mediaItems from a file-tree walk, starting at returnedPath
 * or, when that is null, at the external storage root. It keeps entries whose names
 * DocumentFileScanner accepts, wraps each one as a MediaItem, sorts the list, applies the default
 * filter and finally makes a call on the main dispatcher.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.os.Environment
import android.util.Log

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.ui.MediaItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaDocumentsActivityInitiateCollections1(private val activity: MediaDocumentsActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val documentPath = activity.returnedPath?.let { java.io.File(it) } ?: Environment.getExternalStorageDirectory()
        if (activity.mediaItems.isNotEmpty()) {
            activity.mediaItems.clear()
        }

        // walk is lazy and top-down, so filtering happens entry by entry inside the loop; a
        // directory whose name passes the check is added too.
        val supportedFiles = documentPath!!.walk().filter { file -> DocumentFileScanner.isDocumentFile(activity, file.name) }

        for (file in supportedFiles) {
            val fileName = file.name
            val realPath = file.path
            val isDirectory = file.isDirectory
            val filePath = file.path
            val fileSize = file.length()
            val lastModified = file.lastModified()
            activity.mediaItems.add(
                MediaItem(
                    fileName,
                    realPath,
                    isDirectory,
                    false,
                    filePath,
                    false,
                    fileSize,
                    lastModified,
                    0
                )
            )
        }

        // Sorting is skipped for zero or one item, where the order cannot change.
        if (activity.mediaItems.size > 1) {
            activity.mediaItems.sortWith(SortComparator(0))
        }

        // The label from R.string.all is passed as the extension filter after each rebuild.
        val defaultExtension = activity.getString(R.string.all)
        activity.filterByExtension(defaultExtension)

        Log.d(activity.tag, "list size ; " + activity.mediaItems.size)

        withContext(Dispatchers.Main) {
            com.bumptech.glide.d_2.i(activity)
        }
    }
}
