/*
 * Shows the restore-completed dialog and decides how the screen closes afterwards. Both callbacks
 * passed to showProgressDialog run the same branching on Common.currentRequestType, which is
 * compared with the localized sms string resource, so a change to one must be made to the other
 * too. Every branch hides loading before closing the screen through ScreenExit.
 */
package cloud.zalneren.backup.restore.restore.ui

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.isDefaultSmsApp
import cloud.zalneren.backup.restore.utils.extentions.openMessagesApp
import cloud.zalneren.backup.restore.utils.extentions.showProgressDialog
import cloud.zalneren.backup.restore.utils.ScreenExit

/**
 * The fourth argument is false only for SMS restores: a request type equal to the sms string
 * yields false, and any other type yields true.
 */
val SetProgressDone: () -> Unit = {
    showProgressDialog(RestoreUtils.context, RestoreUtils.context.getString(R.string.restoreCompletedSuccessfully), R.raw.done, Common.currentRequestType != RestoreUtils.context.getString(R.string.sms), {
        // Only an SMS restore while this app is the default SMS app asks about reverting. Every
        // path ends with ScreenExit.hideLoading and then ScreenExit.close.
        if(Common.currentRequestType == RestoreUtils.context.getString(R.string.sms)) {
            if (RestoreUtils.context.isDefaultSmsApp()){
                // The revert prompt receives two callbacks and true; only the first callback also
                // opens the messages app, and it does so after the screen is closed.
                RestoreUtils.showBottomSheet(RestoreUtils.context.getString(R.string.revert_back_msg),{
                    ScreenExit.hideLoading(RestoreUtils.context)
                    ScreenExit.close(RestoreUtils.context)
                    RestoreUtils.context.openMessagesApp()
                },{
                    ScreenExit.hideLoading(RestoreUtils.context)
                    ScreenExit.close(RestoreUtils.context)
                },true)
            }else{
                ScreenExit.hideLoading(RestoreUtils.context)
                ScreenExit.close(RestoreUtils.context)
            }
        }else{
            ScreenExit.hideLoading(RestoreUtils.context)
            ScreenExit.close(RestoreUtils.context)
        }
    }
        , {
            // This callback repeats the first one's decision: an SMS restore while this app is the
            // default SMS app shows the revert prompt, and any other case exits straight away.
            if(Common.currentRequestType == RestoreUtils.context.getString(R.string.sms)){
                if (RestoreUtils.context.isDefaultSmsApp()){
                    RestoreUtils.showBottomSheet(RestoreUtils.context.getString(R.string.revert_back_msg),{
                        ScreenExit.hideLoading(RestoreUtils.context)
                        ScreenExit.close(RestoreUtils.context)
                        RestoreUtils.context.openMessagesApp()
                    },{
                        ScreenExit.hideLoading(RestoreUtils.context)
                        ScreenExit.close(RestoreUtils.context)
                    },true)
                }else{
                    ScreenExit.hideLoading(RestoreUtils.context)
                    ScreenExit.close(RestoreUtils.context)
                }
            }else{
                ScreenExit.hideLoading(RestoreUtils.context)
                ScreenExit.close(RestoreUtils.context)
            }

        })
}
