/*
 * Holds a directory row's name text, image and selection icon, each looked up once by resource id
 * from the row view.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.diff.n1_2
import cloud.zalneren.backup.restore.R

class DirectoryViewHolder(view: View) : n1_2(view)
{
    val directoryName: TextView = view.findViewById(R.id.directoryName)
    val directoryImage: ImageView = view.findViewById(R.id.directory_Image)
    val selectionIcon: ImageView = view.findViewById(R.id.selection)
}
