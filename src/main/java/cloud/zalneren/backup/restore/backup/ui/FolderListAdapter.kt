/*
 * Shows a list of path strings in a RecyclerView, one TextViewHolder per entry. Binding a row also
 * schedules a completeAction on BackupActivity's backup progress view that clicks that row, after
 * a delay of 100 given to runDelayed. Each row's own click goes to ActionClickListener(0).
 */
package cloud.zalneren.backup.restore.backup.ui

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.diff.BaseRecyclerAdapter
import app.diff.BaseViewHolder
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.extentions.runDelayed

class FolderListAdapter(private val fileLists: ArrayList<String>) : BaseRecyclerAdapter() {

    override fun getItemCount(): Int {
        return fileLists.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a TextViewHolder.
        val myHolder = holder as TextViewHolder
        val filePath = fileLists[position]
        myHolder.textView.text = filePath

        // Every bind writes the same completeAction, so whichever bind's delayed block runs last
        // decides which row is clicked.
        BackupActivity.context.runDelayed(100,{
            BackupActivity.binding.backupProgress.completeAction = {
                myHolder.let {
                    it
                }.itemView.performClick()
            }
        })
        myHolder.itemView.setOnClickListener(ActionClickListener(0))
    }

    override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
        val itemlist = LayoutInflater.from(parent.context).inflate(R.layout.item_list, parent, false)
        return TextViewHolder(itemlist)
    }
}
