package cloud.zalneren.backup.restore.base.ui

import android.util.Log
import android.widget.Toast
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.extentions.showProgressDialog
import cloud.zalneren.backup.restore.utils.extentions.showToastRes
import com.google.android.gms.internal.play_billing.u_2
import java.util.Objects

/**
 * A type of 0 handles a sign-in task result; any other type handles sign-out.
 */
class DriveAuthListener(private val activity: MainActivity, private val type: Int) : u6.c_2 {

    override fun c(task: u6.g_2) {
        when (type) {
            0 -> {
                // There is only an else branch, so this runs for every DEFAULT_FLAG value.
                when (MainActivity.DEFAULT_FLAG) {
                    else -> {


                        Log.d(activity.TAG, "exception" + task.g().toString())
                        Log.d(
                            activity.TAG,
                            "isCancellled" + (task as u6.o_2).d.toString()
                        )
                        // On success, three things happen: the confirmation dialog shows, the
                        // sign-data routine starts, and the switch and label switch to the
                        // connected state.
                        if (task.j()) {
                            showProgressDialog(
                                activity,
                                activity.getString(R.string.loggedInSuccessfully),
                                R.raw.login_success,
                                true,
                                handleSignDataSuccess,
                                handleSignDataDismiss(activity)
                            )

                            u_2.j(
                                com.bumptech.glide.d_2.g(activity),
                                null,
                                handleSignDataRoutine(activity),
                                3
                            )

                            // While connected, the label offers to disconnect.
                            activity.binding.switchDrive.setChecked(true)
                            activity.binding.tvDriveStatus.setText(activity.getString(R.string.disconnectDrive))


                        } else {
                            Objects.toString(task.g())
                            Log.d(activity.TAG, "isSuccessful" + task.g().toString())
                            Log.d(activity.TAG, "isSuccessful" + task.j().toString())
                            // On failure, the switch and label go back to the disconnected state
                            // and a toast reports it.
                            activity.binding.switchDrive.setChecked(false)
                            activity.binding.tvDriveStatus.setText(activity.getString(R.string.connectDrive))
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
                when (MainActivity.DEFAULT_FLAG) {
                    else -> {

                        // The sign-out path always reports success and resets the switch, because
                        // the task result is never read here.
                        activity.showToastRes(R.string.loggedOutSuccessfully)

                        activity.binding.switchDrive.setChecked(false)
                        activity.binding.tvDriveStatus.setText(activity.getString(R.string.connectDrive))
                    }
                }
            }
        }
    }
}
