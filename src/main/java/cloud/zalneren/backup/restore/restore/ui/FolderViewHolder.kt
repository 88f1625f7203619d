/*
 * Looks up the row's R.id.textView once per holder so that every bind can reuse it.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.view.View
import android.widget.TextView

import app.diff.BaseViewHolder

import cloud.zalneren.backup.restore.R

class FolderViewHolder(view: View) : BaseViewHolder(view) {
    val fileNameView: TextView = view.findViewById(R.id.textView)
}
