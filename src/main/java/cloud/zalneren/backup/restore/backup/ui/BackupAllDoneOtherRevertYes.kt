package cloud.zalneren.backup.restore.backup.ui

import cloud.zalneren.backup.restore.utils.extentions.openMessagesApp
import cloud.zalneren.backup.restore.utils.ScreenExit

object BackupAllDoneOtherRevertYes : () -> Unit {
    override fun invoke() {
        with(BackupActivity) {
            ScreenExit.hideLoading(context)
            ScreenExit.close(context)
            // Opens the messages app after the same two ScreenExit calls.
            context.openMessagesApp()
        }
    }
}
