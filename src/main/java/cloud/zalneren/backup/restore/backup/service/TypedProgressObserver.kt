package cloud.zalneren.backup.restore.backup.service

import android.util.Log
import androidx.work.WorkInfo
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper

/**
 * One observer serves several data kinds. The total comes from getTotalCount for whatever "Type"
 * the work reports.
 */
class TypedProgressObserver(private val service: BackupBackgroundService) : (WorkInfo?) -> Unit {
    override fun invoke(workInfo: WorkInfo?) {
        if (workInfo != null) {
            Log.d(service.TAG, workInfo.toString())

            val progress = workInfo.progress.getInt("progress", -1)
            val type = workInfo.progress.getString("Type")
            if (progress >= 0 && type != null) {
                Log.d("DriveProcess1", progress.toString())
                // For example, a total of 200 at 12% gives 24. The total is looked up again for
                // each call that uses it.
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
            // Checked outside the progress guard, so a missing type reaches getTotalCount as null
            // here.
            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                Log.d("DriveProcess1","SUCCEEDED")
                // parsed only to validate the total
                BackupBackgroundService.getTotalCount(service, type).toString().toInt()
                BackupUiHelper.updateProcessingProgress(100, (BackupBackgroundService.getTotalCount(service, type)).toString().toInt(), type, workInfo.state.isFinished)
                service.showNotification(
                    BackupBackgroundService.getTotalCount(service, type),
                    100,
                    BackupBackgroundService.getTotalCount(service, type),
                    "Foreground Service ID",
                    true
                )
                // Continues to the next stage only after SUCCEEDED. FAILED shows a retry prompt,
                // and CANCELLED does nothing.
                service.startGoogleProcessing()
            }
            if (workInfo.state == WorkInfo.State.FAILED) {
                Log.d("DriveProcess1","FAILED")
                BackupUiHelper.showRetryError()
            }
        }
    }

}
