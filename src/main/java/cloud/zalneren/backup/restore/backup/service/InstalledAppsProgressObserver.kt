/*
 * Reports installed-apps backup progress from WorkManager updates to BackupUiHelper and the
 * foreground notification. While the work runs, the percentage is scaled by
 * Common.totalNumOfInstalledApps. Completion is handled apart from the progress data. On success
 * the full count comes from BackupBackgroundService.getTotalCount and
 * service.startGoogleProcessing is then called. On failure a retry error is shown. Both paths use
 * the string resource found for RequestType.APP as the UI label.
 */
package cloud.zalneren.backup.restore.backup.service

import android.util.Log
import androidx.work.WorkInfo
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2

class InstalledAppsProgressObserver(private val service: BackupBackgroundService) : (WorkInfo?) -> Unit {
    override fun invoke(workInfo: WorkInfo?) {
        if (workInfo != null) {
            Log.d(service.TAG, workInfo.toString())

            // The default of -1 makes an update with no percentage fail the guard below, so
            // nothing is reported for it.
            val progress = workInfo.progress.getInt("progress", -1)
            val type = workInfo.progress.getString("Type")
            // Both a percentage and a Type entry must be present before anything is reported.
            if (progress >= 0 && type != null) {
                Log.d("DriveProcess1", progress.toString())
                // The !! throws if the app total was never set. For example, 40 apps at 25% gives
                // 10.
                val total = ((Common.totalNumOfInstalledApps!!.toDouble()) * (progress / 100.0)).toInt()
                Log.d(service.TAG, total.toString() + "/" + Common.totalNumOfInstalledApps.toString() + "  " + workInfo.state.isFinished)
                if (!workInfo.state.isFinished) {
                    BackupUiHelper.updateProcessingProgress(progress, Common.totalNumOfInstalledApps.toString().toInt(), service.getString(c_2.e0(RequestType.APP)), workInfo.state.isFinished)
                    service.showNotification(
                        total,
                        progress,
                        Common.totalNumOfInstalledApps.toString().toInt(),
                        "Foreground Service ID",
                        true
                    )
                }
            }
            // Checked outside the progress guard, so it also runs when the finished work has no
            // progress value; the type is then the apps type itself.
            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                Log.d("DriveProcess1","SUCCEEDED")
                val appType = service.getString(c_2.e0(RequestType.APP))
                // parsed only to validate the total
                BackupBackgroundService.getTotalCount(service, appType).toString().toInt()
                BackupUiHelper.updateProcessingProgress(100, (BackupBackgroundService.getTotalCount(service, appType)).toString().toInt(), appType, workInfo.state.isFinished)
                service.showNotification(
                    BackupBackgroundService.getTotalCount(service, appType),
                    100,
                    BackupBackgroundService.getTotalCount(service, appType),
                    "Foreground Service ID",
                    true
                )
                // Runs last, after the completion has been shown in the UI and the notification.
                service.startGoogleProcessing()
            }
            // The per-type observers schedule a delayed reset on failure; this one goes straight
            // to the retry error.
            if (workInfo.state == WorkInfo.State.FAILED) {
                Log.d("DriveProcess1","FAILED")
                BackupUiHelper.showRetryError()
            }
        }
    }

}
