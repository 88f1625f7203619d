/*
 * Reacts to a finished Play services task on behalf of MainActivity, and the type passed in picks
 * the outcome. Type 0 is a sign-in. The task's exception and cancel state are logged first. On
 * success it shows the logged-in dialog, starts handleSignData and marks the Drive switch as
 * connected. On failure it unchecks the switch, restores the connect label and shows a toast. Any
 * other type is a sign-out, which shows a toast and resets the switch.
 */
package cloud.zalneren.backup.restore.base.ui

import android.util.Log
import android.widget.Toast
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.extentions.showProgressDialog
import cloud.zalneren.backup.restore.utils.extentions.showToastRes
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch
import java.util.Objects

class DriveAuthListener<T>(private val activity: MainActivity, private val type: Int) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        when (type) {
            0 -> {
                when (MainActivity.DEFAULT_FLAG) {
                    else -> {


                        Log.d(activity.TAG, "exception" + task.exception.toString())
                        Log.d(
                            activity.TAG,
                            "isCancellled" + task.isCanceled.toString()
                        )
                        if (task.isSuccessful) {
                            showProgressDialog(
                                activity,
                                activity.getString(R.string.loggedInSuccessfully),
                                R.raw.login_success,
                                true,
                                MainActivity.SignDismiss,
                                MainActivity.SignDismiss
                            )

                            // launch returns at once, so the switch and label below are updated
                            // without waiting for handleSignData, and the coroutine is bound to
                            // the activity's lifecycle.
                            activity.lifecycleScope.launch { activity.handleSignData() }

                            activity.binding.btnGoogleDrive.setChecked(true)
                            activity.binding.tvGoogleDrive.setText(activity.getString(R.string.disconnectDrive))


                        } else {
                            Objects.toString(task.exception)
                            Log.d(activity.TAG, "isSuccessful" + task.exception.toString())
                            Log.d(activity.TAG, "isSuccessful" + task.isSuccessful.toString())
                            // On failure the switch and label go back to the disconnected state,
                            // so the screen does not show a connection after a failed task.
                            activity.binding.btnGoogleDrive.setChecked(false)
                            activity.binding.tvGoogleDrive.setText(activity.getString(R.string.connectDrive))
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.notLoggedInSuccessfully),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }



                }
            }
            else -> {
                // Every type other than 0 lands here and is reported as a logout, and the task's
                // result is not read on this path.
                when (MainActivity.DEFAULT_FLAG) {
                    else -> {

                        activity.showToastRes(R.string.loggedOutSuccessfully)

                        activity.binding.btnGoogleDrive.setChecked(false)
                        activity.binding.tvGoogleDrive.setText(activity.getString(R.string.connectDrive))
                    }
                }
            }
        }
    }
}
