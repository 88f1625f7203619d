/*
 * Lists the image files in the bound item's directory on the caller's dispatcher, then runs
 * SubFilesItemCountJob with the holder and that list on the main dispatcher.
 */
package cloud.zalneren.backup.restore.photos.ui

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnBindViewHolderCoroutine(
    private val holder: MediaImageViewHolder,
    private val item: MediaItem
) {
    suspend fun invokeSuspend() {
        val context = holder.itemView.context

        val imagePaths =
            ImageFileUtils.listDirectoryImageFiles(context, File(item.path.toString()))

        withContext(Dispatchers.Main) {
            SubFilesItemCountJob(holder, imagePaths)()
        }
    }
}
