/*
 * Shows archive files and folders in a RecyclerView and lets the user mark rows, keeping a
 * per-item selection flag that is mirrored into shared path lists in common_ads. Rows are bound
 * from displayedFiles, while allFiles holds the list passed in; the filter from getFilter is built
 * around the adapter itself. The companion's static handlers take an item, its holder and the
 * adapter, flip the item's flag, drop deselected paths from the shared lists and then call the
 * activity's updateSelection. A long click sets common_ads.isLongPress, and from then on a plain
 * click also toggles selection instead of opening a folder.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.content.Intent
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.adapter.ItemClickListener
import cloud.zalneren.backup.restore.base.adapter.ItemLongClickListener
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.bumptech.glide.Glide
import app.filter.SearchFilter
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.Date
import java.util.Locale
import app.diff.BaseRecyclerAdapter
import app.diff.BaseViewHolder
import helpers.ActivityMessages

class MediaListAdapter(
    val activity: MediaArchieveActivity,
    fileLists: ArrayList<FileListModel>,
) : BaseRecyclerAdapter(), Filterable {

    /**
     * A separate list holding the same item objects, so trimming or replacing it leaves allFiles
     * intact, while a selection flag set through either list shows in both.
     */
    var displayedFiles: ArrayList<FileListModel> =
        arrayListOf<FileListModel>().apply { addAll(fileLists) }
    /**
     * The caller's own list object, not a copy, so changes the caller makes to it appear here.
     */
    val allFiles: ArrayList<FileListModel> = fileLists
    var selectionMode = false

    override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.document_item, parent, false)
        return ArchiveViewHolder2(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val holders = holder as ArchiveViewHolder2
        val fileItem = displayedFiles[position]
        // Selected rows always get the selected marker; unselected rows get the empty marker only
        // while selectionMode is true, otherwise the marker view is hidden.
        if (fileItem.isSelected) {
            ActivityMessages.setImageVisible(
                holders.selectionView,
                0,
                holders.itemView,
                R.drawable.ic_selected
            )
        } else if (selectionMode) {
            ActivityMessages.setImageVisible(
                holders.selectionView,
                0,
                holders.itemView,
                R.drawable.ic_un_selected
            )
        } else {
            holders.selectionView.visibility = View.GONE
        }
        holders.nameView.text = fileItem.name
        holders.sizeView.text =
            holders.itemView.context.getString(R.string.size) + " : " + AppUtils.formatFileSize(
                holders.itemView.context, fileItem.size
            )
        // createdTime is read as epoch milliseconds. The "HH" pattern gives a 24-hour clock.
        val date = Date(fileItem.createdTime)
        // A new formatter is built on each bind; colons separate day, month and two-digit year as
        // well as hours and minutes.
        val format = SimpleDateFormat("dd:MM:yy HH:mm", Locale.getDefault())
        val formattedDate = format.format(date)
        holders.dateView.text =
            holders.itemView.context.getString(R.string.dateCreated) + " : " + formattedDate

        if (fileItem.isDirectory) {
            holders.nameView.visibility = View.VISIBLE
            holders.descView.visibility = View.VISIBLE
            Glide
                .with(holders.itemView.context)
                .load(holders.itemView.context.getDrawable(R.drawable.ic_directory))
                .into(holders.imageView)
            // The folder is listed each time the row is bound, and the text is the number of
            // entries returned followed by " items".
            holders.descView.text =
                ArchiveFiles.listArchiveFiles(
                    holders.itemView.context,
                    File(fileItem.path.toString())
                ).size.toString() + " items"
        } else {
            // Visibility is set in both branches because rows are recycled, so a file row must not
            // keep a folder's count text.
            holders.descView.visibility = View.GONE
            holders.nameView.visibility = View.VISIBLE
            Glide
                .with(holders.itemView.context)
                .load(holders.itemView.context.getDrawable(R.drawable.ic_zip))
                .into(holders.imageView)
        }

        // Listeners are created again on every bind so that they hold the item and holder
        // currently shown in this row.
        holders.itemView.setOnClickListener(
            ItemClickListener(
                fileItem,
                holders,
                this@MediaListAdapter,
                3
            )
        )
        holders.itemView.setOnLongClickListener(
            ItemLongClickListener(
                fileItem,
                holders,
                this@MediaListAdapter,
                3
            )
        )
    }

    override fun getItemCount(): Int {
        return displayedFiles.size
    }

    override fun getFilter(): Filter {
        return SearchFilter(this@MediaListAdapter, 2)
    }

    fun areAllSelected(): Boolean {
        // The emptiness check matters because all on an empty list returns true.
        return displayedFiles.isNotEmpty() &&
                displayedFiles.all { it.isSelected }
    }

    companion object {
        /**
         * The added separator keeps sibling names from matching: for path /a/b, /a/b and /a/b/c
         * match but /a/bc does not.
         */
        private fun isAtOrUnder(entryPath: String, path: String): Boolean =
            entryPath == path || entryPath.startsWith(path + File.separator)

        // Deselecting an item also drops its paths (and a folder's contents) from the shared selection lists.
        @JvmStatic
        fun onItemClick(
            fileItem: FileListModel,
            holder: ArchiveViewHolder2,
            owner: MediaListAdapter
        ) {
            // In selection mode a click toggles the item; otherwise only folders react, and files
            // do nothing.
            if (common_ads.isLongPress) {
                // The shared lists are trimmed only when the item is selected before the toggle,
                // meaning it is being deselected; selecting adds nothing here.
                if (fileItem.isSelected)
                    try {
                        if (fileItem.isDirectory) {
                            // Any entry whose path is this item's path or lies under it is
                            // dropped, including everything under a folder.
                            common_ads.imagePathsList.removeAll { isAtOrUnder(it.path.toString(), fileItem.path.toString()) }
                            common_ads.allImagePathsList.removeAll { isAtOrUnder(it.path.toString(), fileItem.path.toString()) }
                            // Each archive listed under the folder is also removed from both
                            // lists, together with anything under it.
                            for (file in ArchiveFiles.listExternalArchives(
                                holder.itemView.context,
                                File(fileItem.path.toString())
                            )) {
                                common_ads.imagePathsList
                                    .removeAll { isAtOrUnder(it.path.toString(), file.path.toString()) }
                                common_ads.allImagePathsList
                                    .removeAll { isAtOrUnder(it.path.toString(), file.path.toString()) }
                            }
                        } else {
                            common_ads.imagePathsList
                                .removeAll { isAtOrUnder(it.path.toString(), fileItem.path.toString()) }
                            common_ads.allImagePathsList
                                .removeAll { isAtOrUnder(it.path.toString(), fileItem.path.toString()) }
                        }
                    } catch (e: ConcurrentModificationException) {
                        println(e.message)
                    }
                // The flags flip after the removal step whether or not it threw.
                fileItem.isSelected = !fileItem.isSelected
                fileItem.isSelection = !fileItem.isSelection
                // Only this row is rebound, at its current binding position.
                owner.notifyItemChanged(holder.bindingAdapterPosition)
                owner.activity.updateSelection()
            } else if (fileItem.isDirectory) {
                Log.d(
                    "clicked",
                    "${Environment.getExternalStorageDirectory()}/${fileItem.name}"
                )
                // Opens another instance of this screen, passing the folder's own path as the
                // "path" extra.
                if ("${Environment.getExternalStorageDirectory()}/${fileItem.name}".isNotEmpty()) {
                    val intent = Intent(holder.itemView.context, MediaArchieveActivity::class.java)
                    intent.putExtra("path", fileItem.path.toString())
                    holder.itemView.context.startActivity(intent) }
            }
        }

        @JvmStatic
        fun onItemLongClick(
            fileItem: FileListModel,
            holder: ArchiveViewHolder2,
            owner: MediaListAdapter
        ) {
            // The flag is set on every long click, and neither this class nor clearSelection sets
            // it back to false.
            common_ads.isLongPress = true
            if (fileItem.isSelected)
                try {
                    if (fileItem.isDirectory) {
                        common_ads.imagePathsList.removeAll { isAtOrUnder(it.path.toString(), fileItem.path.toString()) }
                        common_ads.allImagePathsList.removeAll { isAtOrUnder(it.path.toString(), fileItem.path.toString()) }
                        for (file in ArchiveFiles.listExternalArchives(
                            holder.itemView.context,
                            File(fileItem.path.toString())
                        )) {
                            common_ads.imagePathsList
                                .removeAll { isAtOrUnder(it.path.toString(), file.path.toString()) }
                            common_ads.allImagePathsList
                                .removeAll { isAtOrUnder(it.path.toString(), file.path.toString()) }
                        }
                    } else {
                        common_ads.imagePathsList.removeAll { isAtOrUnder(it.path.toString(), fileItem.path.toString()) }
                        common_ads.allImagePathsList.removeAll { isAtOrUnder(it.path.toString(), fileItem.path.toString()) }
                    }
                } catch (e: ConcurrentModificationException) {
                    println(e.message)
                }
            // Unlike onItemClick, this handler flips isSelected only and leaves isSelection as it
            // is.
            fileItem.isSelected = !fileItem.isSelected
            owner.notifyItemChanged(holder.bindingAdapterPosition)
            owner.activity.updateSelection()
        }
    }

    fun getSelectedItems(): ArrayList<FileListModel> {
        // Reads displayedFiles, not allFiles, so only items in the current list are returned.
        return displayedFiles.filterTo(ArrayList()) { it.isSelected }
    }

    fun clearSelection() {
        // Only the selection flags in displayedFiles are reset; the shared path lists,
        // selectionMode and common_ads.isLongPress are left unchanged.
        displayedFiles.forEachIndexed { _, file ->
            if (file.isSelected) file.isSelected = false
        }
        // Every row is rebound because any number of rows may have changed.
        notifyDataSetChanged()
        activity.updateSelection()
    }

}
