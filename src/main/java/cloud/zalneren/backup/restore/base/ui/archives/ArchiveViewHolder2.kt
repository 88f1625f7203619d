/*
 * Holds one archive row's views, looked up once by ID when the holder is created so binding reuses
 * them.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.diff.BaseViewHolder
import cloud.zalneren.backup.restore.R

class ArchiveViewHolder2(view: View): BaseViewHolder(view){

    /**
     * Each property is declared non-null, so an ID missing from the inflated layout throws at
     * construction.
     */
    val nameView: TextView = view.findViewById<TextView>(R.id.documentName)
    val descView:  TextView = view.findViewById<TextView>(R.id.documentDesc)
    val sizeView:  TextView = view.findViewById<TextView>(R.id.tv_size)
    val dateView:  TextView = view.findViewById<TextView>(R.id.tv_dateTime)
    val selectionView:  ImageView = view.findViewById<ImageView>(R.id.selection)
    val imageView:  ImageView = view.findViewById<ImageView>(R.id.image)

}
