package cloud.zalneren.backup.restore.backup.ui

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.isDefaultSmsApp
import cloud.zalneren.backup.restore.utils.ScreenExit

object BackupAllDoneSms : () -> Unit {
    override fun invoke() {
        with(BackupActivity) {
            when {
                isRequestType(R.string.sms, Common.currentRequestType) -> {
                    // Only an SMS backup made while this app is the default SMS app asks whether
                    // to hand that role back. Every other path runs the same two ScreenExit calls
                    // directly.
                    if (context.isDefaultSmsApp()) {
                        showDialog(
                            context.getString(R.string.revert_back_msg),
                            BackupAllDoneSmsRevertYes,
                            BackupAllDoneSmsRevertNo,
                            true
                        )
                    } else {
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
