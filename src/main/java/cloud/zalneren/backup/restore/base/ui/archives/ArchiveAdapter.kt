/*
 * Backs a RecyclerView of FileListModel entries in one of two modes, chosen by type: the archives
 * screen or the documents screen. Each bind picks its layout from the item. A directory row shows
 * its name and a horizontal nested ArchiveAdapter2 listing of that directory. Any other row loads
 * its path into an image with Glide. Selection lives in each item's selected flag plus
 * isSelectionMode. selectAll and clearSelection change the flags, call notifyDataSetChanged and
 * then call back into the host activity, so the host reads the selection after it has changed.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diff.BaseRecyclerAdapter
import app.diff.BaseViewHolder
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.adapter.ItemClickListener
import cloud.zalneren.backup.restore.base.adapter.ItemLongClickListener
import cloud.zalneren.backup.restore.base.ui.documents.AllDocumentFilesActivity
import cloud.zalneren.backup.restore.base.ui.documents.readSubDirectoryDocumentFiles
import cloud.zalneren.backup.restore.base.ui.documents.DocumentItemViewHolder
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import com.bumptech.glide.Glide
import helpers.ActivityMessages
import java.io.File

// type 0 serves the archives screen, any other value the documents screen.
class ArchiveAdapter private constructor(private val type: Int,private val items: ArrayList<FileListModel>,val host: Any) :
    BaseRecyclerAdapter() {

    /**
     * Type 0 pairs with the archives activity and 1 with the documents activity. selectAll
     * and clearSelection cast host back by type, so the pairing must hold.
     */
    constructor(activity: AllArchieveFilesActivity, list: ArrayList<FileListModel>) : this(0, list, activity)

    constructor(activity: AllDocumentFilesActivity, list: ArrayList<FileListModel>) : this(1, list, activity)

    /**
     * Both branches return items.size, so the count does not depend on type.
     */
    override fun getItemCount(): Int {
        return when(type){
            0 -> items.size
            else -> items.size
        }
    }

    /**
     * The holder cast in each branch relies on onCreateViewHolder having built the matching holder
     * class for the same type.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when(type){
            0 -> {
                val holder1 = holder as ItemViewHolder;
                val fileListModel = items[position]
                val selection = fileListModel.selected
                // The icon has three states: selected shows ic_selected; unselected in selection
                // mode shows ic_un_selected; otherwise the icon is INVISIBLE, so it keeps its
                // layout space and rows do not shift when selection mode toggles.
                if (selection) {
                    ActivityMessages.showDrawable(holder1.selection, View.VISIBLE, holder1.itemView, R.drawable.ic_selected) }
                else {
                    if (isSelectionMode) {
                        ActivityMessages.showDrawable(holder1.selection, View.VISIBLE, holder1.itemView, R.drawable.ic_un_selected)
                    } else
                        holder1.selection.visibility = View.INVISIBLE;
                }

                // Holders are recycled, so every view's visibility is set in both directions. A
                // directory row hides the image, and a file row hides the name and nested list;
                // otherwise a reused holder would keep stale views.
                val isDir = fileListModel.isDir;
                holder1.subRecyclerView.visibility = if (isDir) View.VISIBLE else View.GONE;
                holder1.image.visibility = if (isDir) View.GONE else View.VISIBLE;
                holder1.itemName.visibility = if (isDir) View.VISIBLE else View.GONE;
                val path = fileListModel.path;
                if (isDir) {
                    holder1.itemName.text = fileListModel.name;
                    // Only the row at position 0 passes true as the second ArchiveAdapter2
                    // argument; every other directory row passes false.
                    if (position != 0) {
                        // A new nested adapter is built on every bind by listing the directory
                        // again, so the sub-list reflects the directory's contents at bind time.
                        holder1.subRecyclerView.adapter =
                            ArchiveAdapter2(ArchiveFiles.listSubdirectoryArchives(
                                holder1.itemView.context,
                                File(path.toString())),
                        false, path.toString(), 0);
                    } else {
                        holder1.subRecyclerView.adapter =
                            ArchiveAdapter2(ArchiveFiles.listSubdirectoryArchives(
                                holder1.itemView.context,
                                File(path.toString())),
                        true, path.toString(), 0);
                    }
                    holder1.subRecyclerView.context
                    // horizontal list
                    holder1.subRecyclerView.layoutManager =
                        LinearLayoutManager(holder1.itemView.context, LinearLayoutManager.HORIZONTAL, false);
                } else {
                    // For non-directory rows, the image view gets the item's path through Glide,
                    // tied to the row's context.
                    Glide.with(holder1.itemView.context).load(path).into(holder1.image);
                }
                // Click and long-click listeners are replaced on each bind so they refer to the
                // item now at this position; 2 is the code the archives branch passes to both.
                holder1.itemView.setOnClickListener(
                    ItemClickListener(
                        fileListModel,
                        holder1,
                        this,
                        2
                    )
                )

                holder1.itemView.setOnLongClickListener(
                    ItemLongClickListener(
                        fileListModel,
                        this,
                        holder1,
                        2
                    )
                )

            }

            else -> {
                // This branch mirrors the archives branch, with DocumentItemViewHolder's view
                // names, readSubDirectoryDocumentFiles for nested listings, 2 as ArchiveAdapter2's
                // last argument and 6 as the listener code.
                val holder1 = holder as DocumentItemViewHolder;
                val fileListModel = items[position]
                val selection = fileListModel.selected
                if (selection) {
                    ActivityMessages.showDrawable(holder1.selectionView, View.VISIBLE, holder1.itemView, R.drawable.ic_selected) }
                else {
                    if (isSelectionMode) {
                        ActivityMessages.showDrawable(holder1.selectionView, View.VISIBLE, holder1.itemView, R.drawable.ic_un_selected)
                    } else
                        holder1.selectionView.visibility = View.INVISIBLE;
                }

                val isDir = fileListModel.isDir;
                holder1.subRecyclerView.visibility = if (isDir) View.VISIBLE else View.GONE;
                holder1.imageView.visibility = if (isDir) View.GONE else View.VISIBLE;
                holder1.itemName.visibility = if (isDir) View.VISIBLE else View.GONE;
                val path = fileListModel.path;
                if (isDir) {
                    holder1.itemName.text = fileListModel.name;
                    if (position != 0) {
                        holder1.subRecyclerView.adapter =
                            ArchiveAdapter2(readSubDirectoryDocumentFiles(
                                holder1.itemView.context,
                                File(path.toString())),
                                false, path.toString(), 2);
                    } else {
                        holder1.subRecyclerView.adapter =
                            ArchiveAdapter2(readSubDirectoryDocumentFiles(
                                holder1.itemView.context,
                                File(path.toString())),
                                true, path.toString(), 2);
                    }
                    holder1.subRecyclerView.context
                    // horizontal list
                    holder1.subRecyclerView.layoutManager =
                        LinearLayoutManager(holder1.itemView.context, LinearLayoutManager.HORIZONTAL, false);
                } else {
                    Glide.with(holder1.itemView.context).load(path).into(holder1.imageView);
                }
                holder1.itemView.setOnClickListener(
                    ItemClickListener(
                        fileListModel,
                        holder1,
                        this,
                        6
                    )
                )

                holder1.itemView.setOnLongClickListener(
                    ItemLongClickListener(
                        fileListModel,
                        this,
                        holder1,
                        6
                    )
                )
            }
        }

    }

    /**
     * Both types inflate directory_item_main; only the holder class differs, so both holders must
     * find their views in that one layout.
     */
    override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
        when(type){
            0 -> {
                val viewInflater =
                    LayoutInflater.from(parent.context).inflate(R.layout.directory_item_main, parent, false);
                return ItemViewHolder(viewInflater);
            }
            else -> {
                val viewInflater =
                    LayoutInflater.from(parent.context).inflate(R.layout.directory_item_main, parent, false);
                return DocumentItemViewHolder(viewInflater);
            }
        }


    }

    /**
     * Read only during binding, so a change shows only after the adapter is notified; the click
     * listener sets it before calling selectAll or clearSelection for that reason.
     */
    var isSelectionMode = false;
    fun areAllSelected(): Boolean {
        // An empty list counts as not all selected. A select-all toggle on an empty screen
        // therefore takes the select path, which changes nothing.
        return if (items.isEmpty()) false else items.all { it.selected }
    }
    /**
     * Returns a new list in display order holding the same item objects, so changing the list does
     * not change the adapter.
     */
    fun getSelectedItems(): ArrayList<FileListModel> {
        val selectedItems = ArrayList<FileListModel>()
        for (item in items) {
            if (item.selected) {
                selectedItems.add(item)
            }
        }
        return selectedItems
    }
    fun selectAll() {
        for (i in items.indices) {
            // Each element is replaced by copyAsSelected rather than flagged in place. References
            // taken before this call keep their old selected value; clearSelection, by contrast,
            // mutates items in place.
            items[i] = FileListModel.copyAsSelected(items[i])
        }

        // Rebinding happens before the host callback, so the host updates its controls after the
        // rows already show the new state.
        notifyDataSetChanged()
        when(type) {
            0 -> {
                // The cast is sound only because the public constructors pair type 0 with
                // AllArchieveFilesActivity and other values with AllDocumentFilesActivity.
                val wow = host as AllArchieveFilesActivity;
                wow.updateSelection()
            }
            else -> {
                val wow = host as AllDocumentFilesActivity
                wow.updateSelectionState()
            }
        }

    }
    fun clearSelection() {
        for (d in items) {
            if (d.selected) {
                d.selected = false
            }
        }
        notifyDataSetChanged()
        when(type){
            0 -> {
                val wow = host as AllArchieveFilesActivity;
                wow.updateSelection()
            }
            else -> {
                val wow = host as AllDocumentFilesActivity
                wow.updateSelectionState()

            }
        }

    }
}
