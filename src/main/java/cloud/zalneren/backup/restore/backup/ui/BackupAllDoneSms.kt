package cloud.zalneren.backup.restore.backup.ui

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.isDefaultSmsApp
import kotlinx.coroutines.y_2

object BackupAllDoneSms : () -> Unit {
    override fun invoke() {
        with(BackupActivity) {
            when {
                isRequestType(R.string.sms, Common.currentRequestType) -> {
                    // Only an SMS backup made while this app is the default SMS app asks whether
                    // to hand that role back. Every other path runs the same two y_2 calls
                    // directly.
                    if (context.isDefaultSmsApp()) {
                        showDialog(
                            context.getString(R.string.revert_back_msg),
                            BackupAllDoneSmsRevertYes,
                            BackupAllDoneSmsRevertNo,
                            true
                        )
                    } else {
                        y_2.p(context)
                        y_2.x(context)
                    }
                }
                else -> {
                    y_2.p(context)
                    y_2.x(context)
                }
            }
        }

    }

}
