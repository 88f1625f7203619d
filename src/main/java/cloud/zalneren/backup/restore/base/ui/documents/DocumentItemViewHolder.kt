/*
 * Holds the views of one document row: the name text, image, selection marker and nested
 * RecyclerView. Each is found by id once, when the holder is created.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.R
import app.diff.BaseViewHolder

class DocumentItemViewHolder(view: View) : BaseViewHolder(view) {
    val itemName: TextView = view.findViewById(R.id.item_name)
    val imageView: ImageView = view.findViewById(R.id.image)
    val selectionView: ImageView = view.findViewById(R.id.selection)
    val subRecyclerView: RecyclerView = view.findViewById(R.id.sub_recycler_view)
}
