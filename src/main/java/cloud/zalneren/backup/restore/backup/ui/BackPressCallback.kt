package cloud.zalneren.backup.restore.backup.ui

import androidx.activity.OnBackPressedCallback
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import androidx.appcompat.app.AppCompatActivity
import cloud.zalneren.backup.restore.utils.ScreenExit
import com.google.android.gms.auth.api.signin.GoogleSignIn

// action 0 serves BackupActivity, any other value BackupAllSelectionActivity
class BackPressCallback (private val activity: AppCompatActivity, private val action:Int
) : OnBackPressedCallback(
    true
) {
    override fun handleOnBackPressed() {
    // Action 0 assumes activity is a BackupActivity; any other value assumes
    // BackupAllSelectionActivity, and a mismatch throws ClassCastException.
    if (action==0){
        val btn = BackupActivity.binding.actionLabel.text.toString()
        val backupActivity = activity as BackupActivity

        // The confirmation dialog appears only when the label reads the start text,
        // Common.shouldShowDialog is true and an account is signed in; every other path runs
        // ScreenExit.hideLoading then ScreenExit.close at once.
        if (btn == backupActivity.getString(R.string.start)) {
            if (!Common.shouldShowDialog) {
                ScreenExit.hideLoading(backupActivity)
                ScreenExit.close(backupActivity)
            } else {
                if (GoogleSignIn.getLastSignedInAccount(backupActivity) != null) {
                    backupActivity.showExitDialog(
                        backupActivity.getString(R.string.areYouSureYouWantToExit),
                        {
                            ScreenExit.hideLoading(backupActivity)
                            ScreenExit.close(backupActivity)
                        }
                    )
                } else {
                    ScreenExit.hideLoading(backupActivity)
                    ScreenExit.close(backupActivity)
                }
            }
        }
        else {
            ScreenExit.hideLoading(backupActivity)
            ScreenExit.close(backupActivity)
        }
    }
        else{
        (activity as BackupAllSelectionActivity).finish()
    }
    }

}
