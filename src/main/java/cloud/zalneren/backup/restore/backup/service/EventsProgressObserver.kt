/*
 * Turns WorkManager updates for the events backup into a percentage and a done count, and sends
 * both to BackupUiHelper and the service's foreground notification. The scale is the size of
 * Common.totalEvents, read again on every call. Running work reports the published percentage.
 * Finished work takes a second branch that shows 100% on success and, on failure, schedules
 * SetProgressForProcessingAction after one second.
 */
package cloud.zalneren.backup.restore.backup.service

import android.util.Log
import androidx.work.WorkInfo
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.backup.ui.SetProgressForProcessingAction
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.runDelayed

class EventsProgressObserver(private val service: BackupBackgroundService) : (WorkInfo?) -> Unit {
    override fun invoke(workInfo: WorkInfo?) {
        if (workInfo != null) {
            Log.d(service.TAG, workInfo.toString())
            // A missing value reads 0, not a negative number, so the guard below passes for every
            // update unless the work publishes a negative value.
            val progress = workInfo.progress.getInt("progress", 0)
            if (progress >= 0) {
                Log.d("DriveProcess1", progress.toString())
                // The done count is that percentage of the list size, truncated toward zero: 37%
                // of 250 events gives 92.5, shown as 92.
                val total = ((progress / 100.0) * (Common.totalEvents.size)).toInt()
                Log.d(service.TAG, total.toString() + "/" + Common.totalEvents.size.toString() + "  " + workInfo.state.isFinished)
                // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so only the other states
                // take this branch.
                if (!workInfo.state.isFinished) {
                    BackupUiHelper.updateProcessingProgress(
                        progress,
                        Common.totalEvents.size,
                        "EVENTS",
                        workInfo.state.isFinished
                    )
                    // The notification gets the done count, the percentage and the list size, in
                    // that order.
                    service.showNotification(
                        total,
                        progress,
                        Common.totalEvents.size,
                        "Foreground Service ID",
                        true
                    )
                } else {
                    // parsed only to validate the total
                    Common.totalEvents.size.toString().toInt()
                    // Finished work holds no progress and reads 0, so it lands here. On success the
                    // bar is forced to 100% and the whole list size.
                    val succeeded = workInfo.state == WorkInfo.State.SUCCEEDED
                    // Cancelled work is neither succeeded nor failed, so it reports the percentage
                    // read above and schedules no reset.
                    BackupUiHelper.updateProcessingProgress(
                        if (succeeded) 100 else progress,
                        Common.totalEvents.size,
                        "EVENTS",
                        workInfo.state.isFinished
                    )
                    service.showNotification(
                        if (succeeded) Common.totalEvents.size else total,
                        if (succeeded) 100 else progress,
                        Common.totalEvents.size,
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
