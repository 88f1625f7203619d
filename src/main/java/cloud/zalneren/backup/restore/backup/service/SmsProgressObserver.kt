package cloud.zalneren.backup.restore.backup.service

import android.util.Log
import androidx.work.WorkInfo
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.backup.ui.SetProgressForProcessingAction
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.runDelayed

/**
 * Reports SMS backup progress. The percentage is read under "progress"; updates without it read 0.
 */
class SmsProgressObserver(private val service: BackupBackgroundService) : (WorkInfo?) -> Unit {
    override fun invoke(workInfo: WorkInfo?) {
        if (workInfo != null) {
            Log.d(service.TAG, workInfo.toString())
            val progress = workInfo.progress.getInt("progress", 0)
            if (progress >= 0) {
                Log.d("DriveProcess1", progress.toString())
                // For example, 1,000 messages at 33% gives 330. Fractions are truncated. Throws if
                // Common.totalNumOfSMS is null.
                val total = ((Common.totalNumOfSMS!!.toDouble()) * (progress / 100.0)).toInt()
                Log.d(service.TAG, total.toString() + "/" + Common.totalNumOfSMS.toString() + "  " + workInfo.state.isFinished)
                if (!workInfo.state.isFinished) {
                    BackupUiHelper.updateProcessingProgress(
                        progress,
                        Common.totalNumOfSMS.toString().toInt(),
                        "SMS",
                        workInfo.state.isFinished
                    )
                    service.showNotification(
                        total,
                        progress,
                        Common.totalNumOfSMS.toString().toInt(),
                        "Foreground Service ID",
                        true
                    )
                } else {
                    // parsed only to validate the total
                    Common.totalNumOfSMS.toString().toInt()
                    // Finished work holds no progress and reads 0, so it lands here. Progress is
                    // shown as complete with the full message count only when the work succeeded.
                    val succeeded = workInfo.state == WorkInfo.State.SUCCEEDED
                    BackupUiHelper.updateProcessingProgress(
                        if (succeeded) 100 else progress,
                        Common.totalNumOfSMS.toString().toInt(),
                        "SMS",
                        workInfo.state.isFinished
                    )
                    service.showNotification(
                        if (succeeded) Common.totalNumOfSMS.toString().toInt() else total,
                        if (succeeded) 100 else progress,
                        Common.totalNumOfSMS.toString().toInt(),
                        "Foreground Service ID",
                        true
                    )
                    // A failed count puts the screen back into its ready state, as 100% does.
                    if (workInfo.state == WorkInfo.State.FAILED) BackupUiHelper.getContext().runDelayed(1000, SetProgressForProcessingAction)
                }
            }
        }
    }
}
