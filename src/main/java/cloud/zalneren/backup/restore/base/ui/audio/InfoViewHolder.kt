/*
 * Holds a row's image, title and description views, found by id once when the holder is created so
 * that binding need not search again.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cloud.zalneren.backup.restore.R
import app.diff.BaseViewHolder

class InfoViewHolder(view: View) : BaseViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.image)
    val title: TextView = view.findViewById(R.id.title)
    val description: TextView = view.findViewById(R.id.descrip)
}
