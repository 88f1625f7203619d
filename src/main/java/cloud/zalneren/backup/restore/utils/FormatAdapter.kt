/*
 * Shows extension choices in a RecyclerView and binds each row's name and a tick that is visible
 * only for selected items. getItemCount and onBindViewHolder read filteredList, not list, so the
 * rows on screen are whatever that list holds. getFilter hands the adapter to a SearchFilter. Each
 * row's click goes through ActionClickListener to the given PathCallback.
 */
package cloud.zalneren.backup.restore.utils

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.documents.PathCallback
import app.filter.SearchFilter
import app.ui.listeners.ActionClickListener

class FormatAdapter(val list: ArrayList<ExtensionModel>, val callbackListener: PathCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * This is a separate ArrayList, so shrinking it leaves list as it was, but both lists hold the
     * same ExtensionModel objects, so a change to selected shows up in both.
     */
    var filteredList: ArrayList<ExtensionModel> = ArrayList(list)

    override fun getItemCount(): Int {
        Log.d("Filter", "Size:" + filteredList.size)
        return filteredList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as FormatViewHolder) {
            val item = filteredList[position]
            // Kept on the holder so a later click on this row knows which item it stands for;
            // FormatViewHolder.onItemClicked reads it.
            holder.currentItem = item
            // A null name leaves the text that the recycled view showed before.
            item.name?.let {
                try {
                    holder.nameView?.text = it
                } catch (e: Exception) {
                    println(e.toString())
                }
            }

            try {
                if (item.selected) {
                    holder.tickView!!.visibility = View.VISIBLE
                } else {
                    holder.tickView!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                println(e.toString())
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listener = callbackListener
        val view = layoutInflater.inflate(R.layout.format_item_layout, parent, false)
        val holder = FormatViewHolder(view).apply {
            nameView = view.findViewById(R.id.tv_Name)
            tickView = view.findViewById(R.id.tick_img)
        }
        // Each row gets one click listener when it is created. It receives the holder rather than
        // a position, so a click acts on whatever currentItem was bound last.
        view.setOnClickListener(ActionClickListener(8, holder, listener))
        return holder
    }

    override fun getFilter(): Filter {
        // Each call makes a new SearchFilter that holds this adapter.
        return SearchFilter(this, 7)
    }
}
