/*
 * Holds the body text view of one SMS row, found once when the row is created.
 */
package cloud.zalneren.backup.restore.sms.ui

import android.view.View
import android.widget.TextView
import cloud.zalneren.backup.restore.R
import app.diff.n1_2

class SmsViewHolder(itemView: View) : n1_2(itemView) {
    val body: TextView = itemView.findViewById(R.id.tvBody)
}
