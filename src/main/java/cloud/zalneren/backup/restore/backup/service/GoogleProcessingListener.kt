/*
 * Turns WorkManager updates for the processing stage into progress shown through BackupUiHelper,
 * the service notification and the BackupActivity views. Each update's percentage is scaled
 * against the number of paths PathPreferences.getFinalPaths returns. Success pins both displays at
 * 100 and restores the finished layout, and failure shows the retry error.
 */
package cloud.zalneren.backup.restore.backup.service

import android.util.Log
import android.view.View
import androidx.work.WorkInfo
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.utils.PathPreferences
import helpers.ActivityMessages

class GoogleProcessingListener(private val service: BackupBackgroundService) : Function1<WorkInfo?, Unit> {

    /**
     * A null WorkInfo is ignored. The success and failure checks run even when no progress value
     * was read.
     */
    override fun invoke(workInfo: WorkInfo?) {
        if (workInfo != null) {
            Log.d(service.TAG, workInfo.toString())
            val progress = ActivityMessages.readProgress(workInfo.progress, "progress")
            val state = workInfo.state

            if (progress >= 0) {
                Log.d("DriveProcess1", progress.toString())
                // Scales the percentage to a path count and truncates it: 40% of 25 paths gives
                // (0.4 * 25).toInt() = 10.
                val taskProgress = (progress / 100.0 * PathPreferences.getFinalPaths(service.context).size).toInt()
                Log.d(service.TAG, "$taskProgress/${PathPreferences.getFinalPaths(service.context).size}")
                // Only running updates go through here. The terminal states are handled below with
                // fixed values.
                if (!state.isFinished) {
                    BackupUiHelper.updateProcessingProgress(
                        progress,
                        PathPreferences.getFinalPaths(service.context).size,
                        "PHOTOS",
                        state.isFinished
                    )
                    service.showNotification(taskProgress, progress, PathPreferences.getFinalPaths(service.context).size, "FS BP", true)
                }
            }
            if (state == WorkInfo.State.SUCCEEDED) {
                Log.d("DriveProcess1", "SUCCEEDED")
                PathPreferences.getFinalPaths(service.context).size
                BackupUiHelper.updateProcessingProgress(100, PathPreferences.getFinalPaths(service.context).size,"PHOTOS", state.isFinished)
                service.showNotification(PathPreferences.getFinalPaths(service.context).size, 100, PathPreferences.getFinalPaths(service.context).size, "FS BP",true)
                // Success makes the progress bar determinate again and shows the file count, the
                // percentage and the start button.
                BackupActivity.binding.progressBar.isIndeterminate = false
                BackupActivity.binding.tvNumbersOfFiles.visibility = View.VISIBLE
                BackupActivity.binding.tvPer.visibility = View.VISIBLE
                BackupActivity.binding.btnStart.visibility = View.VISIBLE
                BackupUiHelper.logProcessingCounts()
            }
            // A failure only offers a retry. CANCELLED has no handling in this listener.
            if (state == WorkInfo.State.FAILED) {
                Log.d("DriveProcess1", "FAILED")
                BackupUiHelper.showRetryError()
            }
        }
    }
}
