/*
 * Holds the name, image, selection icon and nested list of a directory_item_main row for
 * ArchiveAdapter's archives mode; the lookups run once, in init, so every bind reuses them.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.diff.BaseViewHolder
import cloud.zalneren.backup.restore.R

class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val itemName: TextView
    val image: ImageView;
    val selection: ImageView;
    val subRecyclerView: RecyclerView;

    init {
        itemName = itemView.findViewById(R.id.item_name);
        image = itemView.findViewById(R.id.image);
        selection = itemView.findViewById(R.id.selection);
        subRecyclerView = itemView.findViewById(R.id.sub_recycler_view);
    }
}
