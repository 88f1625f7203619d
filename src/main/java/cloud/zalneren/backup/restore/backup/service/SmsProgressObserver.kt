package cloud.zalneren.backup.restore.backup.service

import android.util.Log
import androidx.work.WorkInfo
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.utils.Common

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
                    // shown as complete with the full message count.
                    BackupUiHelper.updateProcessingProgress(
                        100,
                        Common.totalNumOfSMS.toString().toInt(),
                        "SMS",
                        workInfo.state.isFinished
                    )
                    service.showNotification(
                        Common.totalNumOfSMS.toString().toInt(),
                        100,
                        Common.totalNumOfSMS.toString().toInt(),
                        "Foreground Service ID",
                        true
                    )
                }
            }
        }
    }
}
