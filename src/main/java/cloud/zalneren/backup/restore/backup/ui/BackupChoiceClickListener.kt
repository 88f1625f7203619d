/*
 * Routes taps on the backup choice screen by clickId. Ids 0 and any unknown id finish the
 * activity. Ids 1 and 2 log a Firebase event with an empty "type" value, then launch the system or
 * media opening block on Dispatchers.IO in the activity's lifecycleScope, which cancels the block
 * if the activity is destroyed.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackupChoiceClickListener(private val activity: BackupChoiceActivity, private val clickId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(clickId) {
            0 -> {
                activity.finish()
            }
            1 -> {
                val bundle = Bundle()
                bundle.putString("type", "")
                activity.firebaseAnalytics.logEvent("backup_all_system_activity_open_event", bundle)
                // The event is logged before the launch, so it is recorded even when the block
                // later fails or is cancelled.
                activity.lifecycleScope.launch(Dispatchers.IO, block = openSystemBackupBlock(activity))
            }
            2 -> {
                val bundle = Bundle()
                bundle.putString("type", "")
                activity.firebaseAnalytics.logEvent("backup_all_media_activity_open_event", bundle)
                activity.lifecycleScope.launch(Dispatchers.IO, block = openMediaBackupBlock(activity))
            }
            else -> {
                activity.finish()
            }
        }
    }
}
