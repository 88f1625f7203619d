/*
 * Receives activity results for the auto-backup screen, with the handling chosen by the kind given
 * at construction. Kind 0 shows a confirm dialog with ChangeDefaultsAction on RESULT_OK, and
 * otherwise unchecks a box. Every other kind treats the result as a Google sign-in intent, or
 * shows a connection-error toast when it was not OK.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.extentions.showConfirmDialog
import cloud.zalneren.backup.restore.utils.extentions.showToast
import com.google.android.gms.auth.api.signin.GoogleSignIn

import app.ui.binding.OptionsLayoutBinding

class AutoBackupResultCallback(private val activity: AutoBackupActivity, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(it: ActivityResult) {
        when(kind) {
            0 -> {
                val result = it
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.showConfirmDialog(AutoBackupActivity.ChangeDefaultsAction(activity), AutoBackupActivity.OnClickListenersNoOp)
                }
                else  {
                    val binding = activity.binding as OptionsLayoutBinding
                    // checkTen is the box that adds the SMS category in
                    // AutoBackupDialogClickListener, so a refused request leaves SMS unselected.
                    binding.checkTen.isChecked = (false)
                }
            }
            else -> {
                val result = it
                if (result.resultCode == Activity.RESULT_OK) {
                    // The sign-in Task completes asynchronously, and its outcome goes to
                    // AuthResultListener with kind 0.
                    GoogleSignIn.getSignedInAccountFromIntent(result.data).addOnCompleteListener(AuthResultListener(activity, 0))
                } else {
                    activity.showToast(activity.getString(R.string.connnectionError))
                }
            }
        }
    }
}
