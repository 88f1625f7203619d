/*
 * Shows a list of FileListModel entries: a directory row shows its name and a horizontal nested
 * list filled by a coroutine, and a file row shows its image loaded with Glide. Selection is kept
 * in each model's isSelected flag. The click and long-click listeners (type 0) change that flag,
 * and the adapter then redraws the rows and calls activity.updateSelection. subItemJobs links each
 * recycled holder to its running nested-list job, so binding the holder again cancels the old job
 * first.
 */
package cloud.zalneren.backup.restore.base.adapter

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.diff.BaseRecyclerAdapter
import app.diff.BaseViewHolder

import helpers.ActivityMessages

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.ui.AllImageFilesDirectoriesActivity
import cloud.zalneren.backup.restore.photos.ui.FileListModel

import com.bumptech.glide.Glide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DirectoryAdapter(
    val activity: AllImageFilesDirectoriesActivity,
    val items: ArrayList<FileListModel>
) : BaseRecyclerAdapter() {

    /**
     * When true, unselected rows show the empty selection icon; when false the icon is hidden.
     * Selected rows show the checked icon in both modes.
     */
    @JvmField
    var selectionMode = false

    /**
     * Keyed by holder rather than position, because a holder is reused for other positions while
     * its job may still be running.
     */
    private val subItemJobs = HashMap<DirectoryViewHolder, Job>()

    init {
        ArrayList<FileListModel>()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, i: Int) {
        val item = viewHolder as DirectoryViewHolder
        val item2 = items[i]
        val marked = item2.isSelected
        val view: View = item.itemView
        // Example: isSelected true shows ic_selected even when selectionMode is false. Unselected
        // with selectionMode true shows ic_un_selected. Otherwise INVISIBLE hides the icon but
        // keeps its space.
        if (marked) {
            ActivityMessages.showIcon(item.selection, 0, view, R.drawable.ic_selected)
        } else if (selectionMode) {
            ActivityMessages.showIcon(item.selection, 0, view, R.drawable.ic_un_selected)
        } else {
            item.selection.visibility = View.INVISIBLE
        }
        val isDirectory = item2.isDirectory
        // Directories show the name and nested list; files show only the image.
        item.subRecyclerView.visibility = if (isDirectory) View.VISIBLE else View.GONE
        item.image.visibility = if (isDirectory) View.GONE else View.VISIBLE
        item.itemName.visibility = if (isDirectory) View.VISIBLE else View.GONE
        // Runs for file rows too, so a holder moving from a directory to a file stops its old job;
        // remove returns null when there is no job.
        subItemJobs.remove(item)?.cancel()
        if (isDirectory) {
            item.itemName.text = item2.name
            val dispatcher = Dispatchers.Default
            // Dispatchers.Main posts the block instead of running it at once, so the layout
            // manager set below is already in place when bindDirectoryList starts.
            subItemJobs[item] = CoroutineScope(Dispatchers.Main).launch {
                bindDirectoryList(item, item2, i)
            }
            val context = item.subRecyclerView.context
            item.subRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            Glide.with(view.context).load(item2.path).into(item.image)
        }
        // Listeners are rebuilt on every bind so they hold the current model; type 0 makes them
        // cast this adapter to DirectoryAdapter.
        view.setOnClickListener(ItemClickListener(item2, item, this, 0))
        view.setOnLongClickListener(ItemLongClickListener(item2, this, item, 0))
    }

    override fun onCreateViewHolder(viewGroup: RecyclerView): BaseViewHolder {
        return DirectoryViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.directory_item_main, viewGroup, false)
        )
    }

    fun allItemsSelected(): Boolean {
        // This check is needed because all returns true on an empty list.
        if (items.isEmpty()) {
            return false
        }
        return items.all { it.isSelected }
    }

    /**
     * Returns a new list, in items order, that holds the same model objects.
     */
    fun getSelectedItems(): ArrayList<FileListModel> {
        val arrayList = ArrayList<FileListModel>()
        for (model in items) {
            if (model.isSelected) {
                arrayList.add(model)
            }
        }
        return arrayList
    }

    fun clearSelection() {
        items.forEachIndexed { _, model ->
            if (model.isSelected) {
                model.isSelected = false
            }
        }
        // Rebinds every row because any of them may have changed, then tells the activity so it
        // reads the cleared flags.
        notifyDataSetChanged()
        activity.updateSelection()
    }
}
