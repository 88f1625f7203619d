package cloud.zalneren.backup.restore.restore.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.R

/**
 * Row views are looked up once, when the holder is created. Every ID must exist in the inflated
 * layout, or assigning the missing view to these non-null properties throws.
 */
class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val contactNamex: TextView = itemView.findViewById(R.id.directoryName)
    val contactSizex: TextView = itemView.findViewById(R.id.tv_sizOfContactsItem)
    val contactNumx: TextView = itemView.findViewById(R.id.tv_numOfContactsItem)
    val contactTimex: TextView = itemView.findViewById(R.id.tv_dateTimeContactItem)
    val contactsMainLayout: LinearLayout = itemView.findViewById(R.id.contactLayout)
    val checkBox: LinearLayout = itemView.findViewById(R.id.selectionLayout)
    val contactImage: ImageView = itemView.findViewById(R.id.directory_Image)
    val selectedView: ImageView = itemView.findViewById(R.id.selection)
}
