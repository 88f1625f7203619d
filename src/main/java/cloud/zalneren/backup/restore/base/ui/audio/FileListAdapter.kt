/*
 * Shows audio folders and files as rows backed by a mutable list of FileListModel, whose
 * isSelected flags are the selection state. Binding draws the selection mark from selectionMode
 * and the flag. It then either loads a file's image with Glide or starts a coroutine that fills a
 * folder's preview list. Preview loads are tracked per holder and cancelled when the holder is
 * bound again.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.adapter.ItemClickListener
import cloud.zalneren.backup.restore.base.adapter.ItemLongClickListener
import cloud.zalneren.backup.restore.base.ui.archives.ArchiveAdapter2
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import com.bumptech.glide.Glide
import helpers.ActivityMessages
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import app.diff.BaseRecyclerAdapter
import app.diff.BaseViewHolder

class FileListAdapter(
    val activity: AllAudioFilesActivity,
    val items: ArrayList<FileListModel>
) : BaseRecyclerAdapter() {

    override fun getItemCount(): Int = items.size
    // Selection mode; when false, unselected items hide their selection mark
    var selectionMode = false

    /**
     * At most one load per holder: the old load is cancelled before a new one starts, so a slow
     * read cannot fill the preview of a row that now shows another item.
     */
    private val subItemJobs = HashMap<DirectoryItemViewHolder, Job>()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val h = holder as DirectoryItemViewHolder
        val item = items[position]
        val context = h.itemView
        // The WhatsApp recordings entry never shows a selection mark
        h.selection.visibility = View.INVISIBLE
        if (item.isSelected){
            if (!ActivityMessages.matchesString(context, R.string.whatsappRecording, item.name)) {
                ActivityMessages.showDrawable(h.selection, View.VISIBLE, context, R.drawable.ic_selected)
            }
        } else if (!ActivityMessages.matchesString(context, R.string.whatsappRecording, item.name)) {
            if (selectionMode) {
                ActivityMessages.showDrawable(h.selection, View.VISIBLE, context, R.drawable.ic_un_selected)
            } else {
                h.selection.visibility = View.INVISIBLE

            }
        }

        // Folders show the name and preview list and hide the image; files show only the image.
        h.subRecyclerView.visibility = if (item.isDirectory) View.VISIBLE else View.GONE
        h.image.visibility = if (item.isDirectory) View.GONE else View.VISIBLE
        h.itemName.visibility = if (item.isDirectory) View.VISIBLE else View.GONE
        subItemJobs.remove(h)?.cancel()
        if (item.isDirectory) {
            h.itemName.text = item.name

            // The job also ends when the activity is destroyed; only position 0 passes showFirst
            // as true.
            subItemJobs[h] = activity.lifecycleScope.launch {
                if (position == 0) {
                    item.loadSubItems(h, true)
                } else {
                    item.loadSubItems(h, false)

                }
            }
            // The layout manager is set at once, while the adapter arrives later from
            // loadSubItems.
            h.subRecyclerView.layoutManager = LinearLayoutManager(
                h.subRecyclerView.context,
                RecyclerView.HORIZONTAL, false
            )
        } else {
            Glide.with(context.context).load(item.path).into(h.image)
        }
        context.setOnClickListener(
            ItemClickListener(
                item,
                h,
                this,
                4
            )
        )

        context.setOnLongClickListener(
            ItemLongClickListener(
                item,
                h,
                this,
                4
            )
        )
    }

    override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.directory_item_main, parent, false)
        return DirectoryItemViewHolder(itemView)
    }

    /**
     * An empty list returns false, so select-all on an empty list never shows the unselect label.
     */
    fun hasAllSelected(): Boolean = items.isNotEmpty() && items.all { it.isSelected }

    /**
     * Returns a new list holding the same item objects.
     */
    fun getSelectedItems(): ArrayList<FileListModel> = ArrayList(items.filter { it.isSelected })

    /**
     * Resets flags in place, then always redraws every row and notifies the activity, even when
     * nothing was selected.
     */
    fun clearSelection() {
        items.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
            }
        }
        notifyDataSetChanged()
        activity.updateSelectionState()
    }

}

// A folder row's preview strip: the folders holding recordings for the recordings entry, else the
// first audio files of the folder.
private suspend fun FileListModel.loadSubItems(h: DirectoryItemViewHolder, showFirst: Boolean) {
    val context = h.itemView.context
    // The recordings entry is matched by exact name against the string resource.
    val items = if (name == context.getString(R.string.whatsappRecording)) context.readSubDirectoryAudioDirectoriesFiles(7)
        else context.readSubDirectoryAudioFiles(7, java.io.File(path.toString()))
    // Throws CancellationException if the job was cancelled during the read, so a rebound holder
    // never gets this row's preview.
    coroutineContext.ensureActive()
    h.subRecyclerView.adapter = ArchiveAdapter2(items, showFirst, path.toString(), 1)
}
