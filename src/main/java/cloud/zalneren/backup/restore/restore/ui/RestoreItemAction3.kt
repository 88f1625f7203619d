package cloud.zalneren.backup.restore.restore.ui

import cloud.zalneren.backup.restore.photos.ui.FileListModel

class RestoreItemAction3(
    private val holder: MediaViewHolder,
    private val item: FileListModel,
    private val adapter: MediaListAdapter2
) {
    suspend fun run() {
        // Restores this one item by its Drive id, using the holder's context and the adapter's
        // activity.
        holder.itemView.context.downloadAndStartRestore(
            item.path.toString(),
            adapter.activity
        )
    }
}
