/*
 * Shows the documents of one folder as a list and handles taps on its rows. Rows are bound from
 * displayList, and each row's selection marker comes from the item's isSelected flag together with
 * selectionMode. The companion's handlers use the shared common_ads.isLongPress flag to decide
 * whether a tap toggles selection or opens a folder. Deselecting an item drops its path from the
 * common_ads path lists, along with the paths of its files if it is a folder. Every selection
 * change ends with updateTitleCounts on the owning activity.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.content.Intent
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import app.diff.BaseRecyclerAdapter
import app.diff.BaseViewHolder
import app.filter.SearchFilter

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.adapter.ItemClickListener
import cloud.zalneren.backup.restore.base.adapter.ItemLongClickListener
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.photos.ui.MediaItem
import cloud.zalneren.backup.restore.utils.common.common_ads

import com.bumptech.glide.Glide

import helpers.ActivityMessages

import java.io.File
import java.text.SimpleDateFormat
import java.util.ConcurrentModificationException
import java.util.Date
import java.util.Locale


// The names the search filter and the row listeners know this adapter and its holder by.
typealias DocumentsAdapter = MediaAdapter
typealias DocumentViewHolder = MediaViewHolder

class MediaAdapter(
    val activity: MediaDocumentsActivity,
    val fileLists: ArrayList<MediaItem>
) : BaseRecyclerAdapter(), Filterable {

    var selectionMode = false // Whether unselected items show a selection marker

    override fun getFilter(): Filter {
        return SearchFilter(this, 3)
    }

    /**
     * ArrayList(fileLists) copies the list but not its items. Adding or removing rows in
     * displayList leaves fileLists unchanged, but a flag changed on an item shows through both
     * lists.
     */
    var displayList: ArrayList<MediaItem> = ArrayList(fileLists)

    override fun getItemCount(): Int {
        return displayList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder as MediaViewHolder
        val item = displayList[position]

        // isSelected takes precedence: a selected item shows ic_selected even when selectionMode
        // is off. An unselected item shows ic_un_selected only in selection mode; otherwise the
        // marker is hidden.
        if (item.isSelected) {
            ActivityMessages.showImage(holder.selectionView, 0, holder.itemView, R.drawable.ic_selected)
        } else if (selectionMode) {
            ActivityMessages.showImage(holder.selectionView, 0, holder.itemView, R.drawable.ic_un_selected)
        } else {
            holder.selectionView.visibility = View.GONE
        }

        holder.nameView.text = item.name
        holder.sizeView.text =
            holder.itemView.context.getString(R.string.size) + " : " +  AppUtils.formatFileSize(
                holder.itemView.context,
                item.size
            )

        // createdTime is read as milliseconds since the epoch. The pattern is a 24-hour clock, so
        // 0 in UTC prints "01:01:70 00:00".
        holder.dateView.text =
            holder.itemView.context.getString(R.string.dateCreated) + " : " + SimpleDateFormat(
                "dd:MM:yy HH:mm",
                Locale.getDefault()
            ).format(Date(item.createdTime))
        if (item.isDirectory) {
            holder.nameView.visibility = View.VISIBLE
            holder.descView.visibility = View.VISIBLE
            Glide
                .with(holder.itemView.context)
                .load(holder.itemView.context.getDrawable(R.drawable.ic_directory))
                .into(holder.imageView)

            // The count is recomputed on every bind from collectDocumentFiles on the folder path,
            // so a folder for which that call returns 3 entries reads "3 items".
            holder.descView.text= collectDocumentFiles(holder.itemView.context, File(item.path.toString())).size.toString() +" items"
        } else {
            holder.descView.visibility = View.GONE
            holder.nameView.visibility = View.VISIBLE
            Glide
                .with(holder.itemView.context)
                .load(holder.itemView.context.getDrawable(R.drawable.ic_document))
                .into(holder.imageView)
        }
        // Both listeners are set again on every bind so that they hold the item and holder now at
        // this position, not those of a recycled row.
        holder.itemView.setOnClickListener(ItemClickListener(item, holder, this, 7))

        holder.itemView.setOnLongClickListener(ItemLongClickListener(item, holder, this, 7))
    }

    companion object {
        fun onItemClick(
            item: MediaItem,
            holder: MediaViewHolder,
            adapter: MediaAdapter,
        ) {
            // isLongPress, not selectionMode, decides what a tap does. It is switched on by a long
            // press and by the select-all and selection-toggle buttons.
            if (common_ads.isLongPress) {
                // Only a deselecting tap touches the shared lists. The item's path, and for a
                // folder each path collectDocumentFiles finds in it, is removed from
                // imagePathsList and allImagePathsList by comparing subtitle text with path text.
                // If a ConcurrentModificationException occurs, its message is printed and the
                // flags are still flipped.
                if (item.isSelected) {
                    try {
                   if (item.isDirectory){
                       common_ads.imagePathsList.removeAll { it.subtitle.toString() == item.path.toString() }
                       common_ads.allImagePathsList.removeAll { it.subtitle.toString() == item.path.toString() }
                       val context = holder.itemView.context
                    collectDocumentFiles(context, File(item.path.toString())).forEach { child ->
                        common_ads.imagePathsList.removeAll { it.subtitle.toString() == child.path.toString() }
                        common_ads.allImagePathsList.removeAll { it.subtitle.toString() == child.path.toString() }
                    }
                   }else{
                       common_ads.imagePathsList.removeAll { it.subtitle.toString() == item.path.toString() }
                       common_ads.allImagePathsList.removeAll { it.subtitle.toString() == item.path.toString() }
                   }
                    } catch (e: ConcurrentModificationException) {
                        // Print the details of the exception
                        println(e.message)
                    }
                }

                // Both isSelection and isSelected are flipped here, while onItemLongClick flips
                // only isSelected.
                item.isSelection = item.isSelection.not()
                item.isSelected = !item.isSelected

                adapter.notifyItemChanged(holder.bindingAdapterPosition)

                // Notify activity to update button text and item count based on the selection
                adapter.activity.updateTitleCounts()

            } else {
                // Navigate to the directory if not in selection mode
                if (item.isDirectory) {
                    // Outside selection mode only folders react: the new MediaDocumentsActivity
                    // gets the folder's full path as the "path" extra, and folderName is used only
                    // for logging. Tapping a file does nothing.
                    val folderName = item.name

                    Log.d("clicked", "${Environment.getExternalStorageDirectory()}/$folderName")
                    if ("${Environment.getExternalStorageDirectory()}/$folderName".isNotEmpty()
                    ) {
                        val intent =
                            Intent(holder.itemView.context, MediaDocumentsActivity::class.java).apply {
                                putExtra("path", item.path.toString())
                            }
                        holder.itemView.context.startActivity(intent)
                    }
                }
            }
        }



        /**
         * isLongPress is switched on first, so every later plain tap goes through the selection
         * branch of onItemClick. A long press on a selected item deselects it and removes its
         * paths just as onItemClick does.
         */
        fun onItemLongClick(item: MediaItem, holder: MediaViewHolder, adapter: MediaAdapter) {
            common_ads.isLongPress = true

            if (item.isSelected) {
                try {
                    if (item.isDirectory){
                        common_ads.imagePathsList.removeAll { it.subtitle.toString() == item.path.toString() }
                        common_ads.allImagePathsList.removeAll { it.subtitle.toString() == item.path.toString() }
                        val context = holder.itemView.context
                        collectDocumentFiles(context, File(item.path.toString())).forEach { child ->
                            common_ads.imagePathsList.removeAll { it.subtitle.toString() == child.path.toString() }
                            common_ads.allImagePathsList.removeAll { it.subtitle.toString() == child.path.toString() }
                        }

                    }else{
                        common_ads.imagePathsList.removeAll { it.subtitle.toString() == item.path.toString() }
                        common_ads.allImagePathsList.removeAll { it.subtitle.toString() == item.path.toString() }
                    }

                } catch (e: ConcurrentModificationException) {
                    // Print the details of the exception
                    println(e.message)
                }
            }
            item.isSelected = !item.isSelected

            adapter.notifyItemChanged(holder.bindingAdapterPosition)

            // Notify activity to update button text and item count based on the selection
            adapter.activity.updateTitleCounts()
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
        return MediaViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.document_item, parent, false)
        )
    }

    fun areAllSelected(): Boolean {
        // The empty case is needed because all() on an empty list returns true. Without this
        // check, an empty folder would count as fully selected, and select-all would take its
        // deselect branch.
        return if (displayList.isEmpty()) {
            false
        } else {
            displayList.all { it.isSelected }
        }
    }

    fun getSelectedItems(): ArrayList<MediaItem> {
        // The result holds the same item objects as displayList, in display order.
        return displayList.filter { it.isSelected } as ArrayList<MediaItem>
    }

    /**
     * Only the isSelected flags are reset; selectionMode, isLongPress, isSelection and the
     * common_ads path lists stay as they are.
     */
    fun clearSelection() {
        displayList.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
            }
        }
        notifyDataSetChanged() // Refresh UI
        activity.updateTitleCounts()
    }
}
