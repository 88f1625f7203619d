/*
 * Binds a list of directories and files, given as MediaItem rows, into a RecyclerView and lets the
 * user select them with taps and long presses. The constructor copies fileLists into
 * displayedFiles. Binding, item count and the selection helpers all read displayedFiles, and
 * getFilter hands the adapter itself to SearchFilter. A long press sets the shared
 * common_ads.isLongPress flag, and after that a plain tap toggles selection instead of opening a
 * directory. Deselecting removes the item's path, and for a directory the paths that
 * ArchiveFiles.listApkFiles returns for it, from the two common_ads path lists. Every toggle
 * rebinds the row and then calls activity.updateSelection.
 */
package cloud.zalneren.backup.restore.base.ui.apk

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
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.archives.ArchiveFiles
import cloud.zalneren.backup.restore.photos.ui.MediaItem
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.bumptech.glide.Glide
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.Date
import java.util.Locale

/**
 * activity is kept so that each selection change can call its updateSelection.
 */
class ApkAdapter(
    val activity: MediaApksActivity,
    val fileLists: ArrayList<MediaItem>
) : BaseRecyclerAdapter(), Filterable {

    /**
     * When true, unselected rows show the empty selection icon instead of hiding it; nothing in
     * this class assigns it.
     */
    var selectionMode = false
    /**
     * This is a new list that holds the same MediaItem objects, so selection flags set through
     * either list are seen by both.
     */
    var displayedFiles: ArrayList<MediaItem> = ArrayList(fileLists)

    override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.document_item, parent, false)
        return DocumentViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as DocumentViewHolder
        val item = displayedFiles[position]

        val isSelected = item.isSelected
        val selectionView = viewHolder.selectionView
        val iteView = viewHolder.itemView

        // There are three states: selected shows the check icon, unselected in selectionMode shows
        // the empty icon, and any other row hides the icon.
        if (isSelected) {
            selectionView.visibility = View.VISIBLE
            selectionView.setImageDrawable(iteView.context.getDrawable(R.drawable.ic_selected))
        } else {
            if (selectionMode) {
                selectionView.visibility = View.VISIBLE
                selectionView.setImageDrawable(iteView.context.getDrawable(R.drawable.ic_un_selected))
            } else {
                selectionView.visibility = View.GONE
            }
        }


        val nameView = viewHolder.nameText
        nameView.text = item.name

        val sizeView = viewHolder.sizeText
        sizeView.text = iteView.context.getString(R.string.size) + " : " + AppUtils.formatFileSize(iteView.context, item.size)

        // Date(long) reads createdTime as epoch milliseconds.
        val mDate = Date(item.createdTime)
        // Colons separate every field, so 5 March 2024 at 14:07 prints as 05:03:24 14:07; a new
        // formatter is made on each bind.
        val simpleDateFormat = SimpleDateFormat("dd:MM:yy HH:mm", Locale.getDefault())
        val formattedDate = simpleDateFormat.format(mDate)

        val dateView = viewHolder.dateText
        dateView.text = iteView.context.getString(R.string.dateCreated) + " : " + formattedDate

        val isDirectory = item.isDirectory
        val thumbnailView = viewHolder.thumbnail
        val descView = viewHolder.descText
        if (isDirectory) {
            nameView.visibility = View.VISIBLE

            descView.visibility = View.VISIBLE

            Glide.with(iteView.context).load(iteView.context.getDrawable(R.drawable.ic_directory)).into(thumbnailView)
            // The count comes from a fresh directory listing on every bind, so it can change as
            // rows scroll back into view.
            descView.text =
                "${ArchiveFiles.listApkFiles(iteView.context, File(item.path.toString())).size} items"
        } else {
            descView.visibility = View.GONE
            nameView.visibility = View.VISIBLE
            Glide.with(iteView.context).load(iteView.context.getDrawable(R.drawable.ic_zip)).into(thumbnailView)
        }
        // The listeners are set again on each bind so that they capture the item currently bound
        // to this recycled holder.
        iteView.setOnClickListener { onItemClick(item, viewHolder, this) }
        iteView.setOnLongClickListener {
            onItemLongClick(item, viewHolder, this)
            // Returning true marks the long press as handled, so the click listener does not also
            // fire for it.
            true
        }
    }

    /**
     * Before any long press, a tap on a directory opens it and a tap on a file does nothing; after
     * a long press, every tap toggles selection.
     */
    private fun onItemClick(item: MediaItem, viewHolder: DocumentViewHolder, adapter: ApkAdapter) {
        val isLongPress = common_ads.isLongPress
        val path = item.path
        val isDirectory = item.isDirectory
        val itemView = viewHolder.itemView
        if (!isLongPress) {
            // Outside selection mode a click opens the directory
            if (isDirectory) {
                Log.d(
                    "clicked",
                    Environment.getExternalStorageDirectory()
                        .toString() +
                            "/" + item.name
                )
                if ((Environment.getExternalStorageDirectory().toString() + "/" + item.name).isNotEmpty()) {
                    val checkList: Intent = Intent(itemView.context, MediaApksActivity::class.java)
                    // A new MediaApksActivity is started with the directory path under the "path"
                    // extra.
                    checkList.putExtra("path", path.toString())
                    itemView.context.startActivity(checkList)
                }
            }
        } else {
            // Paths are only removed when the item was already selected, because this toggle
            // unselects it; selecting adds nothing to the shared lists here.
            if (item.isSelected) {
                try {
                    if (isDirectory) {
                        // Matching is done by path, so every entry with the directory's path is
                        // removed, followed by the entries for each item listed inside it.
                        common_ads.imagePathsList.removeAll { clickImagePath: MenuItemState? ->
                            clickImagePath!!.path == item.path
                        }
                        common_ads.allImagePathsList.removeAll { allClickImagePath: MenuItemState? ->
                            allClickImagePath!!.path == item.path
                        }
                        for (subItem: MediaItem in ArchiveFiles.listApkFiles(itemView.context, File(item.path.toString()))) {
                            common_ads.imagePathsList.removeAll { clickImagePath: MenuItemState? -> clickImagePath!!.path == subItem.path }
                            common_ads.allImagePathsList.removeAll { allClickImagePath: MenuItemState? -> allClickImagePath!!.path == subItem.path }
                        }
                    } else {
                        common_ads.imagePathsList.removeAll { clickImagePath: MenuItemState? -> clickImagePath!!.path == item.path }
                        common_ads.allImagePathsList.removeAll { allClickImagePath: MenuItemState? -> allClickImagePath!!.path == item.path }
                    }
                } catch (e: ConcurrentModificationException) {
                    System.out.println(e.message)
                }
            }
            // isSelection and isSelected are both flipped here, while a long press flips only
            // isSelected.
            item.isSelection = !item.isSelection
            item.isSelected = !item.isSelected
            // Rebinding this single row redraws its selection icon without refreshing the whole
            // list.
            adapter.notifyItemChanged(viewHolder.adapterPosition)
            activity.updateSelection()
        }
    }

    /**
     * A long press switches later taps into selection mode through the shared flag; nothing in
     * this class sets the flag back to false.
     */
    private fun onItemLongClick(item : MediaItem, viewHolder : DocumentViewHolder, adapter : ApkAdapter) {
        common_ads.isLongPress = true
        if (item.isSelected) {
            try {
                if (item.isDirectory) {
                    common_ads.imagePathsList.removeAll { clickImagePath: MenuItemState? ->
                        clickImagePath!!.path == item.path
                    }
                    common_ads.allImagePathsList.removeAll { allClickImagePath: MenuItemState? ->
                        allClickImagePath!!.path == item.path
                    }
                    for (subItem: MediaItem in ArchiveFiles.listApkFiles(viewHolder.itemView.context, File(item.path.toString()))) {
                        common_ads.imagePathsList.removeAll { clickImagePath: MenuItemState? -> clickImagePath!!.path == subItem.path }
                        common_ads.allImagePathsList.removeAll { allClickImagePath: MenuItemState? -> allClickImagePath!!.path == subItem.path }
                    }
                } else {
                    common_ads.imagePathsList.removeAll { clickImagePath: MenuItemState? -> clickImagePath!!.path == item.path }
                    common_ads.allImagePathsList.removeAll { allClickImagePath: MenuItemState? ->
                        allClickImagePath!!.path == item.path
                    }
                }
            } catch (e: ConcurrentModificationException) {
                System.out.println(e.message)
            }
        }
        // Unlike a tap, the long press leaves isSelection unchanged.
        item.isSelected = !item.isSelected
        adapter.notifyItemChanged(viewHolder.adapterPosition)
        activity.updateSelection()
    }


    override fun getFilter(): Filter {
        // A new SearchFilter bound to this adapter is created on every call.
        return SearchFilter(this, 1)
    }

    override fun getItemCount(): Int {
        return displayedFiles.size
    }

    /**
     * Only displayedFiles is scanned, so selected items hidden by the current filter are left out.
     */
    fun getSelectedItems(): ArrayList<MediaItem> {
        val selectedFiles = ArrayList<MediaItem>()
        for (file in displayedFiles) {
            if (file.isSelected) {
                selectedFiles.add(file)
            }
        }
        return selectedFiles
    }

    /**
     * Only the isSelected flags are cleared; the common_ads path lists, isLongPress and
     * selectionMode keep their values.
     */
    fun clearSelection() {
        for (file in displayedFiles) {
            if (file.isSelected) {
                file.isSelected = false
            }
        }
        // Every row is rebound because any of them may have changed its icon.
        notifyDataSetChanged()
        activity.updateSelection()
    }

    val isAllSelected: Boolean
        get() = displayedFiles.isNotEmpty() && displayedFiles.all { it.isSelected }

    // The row clicks as the shared item listeners call them.
    companion object {
        /**
         * Each function forwards to the instance's private handler, with the same adapter serving
         * as both receiver and argument.
         */
        fun onItemClick(item: MediaItem, viewHolder: DocumentViewHolder, adapter: ApkAdapter) =
            adapter.onItemClick(item, viewHolder, adapter)

        fun onItemLongClick(item: MediaItem, viewHolder: DocumentViewHolder, adapter: ApkAdapter) =
            adapter.onItemLongClick(item, viewHolder, adapter)
    }
}
