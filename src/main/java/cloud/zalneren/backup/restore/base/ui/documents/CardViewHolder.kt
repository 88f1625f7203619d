/*
 * Holds a card's icon, title and description views. Each is looked up by id once, when the holder
 * is built.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cloud.zalneren.backup.restore.R
import app.diff.BaseViewHolder

class CardViewHolder(view: View) : BaseViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.image)
    val title: TextView = view.findViewById(R.id.title)
    val description: TextView = view.findViewById(R.id.descrip)
}
