/*
 * Keeps the views of one list row found once by id, so code that fills rows reads these fields
 * instead of searching again; the layout must contain all five ids.
 */
package cloud.zalneren.backup.restore.sms.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cloud.zalneren.backup.restore.R
import app.diff.n1_2

class ItemViewHolder(itemView: View) : n1_2(itemView) {
    val nameView: TextView = itemView.findViewById(R.id.name)
    val imageView: ImageView = itemView.findViewById(R.id.Vimage)
    val descView: TextView = itemView.findViewById(R.id.desc)
    val sizeView: TextView = itemView.findViewById(R.id.tv_size)
    val dateTimeView: TextView = itemView.findViewById(R.id.tv_dateTime)
}
