/*
 * Handles the result of a Google sign-in task for one of two host screens, picked by the option
 * value given at construction. Option 0 casts the host to AutoBackupActivity and any other value
 * casts it to BackupActivity, so a host of the wrong type throws ClassCastException here. On
 * success it shows a toast and starts the host's follow-up sign-in handling in the host's
 * lifecycleScope, which cancels that work if the activity is destroyed. On failure it only logs
 * and shows a failure toast.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.util.Objects
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AuthResultListener (
    val host: AppCompatActivity,
    val option: Int
) : OnCompleteListener<GoogleSignInAccount> {
    /**
     * onComplete is called when the task ends, whether it succeeded, failed or was cancelled,
     * which is why isSuccessful is checked before any follow-up work is started.
     */
    override fun onComplete(task: Task<GoogleSignInAccount>) {
        when (option) {
            0 -> {
                val activity = host as AutoBackupActivity

                Log.d(activity.logTag, "exception" + task.getException())
                Log.d(activity.logTag, "isCancellled" + task.isCanceled)
                if (task.isSuccessful()) {
                    Toast.makeText(activity, "Logged In Successfully...", Toast.LENGTH_SHORT).show()
                    activity.lifecycleScope.launch { activity.handleSignData() }
                } else {
                    Objects.toString(task.getException())
                    Log.d(activity.logTag, "isSuccessful" + task.getException())
                    Log.d(activity.logTag, "isSuccessful" + task.isSuccessful())
                    Toast.makeText(activity, " Not Logged In Successfully...", Toast.LENGTH_SHORT)
                        .show()

                }

            }
            else -> {
                val activity = host as BackupActivity

                if (task.isSuccessful()) {

                    Toast.makeText(activity, "Logged In Successfully...", Toast.LENGTH_SHORT).show()

                    activity.lifecycleScope.launch { activity.handleSignDataCoroutine() }

                } else {
                    Toast.makeText(activity, "Not Logged In ...", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
}
