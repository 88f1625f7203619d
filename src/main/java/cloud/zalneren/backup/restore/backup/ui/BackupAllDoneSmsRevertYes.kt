package cloud.zalneren.backup.restore.backup.ui

import kotlinx.coroutines.y_2
import cloud.zalneren.backup.restore.utils.extentions.openMessagesApp

object BackupAllDoneSmsRevertYes : () -> Unit {
    override fun invoke() {
        with(BackupActivity) {
            y_2.p(context)
            y_2.x(context)
            // Opens the messages app after the same two y_2 calls.
            context.openMessagesApp()
        }
    }
}
