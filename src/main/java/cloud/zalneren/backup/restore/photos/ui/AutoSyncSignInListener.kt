/*
 * Receives the result of a Google sign-in started from AutoSyncActivity, in two stages.
 * onActivityResult handles the returned activity result: on RESULT_OK it takes the sign-in task
 * from the intent and attaches a new listener to it, otherwise it shows a connection-error toast.
 * onComplete then reacts to that task and launches handleSignData in the activity's lifecycle
 * scope on success. Both stages keep the schedule switch in step with the outcome and check it
 * only when sign-in succeeds.
 */
package cloud.zalneren.backup.restore.photos.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.extentions.showToast
import kotlinx.coroutines.launch
import signin.GoogleSignInHelper
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class AutoSyncSignInListener(private val activity: AutoSyncActivity) : OnCompleteListener<GoogleSignInAccount>,
    ActivityResultCallback<ActivityResult> {
    override fun onComplete(task: Task<GoogleSignInAccount>) {
        Log.d(activity.logTag, "exception" + task.exception)
        Log.d(activity.logTag, "isCancellled" + task.isCanceled)
        if (task.isSuccessful) {
            Toast.makeText(activity, "Logged In Successfully...", Toast.LENGTH_SHORT).show()
            // The coroutine is tied to the activity's lifecycle, so it is cancelled if the
            // activity is destroyed; the switch below is checked without waiting for it.
            activity.lifecycleScope.launch {
                activity.handleSignData()
            }
            activity.binding.scheduleSwitch.isChecked = true

        } else {
            task.exception.toString()
            Log.d(activity.logTag, "isSuccessful" + task.exception)
            Log.d(activity.logTag, "isSuccessful" + task.isSuccessful)
            activity.binding.scheduleSwitch.isChecked = false
            Toast.makeText(activity, " Not Logged In Successfully...", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(o: ActivityResult) {
        val result = o as ActivityResult
        // Any result code other than RESULT_OK, including the user backing out, takes the
        // connection-error branch.
        if (result.resultCode == Activity.RESULT_OK) {
            val task = GoogleSignInHelper.getSignedInAccountFromIntent(result.data)
            // The new listener needs only the activity, so it handles the task exactly as this
            // instance would.
            task.addOnCompleteListener(
                AutoSyncSignInListener(activity)
            )
        } else{
            activity.showToast(activity.getString(R.string.connnectionError))
            activity.binding.scheduleSwitch.isChecked = false
        }
    }


}
