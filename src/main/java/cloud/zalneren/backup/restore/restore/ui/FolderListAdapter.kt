/*
 * Shows each string in fileLists as one item_list row in a RecyclerView, with getItemCount
 * following the list's size. onCreateViewHolder only makes FolderViewHolder, so the cast in
 * onBindViewHolder holds. Binding goes through RestoreUtils.context to schedule its delayed
 * action, so it throws while RestoreProcessActivity.appContext is null.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.util.Log
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import app.diff.BaseRecyclerAdapter
import app.diff.BaseViewHolder

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.ActionClickListener
import cloud.zalneren.backup.restore.utils.extentions.runDelayed

class FolderListAdapter(val fileLists: ArrayList<String>) : BaseRecyclerAdapter() {
    override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list, parent, false)
        return FolderViewHolder(view)
    }
    override fun getItemCount() = fileLists.size

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        val holder = viewHolder as FolderViewHolder
        val file = fileLists[position]
        Log.d("restoreProcesss",file)
        holder.fileNameView.text = file
        // The name is set again 100 ms later through BindFolderNameAction, using the global
        // context.
        RestoreUtils.context.runDelayed(
            100, BindFolderNameAction(
                holder, file
            )
        )
        // The listener is set again on every bind because rows are recycled, and every row gets
        // the same code rather than its position.
        holder.itemView.setOnClickListener(ActionClickListener(6))
    }

}
