/*
 * Handles long presses for several list adapters, with the branch chosen by type. Types 0, 2, 4, 6
 * and 8 work the same way here: they set the common_ads long-press flag, flip isSelected, redraw
 * the row and ask the host activity to refresh its selection state. Types 1, 3, 5 and 7, and any
 * value other than 0 to 8, pass the model, holder and adapter to a static function on an adapter
 * class. Each branch casts owner and holder without a check, so a wrong pairing throws
 * ClassCastException when the user presses.
 */
package cloud.zalneren.backup.restore.base.adapter

import android.view.View

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.archives.AllArchieveFilesActivity
import cloud.zalneren.backup.restore.base.ui.documents.AllDocumentFilesActivity
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.utils.common.common_ads

// type tells which adapter and holder the owner and holder arguments belong to
class ItemLongClickListener(
    val item: FileListModel,
    val owner: Any,
    val holder: Any,
    val type: Int
) : View.OnLongClickListener {

    /**
     * Every branch returns false, so Android does not treat the long press as handled, and the
     * view's click listener can still run when the touch ends.
     */
    override fun onLongClick(v: View?): Boolean {
        when (type) {
            0 -> {
                val adapter = owner as DirectoryAdapter
                val viewHolder = holder as DirectoryViewHolder
                // The flag is raised before the toggle, so it is already set for any listener that
                // runs after this one.
                common_ads.setLongPress(true)
                item.isSelected = !item.isSelected
                // adapterPosition is read at press time rather than saved at bind, so it follows
                // any moves made since the row was bound.
                adapter.notifyItemChanged(viewHolder.adapterPosition)
                adapter.activity.updateSelection()
                return false
            }

            // Here owner is cast to the view holder and holder to the adapter; types 3, 4 and 7
            // use the same swapped order.
            1 -> {
                cloud.zalneren.backup.restore.base.ui.apk.ApkAdapter.onItemLongClick(
                    item,
                    owner as cloud.zalneren.backup.restore.base.ui.apk.DocumentViewHolder,
                    holder as cloud.zalneren.backup.restore.base.ui.apk.ApkAdapter
                )
                return false
            }

            2 -> {
                val adapter = owner as cloud.zalneren.backup.restore.base.ui.archives.ArchiveAdapter
                val viewHolder = holder as cloud.zalneren.backup.restore.base.ui.archives.ItemViewHolder
                common_ads.setLongPress(true)
                item.isSelected = !item.isSelected
                adapter.notifyItemChanged(viewHolder.adapterPosition)
                (adapter.host as AllArchieveFilesActivity).updateSelection()
                return false
            }

            3 -> {
                cloud.zalneren.backup.restore.base.ui.archives.MediaListAdapter.onItemLongClick(
                    item,
                    owner as cloud.zalneren.backup.restore.base.ui.archives.ArchiveViewHolder2,
                    holder as cloud.zalneren.backup.restore.base.ui.archives.MediaListAdapter
                )
                return false
            }

            4 -> {
                val viewHolder = owner as cloud.zalneren.backup.restore.base.ui.audio.DirectoryItemViewHolder
                val adapter = holder as cloud.zalneren.backup.restore.base.ui.audio.FileListAdapter
                val rec = viewHolder.itemView.context.getString(R.string.whatsappRecording)
                // A directory whose name matches the whatsappRecording string is never toggled,
                // but the method still returns false.
                if (item.name != rec) {
                    common_ads.setLongPress(true)
                    item.isSelected = !item.isSelected
                    adapter.notifyItemChanged(viewHolder.adapterPosition)
                    adapter.activity.updateSelectionState()
                }
                return false
            }

            5 -> {
                val adapter = owner as cloud.zalneren.backup.restore.base.ui.audio.MediaListAdapter
                cloud.zalneren.backup.restore.base.ui.audio.MediaListAdapter.onItemLongClicked(
                    holder as cloud.zalneren.backup.restore.base.ui.audio.DocumentViewHolder,
                    adapter,
                    item
                )
                return false
            }

            6 -> {
                val adapter = owner as cloud.zalneren.backup.restore.base.ui.archives.ArchiveAdapter
                val viewHolder = holder as cloud.zalneren.backup.restore.base.ui.documents.DocumentItemViewHolder
                common_ads.setLongPress(true)
                item.isSelected = !item.isSelected
                adapter.notifyItemChanged(viewHolder.adapterPosition)
                (adapter.host as AllDocumentFilesActivity).updateSelectionState()
                return false
            }

            7 -> {
                cloud.zalneren.backup.restore.base.ui.documents.DocumentsAdapter.onItemLongClick(
                    item,
                    owner as cloud.zalneren.backup.restore.base.ui.documents.DocumentViewHolder,
                    holder as cloud.zalneren.backup.restore.base.ui.documents.DocumentsAdapter
                )
                return false
            }

            8 -> {
                val adapter = owner as cloud.zalneren.backup.restore.photos.ui.MediaListAdapter
                val viewHolder = holder as cloud.zalneren.backup.restore.photos.ui.MediaImageViewHolder
                common_ads.setLongPress(true)
                item.isSelected = !item.isSelected
                adapter.notifyItemChanged(viewHolder.adapterPosition)
                adapter.activity.updateSelection()
                return false
            }

            else -> {
                // Any type outside 0 to 8 ends here, and this branch calls onItemClick rather than
                // a long-click handler.
                cloud.zalneren.backup.restore.restore.ui.MediaListAdapter.onItemClick(
                    item,
                    owner as cloud.zalneren.backup.restore.restore.ui.MediaListAdapter,
                    holder as cloud.zalneren.backup.restore.restore.ui.DirectoryViewHolder
                )
                return false
            }
        }
    }
}
