/*
 * Reports progress for work that names its own data type under "Type", scaling each percentage by
 * BackupBackgroundService.getTotalCount for that type. Completion is handled outside the progress
 * check, so the lastType field carries the type from running updates to the final one. On success
 * it shows 100% for that type and then calls service.startGoogleProcessing. On failure it shows a
 * retry error.
 */
package cloud.zalneren.backup.restore.backup.service

import android.util.Log
import androidx.work.WorkInfo
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper

class TypedProgressObserver(private val service: BackupBackgroundService) : (WorkInfo?) -> Unit {
    /**
     * Kept across calls on this instance, and null until an update carries a Type.
     */
    private var lastType: String? = null

    override fun invoke(workInfo: WorkInfo?) {
        if (workInfo != null) {
            Log.d(service.TAG, workInfo.toString())

            val progress = workInfo.progress.getInt("progress", -1)
            // Only a non-null type overwrites it, so an update without a Type keeps the earlier
            // one.
            val type = workInfo.progress.getString("Type")?.also { lastType = it }
            if (progress >= 0 && type != null) {
                Log.d("DriveProcess1", progress.toString())
                // For example, 60% of a count of 50 gives 30. Any fraction is truncated.
                val total = ((progress / 100.0) * BackupBackgroundService.getTotalCount(service, type)).toInt()
                Log.d(service.TAG, total.toString() + "/" + BackupBackgroundService.getTotalCount(service,type).toString() + "  " + type)
                if (!workInfo.state.isFinished) {
                    BackupUiHelper.updateProcessingProgress(progress, BackupBackgroundService.getTotalCount(service, type), type, workInfo.state.isFinished)
                    service.showNotification(
                        total,
                        progress,
                        BackupBackgroundService.getTotalCount(service, type),
                        "Foreground Service ID",
                        true
                    )
                }
            }
            // Checked outside the progress guard; finished work reports no progress, so the last
            // type seen while running is used here.
            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                Log.d("DriveProcess1","SUCCEEDED")
                // parsed only to validate the total
                BackupBackgroundService.getTotalCount(service, lastType).toString().toInt()
                // If no update ever carried a Type, lastType is still null here and is passed on
                // as both the label and the count key.
                BackupUiHelper.updateProcessingProgress(100, (BackupBackgroundService.getTotalCount(service, lastType)).toString().toInt(), lastType, workInfo.state.isFinished)
                service.showNotification(
                    BackupBackgroundService.getTotalCount(service, lastType),
                    100,
                    BackupBackgroundService.getTotalCount(service, lastType),
                    "Foreground Service ID",
                    true
                )
                service.startGoogleProcessing()
            }
            if (workInfo.state == WorkInfo.State.FAILED) {
                Log.d("DriveProcess1","FAILED")
                BackupUiHelper.showRetryError()
            }
        }
    }

}
