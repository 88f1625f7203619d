/*
 * Handles the SMS preview screen's buttons: action 0 closes the activity, and any other action
 * opens RestoreProcessActivity, but only while Common.totalSms has entries.
 */
package cloud.zalneren.backup.restore.sms.ui

import android.content.Intent
import android.view.View
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.restore.ui.RestoreProcessActivity
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.showToast

class SmsViewActionListener(private val activity: SmsViewActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Any value but 0, negatives included, falls to the restore branch.
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                if (Common.totalSms.isNotEmpty()) {
                    activity.startActivity(
                        Intent(
                            activity,
                            RestoreProcessActivity::class.java
                        )
                    )
                } else {
                    // With no messages, the screen stays open and only a toast explains why.
                    activity.showToast(activity.getString(R.string.thereAreNoSmsToRestore))
                }
            }
        }
    }
}
