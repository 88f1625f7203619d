/*
 * Holds one row of the restore media list and looks up each child view once, when the holder is
 * created. Binding code can then fill the row through these fields without searching the view tree
 * again.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.diff.BaseViewHolder
import cloud.zalneren.backup.restore.R

class MediaViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val nameText: TextView = itemView.findViewById(R.id.directoryName)
    val sizeText: TextView = itemView.findViewById(R.id.tv_sizOfContactsItem)
    val countText: TextView = itemView.findViewById(R.id.tv_numOfContactsItem)
    val dateText: TextView = itemView.findViewById(R.id.tv_dateTimeContactItem)
    val contentLayout: LinearLayout = itemView.findViewById(R.id.contactLayout)
    /**
     * The selection views are kept apart from the content layout, so a row's selection state can
     * be shown separately from its content.
     */
    val selectionLayout: LinearLayout = itemView.findViewById(R.id.selectionLayout)
    val imageView: ImageView = itemView.findViewById(R.id.directory_Image)
    val selectionIcon: ImageView = itemView.findViewById(R.id.selection)
}
