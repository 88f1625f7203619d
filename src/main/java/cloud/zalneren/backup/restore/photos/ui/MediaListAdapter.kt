/*
 * Binds the shared FileListModel list to MediaImageViewHolder rows and keeps selection on the
 * models themselves. Directory rows show a folder icon and start a per-row IO coroutine to fill in
 * their details; subItemJobs keys these jobs by holder, so a recycled holder's old job is
 * cancelled before the next bind. File rows load their path straight into the image with Glide.
 * MediaImagesClickListener sets the longPress flag, which decides whether unselected rows show an
 * empty marker, and clearSelection, getSelectedItems and areAllSelected all read or write
 * isSelected on the same list.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.diff.BaseRecyclerAdapter
import app.diff.BaseViewHolder
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.adapter.ItemClickListener
import cloud.zalneren.backup.restore.base.adapter.ItemLongClickListener
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MediaListAdapter(
    val activity: MediaImagesActivity,
    val fileLists: ArrayList<FileListModel>) :
    BaseRecyclerAdapter() {


    /**
     * Only changes how rows are drawn on their next bind; for example, clearSelection redraws
     * every row after the flag is toggled.
     */
    var longPress: Boolean = false

    /**
     * One live job per holder rather than per position. File rows remove their entry at bind time
     * and add none.
     */
    private val subItemJobs = HashMap<MediaImageViewHolder, Job>()



    override fun getItemCount(): Int {
        return fileLists.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        with(holder as MediaImageViewHolder) {
            val item = fileLists[position]

            // Three states: a selected row shows the tick, an unselected row in long-press mode
            // shows the empty marker, and otherwise the marker is hidden.
            if (item.isSelected) {
                selection.visibility = View.VISIBLE
                selection.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_selected))
            } else {
                if (longPress) {
                    selection.visibility = View.VISIBLE
                    selection.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_un_selected))
                } else {
                    selection.visibility = View.GONE
                }
            }
            val fileName = item.name
            val isProxy = item.isDirectory
            val filePath = item.path
            title.text = fileName
            // Cancelling this holder's previous job stops an earlier directory's coroutine from
            // writing into a view that now shows another item.
            subItemJobs.remove(this@with)?.cancel()
            if (isProxy) {
                title.visibility = View.VISIBLE
                description.visibility = View.VISIBLE
                itemView.context.let {
                    Glide.with(it).load(it.getDrawable(R.drawable.ic_directory)).into(image)
                }
                // The job is stored so the next bind of this holder can cancel it.
                subItemJobs[this@with] = activity.lifecycleScope.launch(Dispatchers.IO) {
                    OnBindViewHolderCoroutine(this@with, item).invokeSuspend()
                }
            } else {
                title.visibility = View.GONE
                description.visibility = View.GONE
                Glide.with(itemView.context)
                    .load(filePath)
                    .into(image)
            }
            // Both listeners are rebuilt on every bind so they capture the current item rather
            // than the one the holder showed before.
            itemView.setOnClickListener(ItemClickListener(item,this@with,this@MediaListAdapter, 8))
            itemView.setOnLongClickListener(
                ItemLongClickListener(
                    item,
                    this@MediaListAdapter,
                    this@with,
                    8
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.images_item, parent, false)
        return MediaImageViewHolder(view)
    }


    /**
     * Clears isSelected on every model, redraws all rows, then lets the activity refresh its
     * selection UI; an empty list still triggers the redraw and the update.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        fileLists.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
            }
        }
        notifyDataSetChanged()
        activity.updateSelection()
    }

    /**
     * The JVM getter name is changed so it does not clash with getSelectedItems below.
     */
    val selectedItems @JvmName("selectedItemsList") get() = getSelectedItems()

    /**
     * Returns a new list built in adapter order; for example, rows A, B and C with only C selected
     * give [C].
     */
    fun getSelectedItems(): ArrayList<FileListModel> {
        val list = arrayListOf<FileListModel>()
        fileLists.forEach { item ->
            if(item.isSelected){
               list.add(item)
            }
        }
        return list
    }

    /**
     * An empty list returns false, because all would be true on an empty collection; three rows
     * with two selected also return false.
     */
    fun areAllSelected(): Boolean {
        return fileLists.isNotEmpty() && fileLists.all { it.isSelected }
    }

}
