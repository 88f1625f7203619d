/*
 * Holds the views of one directory_item_main row, looked up once. FileListAdapter shows the name
 * and horizontal preview list for folders, and only the image for files.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.R
import app.diff.BaseViewHolder

class DirectoryItemViewHolder(view: View) : BaseViewHolder(view) {
    val itemName: TextView = view.findViewById(R.id.item_name)
    val image: ImageView = view.findViewById(R.id.image)
    val selection: ImageView = view.findViewById(R.id.selection)
    val subRecyclerView: RecyclerView = view.findViewById(R.id.sub_recycler_view)
}
