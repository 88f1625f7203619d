/*
 * Ends the backup screen once the backup is done. The one exception is an SMS request while this
 * app is the default SMS app: then it shows the revert_back_msg dialog, with
 * BackupAllDoneOtherRevertYes and BackupAllDoneOtherRevertNo as the answers, and each of those
 * answers also ends the screen.
 */
package cloud.zalneren.backup.restore.backup.ui

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.isDefaultSmsApp
import cloud.zalneren.backup.restore.utils.ScreenExit

object BackupAllDoneOther : () -> Unit {
    override fun invoke() {
        with(BackupActivity) {
            when {
                isRequestType(R.string.sms, Common.currentRequestType) -> {
                    if (context.isDefaultSmsApp()) {
                        showDialog(
                            context.getString(R.string.revert_back_msg),
                            BackupAllDoneOtherRevertYes,
                            BackupAllDoneOtherRevertNo,
                            true
                        )
                    } else {
                        // On every direct exit path, the loading view is hidden before the screen
                        // is closed.
                        ScreenExit.hideLoading(context)
                        ScreenExit.close(context)
                    }
                }
                else -> {
                    ScreenExit.hideLoading(context)
                    ScreenExit.close(context)
                }
            }
        }

    }

}
