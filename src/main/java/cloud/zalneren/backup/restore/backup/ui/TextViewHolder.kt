/*
 * Holds a row's TextView, found once by R.id.textView when the holder is built, so binding skips
 * lookups.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.view.View
import android.widget.TextView
import cloud.zalneren.backup.restore.R
import app.diff.BaseViewHolder

class TextViewHolder(view: View) : BaseViewHolder(view) {
    @JvmField
    val textView: TextView = view.findViewById(R.id.textView)
}
