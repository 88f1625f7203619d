package cloud.zalneren.backup.restore.photos.ui

import activityresult.ActivityResult
import activityresult.ActivityResultCallback
import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.extentions.showToast
import kotlinx.coroutines.launch
import signin.GoogleSignInHelper
import tasks.InterstitialCallback
import tasks.OnCompleteListener
import tasks.Task

/**
 * Handles the sign-in activity result and the Task that result yields. A fresh instance of this
 * class is attached as that Task's completion listener.
 */
class AutoSyncSignInListener(private val activity: AutoSyncActivity) : OnCompleteListener,
    ActivityResultCallback {
    override fun onComplete(task: Task) {
        Log.d(activity.logTag, "exception" + task.exception)
        // The cast requires every Task passed here to be an InterstitialCallback. Any other Task
        // type throws ClassCastException.
        Log.d(activity.logTag, "isCancellled" + (task as InterstitialCallback).canceled)
        if (task.isSuccessful) {
            Toast.makeText(activity, "Logged In Successfully...", Toast.LENGTH_SHORT).show()
            activity.lifecycleScope.launch {
                activity.handleSignDataCoroutine()
            }
            // The switch turns on at once, while handleSignDataCoroutine may still be running.
            activity.binding.scheduleSwitch.isChecked = true

        } else {
            task.exception.toString()
            Log.d(activity.logTag, "isSuccessful" + task.exception)
            Log.d(activity.logTag, "isSuccessful" + task.isSuccessful)
            activity.binding.scheduleSwitch.isChecked = false
            Toast.makeText(activity, " Not Logged In Successfully...", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(o: Any) {
        val result = o as ActivityResult
        // Any result other than RESULT_OK, including a user cancel, is shown as a connection error
        // and turns the switch off.
        if (result.resultCode == Activity.RESULT_OK) {
            val task = GoogleSignInHelper.getSignedInAccountFromIntent(result.data)
            task.addOnCompleteListener(
                AutoSyncSignInListener(activity)
            )
        } else{
            activity.showToast(activity.getString(R.string.connnectionError))
            activity.binding.scheduleSwitch.isChecked = false
        }
    }


}
