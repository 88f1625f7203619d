package sync

import android.content.Context
import androidx.work.WorkManager
import app.work.util.AppHelper
import cloud.zalneren.backup.restore.photos.ui.AutoSyncActivity

// The photo-sync settings are kept with the auto-sync state in AppHelper.
fun saveSyncSettings(activity: AutoSyncActivity) = AppHelper.saveAutoSyncState(activity)

// Stops the upload work a synced photo started (BackupBackgroundService tags it "BACKUP").
fun cancelSyncWork(context: Context) {
    WorkManager.getInstance(context).cancelAllWorkByTag("BACKUP")
}
