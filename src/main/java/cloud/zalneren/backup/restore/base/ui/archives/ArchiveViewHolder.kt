/*
 * Holds a row's image, title and descrip views, looked up once so the viewType 0 binding in
 * ArchiveAdapter2 can reuse them.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.diff.BaseViewHolder
import cloud.zalneren.backup.restore.R

class ArchiveViewHolder(view: View) : BaseViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.image)
    val titleView: TextView = view.findViewById(R.id.title)
    val descriptionView: TextView = view.findViewById(R.id.descrip)
}
