/*
 * Suspend callable that starts BackupBackgroundService as a foreground service, tagged with the
 * turnProcessingOn action.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.content.Intent
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService

class BackupProcessingAction(
    private val activity: BackupActivity,
) {
    suspend operator fun invoke() {
        val backgroundServiceIntent = Intent(activity, BackupBackgroundService::class.java)
        backgroundServiceIntent.action = "turnProcessingOn"
        // Android requires the started service to call startForeground promptly.
        activity.startForegroundService(backgroundServiceIntent)
    }
}
