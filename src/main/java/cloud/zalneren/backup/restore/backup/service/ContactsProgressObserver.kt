package cloud.zalneren.backup.restore.backup.service

import android.util.Log
import androidx.work.WorkInfo
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.backup.ui.SetProgressForProcessingAction
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.runDelayed

/**
 * Reports contacts backup progress. The percentage is read under "progress"; finished work holds
 * none and reads 0.
 */
class ContactsProgressObserver(private val service: BackupBackgroundService) : (WorkInfo?) -> Unit {
    override fun invoke(workInfo: WorkInfo?) {
        if (workInfo != null) {
            Log.d(service.TAG, workInfo.toString())
            val progress = workInfo.progress.getInt("progress", 0)
            if (progress >= 0) {
                Log.d("DriveProcess1", progress.toString())
                // Turns the percentage into a contact count, truncating. For example, 250 contacts
                // at 37% gives 92.5, shown as 92. Throws if Common.totalNumOfContacts is null.
                val total = ((Common.totalNumOfContacts!!.toDouble()) * (progress / 100.0)).toInt()
                Log.d(service.TAG, total.toString() + "/" + Common.totalNumOfContacts.toString() + "  " + workInfo.state.isFinished)
                // While the work is still running, the UI shows the reported percentage.
                if (!workInfo.state.isFinished) {
                    BackupUiHelper.updateProcessingProgress(
                        progress,
                        Common.totalNumOfContacts.toString().toInt(),
                        "CONTACTS",
                        workInfo.state.isFinished
                    )
                    service.showNotification(
                        total,
                        progress,
                        Common.totalNumOfContacts.toString().toInt(),
                        "Foreground Service ID",
                        true
                    )
                } else {
                    val succeeded = workInfo.state == WorkInfo.State.SUCCEEDED
                    // parsed only to validate the total
                    Common.totalNumOfContacts.toString().toInt()
                    // Finished work holds no progress and reads 0, so it lands here. On success the
                    // bar is then forced to 100% and the full total, whatever percentage came last.
                    BackupUiHelper.updateProcessingProgress(
                        if (succeeded) 100 else progress,
                        Common.totalNumOfContacts.toString().toInt(),
                        "CONTACTS",
                        workInfo.state.isFinished
                    )
                    service.showNotification(
                        if (succeeded) Common.totalNumOfContacts.toString().toInt() else total,
                        if (succeeded) 100 else progress,
                        Common.totalNumOfContacts.toString().toInt(),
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
