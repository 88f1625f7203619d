package cloud.zalneren.backup.restore.restore.ui

import cloud.zalneren.backup.restore.photos.ui.FileListModel

class RestoreItemAction1(
    private val holder: DirectoryViewHolder,
    private val item: FileListModel,
    private val adapter: MediaListAdapter
) {
    suspend fun run() {
        // Restores this one item by its path, using the holder's context and the adapter's
        // activity.
        RestoreUtils.downloadAndStartRestore(
            holder.itemView.context,
            item.path.toString(),
            adapter.activity
        )
    }
}
