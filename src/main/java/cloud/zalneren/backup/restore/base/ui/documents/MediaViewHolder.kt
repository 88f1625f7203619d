/*
 * Holds the six views of one document_item row, which MediaAdapter fills in when binding.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cloud.zalneren.backup.restore.R

import app.diff.BaseViewHolder

/**
 * Each view lookup runs once per created holder, and an id missing from the layout fails here,
 * because a null result cannot be assigned to the non-null property.
 */
class MediaViewHolder(view: View) : BaseViewHolder(view) {
    val nameView: TextView = view.findViewById(R.id.documentName)
    val descView: TextView = view.findViewById(R.id.documentDesc)
    val sizeView: TextView = view.findViewById(R.id.tv_size)
    val dateView: TextView = view.findViewById(R.id.tv_dateTime)
    val selectionView: ImageView = view.findViewById(R.id.selection)
    val imageView: ImageView = view.findViewById(R.id.image)
}
