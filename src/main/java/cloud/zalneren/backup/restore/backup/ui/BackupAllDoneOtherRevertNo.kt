package cloud.zalneren.backup.restore.backup.ui

import kotlinx.coroutines.y_2

object BackupAllDoneOtherRevertNo : () -> Unit {
    override fun invoke() {
        with(BackupActivity) {
            // Same two y_2 calls as the Yes path, but the messages app is not opened.
            y_2.p(context)
            y_2.x(context)
        }
    }
}
