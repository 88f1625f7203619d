/*
 * View holder that looks up the image, title and description views once from the item layout and
 * passes the view on to n1_2.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cloud.zalneren.backup.restore.R
import app.diff.n1_2

class MediaItemViewHolder(view: View):n1_2(view) {
    val  imageView: ImageView = view.findViewById(R.id.image)
    val  titleView: TextView = view.findViewById(R.id.title)
    val  descriptionView: TextView = view.findViewById(R.id.descrip)
}
