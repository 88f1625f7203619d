package cloud.zalneren.backup.restore.backup.service

import android.util.Log
import androidx.work.WorkInfo
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.backup.ui.SetProgressForProcessingAction
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.runDelayed

/**
 * Reports call log backup progress. Work that has published nothing, or has finished, reads 0.
 */
class CallLogsProgressObserver(private val service: BackupBackgroundService) : (WorkInfo?) -> Unit {
    override fun invoke(workInfo: WorkInfo?) {
        if (workInfo != null) {
            Log.d(service.TAG, workInfo.toString())
            val progress = workInfo.progress.getInt("progress", 0)
            if (progress >= 0) {
                Log.d("DriveProcess1", progress.toString())
                // For example, 120 call logs at 50% gives 60. The double product is truncated, not
                // rounded. Throws if Common.totalNumOfCallogs is null.
                val total = ((Common.totalNumOfCallogs!!.toDouble()) * (progress / 100.0)).toInt()
                Log.d(service.TAG, total.toString() + "/" + Common.totalNumOfCallogs.toString() + "  " + workInfo.state.isFinished)
                if (!workInfo.state.isFinished) {
                    BackupUiHelper.updateProcessingProgress(
                        progress,
                        Common.totalNumOfCallogs.toString().toInt(),
                        "CALLOGS",
                        workInfo.state.isFinished
                    )
                    service.showNotification(
                        total,
                        progress,
                        Common.totalNumOfCallogs.toString().toInt(),
                        "Foreground Service ID",
                        true
                    )
                } else {
                    // parsed only to validate the total
                    Common.totalNumOfCallogs.toString().toInt()
                    val succeeded = workInfo.state == WorkInfo.State.SUCCEEDED
                    // Finished work holds no progress and reads 0, so it lands here. Only succeeded
                    // work jumps the UI and the notification to 100% and the full count.
                    BackupUiHelper.updateProcessingProgress(
                        if (succeeded) 100 else progress,
                        Common.totalNumOfCallogs.toString().toInt(),
                        "CALLOGS",
                        workInfo.state.isFinished
                    )
                    service.showNotification(
                        if (succeeded) Common.totalNumOfCallogs.toString().toInt() else total,
                        if (succeeded) 100 else progress,
                        Common.totalNumOfCallogs.toString().toInt(),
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
