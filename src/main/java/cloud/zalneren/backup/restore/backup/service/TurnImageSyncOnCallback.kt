/*
 * Watches a file backup's WorkInfo and mirrors its progress into the backup screen and the service
 * notification. It takes the work's "progress" percentage and scales it by the size of
 * BackupManagement.getFinalPaths to estimate how many files are done. While the work runs, the
 * screen and notification get the live percentage. Once the state is finished, both show 100 and
 * the full count. SUCCEEDED stops the backup, and FAILED stops it and also shows the retry error.
 */
package cloud.zalneren.backup.restore.backup.service

import helpers.ActivityMessages
import android.util.Log
import androidx.work.WorkInfo
import androidx.work.WorkInfo.State
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.utils.BackupManagement
import cloud.zalneren.backup.restore.utils.Common

class TurnImageSyncOnCallback (val service:BackupBackgroundService) : (WorkInfo?) -> Unit {

    override fun invoke(value: WorkInfo?) {
        if (value != null) {
            Log.d(service.TAG, value.toString())
            val progress: Int = ActivityMessages.getInt(value.progress, "progress")
            val max: String? = value.progress.getString("Total")

            // Nothing is reported while progress reads below zero, but the state checks further
            // down still run. For example, progress 40 with 25 final paths gives 0.4 * 25 = 10.0,
            // shown as 10 files.
            if (progress >= 0) {
                Log.d(service.TAG, progress.toString())
                Log.d(service.TAG, max.toString())
                val backedUpFiles =
                    ((progress.toDouble() / 100) * BackupManagement.getFinalPaths(service.context).size)
                Log.d(
                    service.TAG, "" + backedUpFiles.toInt()
                            + "/" + BackupManagement.getFinalPaths(service.context).size
                )
                if (value.state.isFinished) {

                    BackupUiHelper.updateBackupProgress(100, BackupManagement.getFinalPaths(
                        service.context).size,Common.currentRequestType)
                    service.showNotification(
                        BackupManagement.getFinalPaths(service.context).size, 100,
                        BackupManagement.getFinalPaths(service.context).size, "FS BACKUP", false
                    )
                } else {
                    BackupUiHelper.updateBackupProgress(progress, BackupManagement.getFinalPaths(
                        service.context).size,Common.currentRequestType)
                    service.showNotification(
                        backedUpFiles.toInt(), progress, BackupManagement.getFinalPaths(service.context).size, "FS BACKUP",
                        false
                    )
                }
            }
        }
        if (value?.state == State.SUCCEEDED) {
            Log.d("DriveProcess1", "SUCCEEDED")
            service.stopBackup()


        }
        if (value?.state == State.FAILED) {
            Log.d("DriveProcess1", "FAILED")
            service.stopBackup()
            BackupUiHelper.showRetryError()


        }

    }

}
