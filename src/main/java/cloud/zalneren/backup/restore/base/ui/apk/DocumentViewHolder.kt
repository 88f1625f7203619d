/*
 * Holds the six views of one document_item row, looked up once by id when the holder is made so
 * that later binds can reuse them.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.diff.BaseViewHolder
import cloud.zalneren.backup.restore.R

class DocumentViewHolder(view: View) : BaseViewHolder(view) {
    val nameText: TextView = itemView.findViewById(R.id.documentName)
    val descText: TextView = itemView.findViewById(R.id.documentDesc)
    val selectionView: ImageView = itemView.findViewById(R.id.selection)
    val sizeText: TextView = itemView.findViewById(R.id.tv_size)
    val dateText: TextView = itemView.findViewById(R.id.tv_dateTime)
    /**
     * ApkAdapter loads a directory or zip icon into this view through Glide.
     */
    val thumbnail : ImageView = itemView.findViewById(R.id.image)
}
