/*
 * Finds the name, image, selection icon and nested list views of directory_item_main once, when
 * the holder is built, so each DirectoryAdapter bind reuses them.
 */
package cloud.zalneren.backup.restore.base.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.diff.BaseViewHolder

import cloud.zalneren.backup.restore.R

class DirectoryViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val itemName: TextView = itemView.findViewById(R.id.item_name)
    val image: ImageView = itemView.findViewById(R.id.image)
    val selection: ImageView = itemView.findViewById(R.id.selection)
    val subRecyclerView: RecyclerView = itemView.findViewById(R.id.sub_recycler_view)
}
