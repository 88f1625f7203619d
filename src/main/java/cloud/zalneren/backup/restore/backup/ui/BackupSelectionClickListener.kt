/*
 * Routes taps on the backup selection screen by kind. Kind 0 and any unknown kind finish the
 * activity. Kinds 1 and 2 launch onCreate3Block or onCreate4Block on Dispatchers.IO in the
 * activity's lifecycleScope, which cancels the block when the activity is destroyed.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackupSelectionClickListener(private val activity: BackupSelectionActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(kind) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.lifecycleScope.launch(Dispatchers.IO, block= onCreate3Block(activity))
            }
            2 -> {
                activity.lifecycleScope.launch(Dispatchers.IO, block= onCreate4Block(activity))
            }
            else -> {
                activity.finish()
            }
        }
    }
}
