/*
 * Click handler in which action 0 closes the given activity and any other value opens
 * RestoreProcessActivity, with no check that there is anything to restore.
 */
package cloud.zalneren.backup.restore.sms.ui

import android.content.Intent
import android.view.View
import cloud.zalneren.backup.restore.restore.ui.RestoreProcessActivity

class ViewActionListener(private val activity: ViewActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.finish()
            else -> activity.startActivity(
                Intent(
                    activity,
                    RestoreProcessActivity::class.java
                )
            )
        }
    }
}
