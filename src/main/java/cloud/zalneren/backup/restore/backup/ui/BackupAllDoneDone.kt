/*
 * Shows the backup-completed dialog with the done animation, handing it BackupAllDoneSms and
 * BackupAllDoneOther as its two callbacks.
 */
package cloud.zalneren.backup.restore.backup.ui

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.extentions.showProgressDialog

object BackupAllDoneDone : () -> Unit {
    override fun invoke() {
        with(BackupActivity) {
            showProgressDialog(context, context.getString(R.string.backupCompletedSuccessfully), R.raw.done, false, BackupAllDoneSms, BackupAllDoneOther)
        }
    }
}
