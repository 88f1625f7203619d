/*
 * Shows SMS bodies in a list: f inflates sms_item into an SmsViewHolder, e puts the message body
 * at a position into that holder, and a reports how many messages there are.
 */
package cloud.zalneren.backup.restore.sms.ui

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.sms.model.Massage
import app.diff.n0_2
import app.diff.n1_2

class SmsAdapter : n0_2() {
    /**
     * Must be assigned before a or e runs, or reading it throws.
     */
    lateinit var messages: List<Massage>

    override fun a() = messages.size

    override fun e(holder: n1_2, position: Int) {
        // The cast holds because f only ever creates SmsViewHolder.
        val smsHolder = holder as SmsViewHolder
        val message = messages[position]
        smsHolder.body.apply {
            visibility = View.VISIBLE
            text = message.body
        }
    }

    override fun f(view: RecyclerView): n1_2 {
        // Passing false leaves attaching the row to the list itself.
        val itemView = LayoutInflater.from(view.context).inflate(R.layout.sms_item, view, false)
        return SmsViewHolder(itemView)
    }
}
