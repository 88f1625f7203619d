/*
 * Holds the views of one media grid cell, looked up once when the row is inflated so that
 * MediaListAdapter can bind them without calling findViewById again.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.diff.BaseViewHolder
import cloud.zalneren.backup.restore.R

class MediaImageViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)
    val description: TextView = itemView.findViewById(R.id.descrip)
    val image: ImageView = itemView.findViewById(R.id.image)
    val selection: ImageView = itemView.findViewById(R.id.selection)
}
