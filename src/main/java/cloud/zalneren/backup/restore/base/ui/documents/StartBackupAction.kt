/*
 * Opens BackupActivity when the shared allImagePathsList holds at least one queued path, and
 * otherwise shows a toast asking for a selection. Because it reads the global list, paths queued
 * from any screen count.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.content.Intent
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast

/**
 * Opens the backup screen when something is selected, otherwise asks for a selection
 */
internal class StartBackupAction(
    private val activity: AllDocumentFilesActivity
) : () -> Unit {
    override fun invoke() {
        if (common_ads.allImagePathsList.isNotEmpty()) {
            activity.startActivity(Intent(activity, BackupActivity::class.java))
        } else {
            activity.showToast("Please select images first!")
        }
    }
}
