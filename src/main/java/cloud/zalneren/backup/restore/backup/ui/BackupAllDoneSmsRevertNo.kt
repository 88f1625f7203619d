package cloud.zalneren.backup.restore.backup.ui

import cloud.zalneren.backup.restore.utils.ScreenExit

object BackupAllDoneSmsRevertNo : () -> Unit {
    override fun invoke() {
        with(BackupActivity) {
            // Same two ScreenExit calls as the Yes path, but the messages app is not opened.
            ScreenExit.hideLoading(context)
            ScreenExit.close(context)
        }
    }
}
