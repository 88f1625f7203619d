/*
 * Receives the result of an activity launched for result and routes it to one of two screens,
 * chosen by kind: 0 for BackupAllSelectionActivity, any other value for CategoriesActivityy. On
 * RESULT_OK both branches pass the activity and two callbacks to d_2.A. The first callback
 * continues the SMS flow of that screen and the second is empty. Other outcomes differ: the
 * selection screen unchecks its SMS switch, while the categories screen shows a toast only for
 * RESULT_CANCELED.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.app.Activity
import app.ui.binding.BackupAllSelectionBinding
import cloud.zalneren.backup.restore.base.ui.BaseBindingActivity
import cloud.zalneren.backup.restore.utils.extentions.showToast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult as ResultData

class DefaultsChangeListener(
    private val owner: BaseBindingActivity<*>,
    private val kind: Int
) : ActivityResultCallback<ResultData> {

    override fun onActivityResult(obj: ResultData) {
        when (kind) {
            0 -> {
                val activity = owner as BackupAllSelectionActivity
                val result = obj as ResultData
                if (result.resultCode == Activity.RESULT_OK) {
                    com.bumptech.glide.d_2.A(
                        activity,
                        {
                            activity.requestSwitchPermission()
                        },
                        {
                        },
                    )
                } else {
                    // Any code other than RESULT_OK, not only cancellation, unchecks the SMS
                    // switch, so the selection stays in step with the failed step.
                    val binding = activity.binding as BackupAllSelectionBinding
                    binding.smsSwitch.isChecked = false
                }
            }
            else -> {
                val activity = owner as CategoriesActivityy
                val result = obj as ResultData
                val activityResultCode = result.resultCode
                if (activityResultCode == Activity.RESULT_OK) {
                    com.bumptech.glide.d_2.A(
                        activity,
                        {
                            activity.startSmsBackup()
                        },
                        {
                        },
                    )
                } else if (activityResultCode == Activity.RESULT_CANCELED) {
                    activity.showToast("cancelled")
                }
            }
        }
    }

}
