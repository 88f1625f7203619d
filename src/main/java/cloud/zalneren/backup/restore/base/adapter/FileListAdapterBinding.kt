/*
 * Fills the nested RecyclerView of a directory row with the image entries read from that row's
 * directory, wrapped in an ArchiveAdapter2 that is told whether the row is the first one.
 */
package cloud.zalneren.backup.restore.base.adapter

import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.archives.ArchiveAdapter2
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.ImageFileUtils
import java.io.File
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

suspend fun bindDirectoryList(fileItemViewHolder: DirectoryViewHolder, item: FileListModel, position: Int) {
        val subRecyclerView = fileItemViewHolder!!.subRecyclerView
        val context = fileItemViewHolder.itemView!!.context // Get the context from the holder
        val file = File(item.path.toString())
        // The list is cast to List<MenuItemState>. The element type is not checked at runtime.
        val sImagesListt = ImageFileUtils.readSubDirectoryImageFiles(context, file) as List<MenuItemState>
        val subDirectoryAdapter = ArchiveAdapter2(sImagesListt, position == 0,item.path.toString(),3)
        // Throws CancellationException if the calling coroutine was cancelled while the files were
        // being read, so a cancelled bind never sets the adapter.
        coroutineContext.ensureActive()

        subRecyclerView!!.adapter = subDirectoryAdapter
    }
