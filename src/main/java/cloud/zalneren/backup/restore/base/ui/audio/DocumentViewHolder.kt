/*
 * Holds the views of one row inflated from the document_item layout. Each view is looked up once,
 * so the list adapter can fill the name, description, details area, selection mark and icon
 * without searching again.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cloud.zalneren.backup.restore.R
import app.diff.n1_2

class DocumentViewHolder(itemView: View) : n1_2(itemView) {

    val nameText: TextView = itemView.findViewById(R.id.documentName)

    val descText: TextView = itemView.findViewById(R.id.documentDesc)

    val detailsLayout: LinearLayout = itemView.findViewById(R.id.detailsLayout)

    val selectionIcon: ImageView = itemView.findViewById(R.id.selection)

    val imageView: ImageView = itemView.findViewById(R.id.image)
}
