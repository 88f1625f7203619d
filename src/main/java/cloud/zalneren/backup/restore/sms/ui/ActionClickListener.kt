/*
 * Click handler for `ConversationViewActivity` buttons, chosen by an action code. Code 0 clears
 * the long-press flag and closes the activity. Any other code opens `RestoreProcessActivity` when
 * `Common.totalSms` has messages, and otherwise shows a "no SMS to restore" toast.
 */
package cloud.zalneren.backup.restore.sms.ui

import android.content.Intent
import android.view.View
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.restore.ui.RestoreProcessActivity
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast

class ActionClickListener(private val activity: ConversationViewActivity, private val action: Int) : View.OnClickListener {
    companion object {
        private const val INITIAL_STATE: Int = 0x000
    }

    override fun onClick(view: View) {
        when (action) {
            INITIAL_STATE -> {
                common_ads.setLongPress(false)
                activity.finish()
            }
            else -> if (Common.totalSms.isNotEmpty()) {
                activity.startActivity(
                    Intent(
                        activity,
                        RestoreProcessActivity::class.java
                    )
                )
            } else {
                activity.showToast(activity.getString(R.string.thereAreNoSmsToRestore))
            }
        }
    }
}
