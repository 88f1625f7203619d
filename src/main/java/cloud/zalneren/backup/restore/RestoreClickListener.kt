package cloud.zalneren.backup.restore

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import cloud.zalneren.backup.restore.utils.Common

/**
 * The info button of the selection dialog shown after a backup is downloaded: previews the
 * backup (SMS conversations, or the contacts, events or call logs) and closes the dialog. The
 * preview screens are named by class name, so the dialog helpers do not depend on them.
 */
class RestoreClickListener(private val context: Context, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val preview = if (Common.currentRequestType == context.getString(R.string.sms))
            "cloud.zalneren.backup.restore.sms.ui.ConversationViewActivity"
        else "cloud.zalneren.backup.restore.sms.ui.ViewActivity"
        context.startActivity(Intent().setClassName(context, preview))
        dialog.dismiss()
    }
}
