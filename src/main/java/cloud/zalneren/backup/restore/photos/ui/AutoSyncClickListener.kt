/*
 * Handles the clicks of the auto-sync screen with one listener instance per control: the viewId
 * given at construction, not the clicked view, picks the action. Case 0 closes the activity, and
 * case 1 toggles the Google Drive checkbox and starts Google sign-in. Case 2 asks the user to
 * confirm cancelling an existing schedule, and any other value opens the schedule or update
 * dialog. State is shared through the activity's binding and the Common flags, and the last case
 * opens a dialog only while the checkbox is checked. Every branch except 0 catches exceptions and
 * only prints them.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.view.LayoutInflater
import android.view.View
import app.ui.binding.CautionDialogBinding
import cloud.zalneren.backup.restore.DismissNavigator
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.showToast
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import androidx.appcompat.app.AlertDialog
import signin.GoogleSignInHelper
import app.work.util.AppHelper

class AutoSyncClickListener(
    val autoSyncActivity: AutoSyncActivity,
    val viewId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (viewId) {
            0 -> {
                autoSyncActivity.finish()
            }

            1 -> {
                try {
                    // Flips the checkbox in code and copies the new state into the shared
                    // Common.isGoogleDrive flag.
                    autoSyncActivity.binding.googleDriveCheckBox.isChecked =
                        !autoSyncActivity.binding.googleDriveCheckBox.isChecked
                    Common.isGoogleDrive = autoSyncActivity.binding.googleDriveCheckBox.isChecked
                    // Unchecking only greys the label; no network check or sign-in happens on this
                    // path.
                    if (!Common.isGoogleDrive) {
                        autoSyncActivity.binding.googleDriveCheckBox.setTextColor(autoSyncActivity.resources.getColor(R.color.dis))
                        return
                    }
                    // Sign-in needs Wi-Fi or mobile data. With neither, the dialog is shown and
                    // the method returns, leaving the checkbox checked and its label colour
                    // unchanged.
                    if (!GoogleSignInHelper.isWifiConnected(autoSyncActivity) && !GoogleSignInHelper.isMobileDataConnected(
                            autoSyncActivity
                        )
                    ) {
                        AppHelper.showNoInternetDialog(autoSyncActivity,
                            autoSyncActivity.resources.getString(R.string.noInternet)
                        ) {}
                        return
                    }

                    autoSyncActivity.binding.googleDriveCheckBox.setTextColor(
                        autoSyncActivity.resources.getColor(R.color.white)
                    )
                    // Asks for the default sign-in plus email and profile. The intent goes through
                    // the activity's resultLauncher, so the result arrives in the callback that
                    // launcher was registered with.
                    val googleSignInOptions =
                        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .requestProfile()
                            .build()
                    autoSyncActivity.resultLauncher.launch(
                        GoogleSignInHelper.getSignInClient(
                            autoSyncActivity,
                            googleSignInOptions
                        ).signInIntent
                    )
                } catch (e: Exception) {
                    println(e.toString())
                }
            }

            2 -> {

                // Cancelling requires an existing schedule, tracked by Common.isSchedualed;
                // otherwise only a toast is shown.
                if (Common.isSchedualed) {
                    try {
                        val dialogBinding =
                            CautionDialogBinding.inflateCaution(LayoutInflater.from(autoSyncActivity))
                        val builder = AlertDialog.Builder(
                            autoSyncActivity
                        ).create()
                        builder.setView(dialogBinding.root)
                        builder.setCancelable(false)
                        // If getWindow() returned null, the exception from !! is caught below and
                        // no dialog is shown.
                        builder.getWindow()!!
                            .setBackgroundDrawableResource(R.drawable.transparent_bg)
                        dialogBinding.titleView.text =
                            autoSyncActivity.getResources()
                                .getString(R.string.areYouSureWantToCancel).toString()
                        // The dialog cannot be cancelled, so it closes only through its yes or
                        // cancel button. The dismiss listener is set after show() but before any
                        // dismissal can happen.
                        builder.show()
                        builder.setOnDismissListener(DismissNavigator(7))
                        dialogBinding.yesButton.setOnClickListener(
                            AutoSyncDialogClickListener(
                                builder,
                                autoSyncActivity,
                                1
                            )
                        )
                        dialogBinding.cancelButton.setOnClickListener(
                            DialogDismissClickListener(
                                builder,
                                1
                            )
                        )
                    } catch (e: Exception) {
                        println(e.toString())
                    }
                } else {
                    showToast(autoSyncActivity,"No Scheduled is set!")
                }
            }

            else -> {
                try {
                    // Google Drive must be checked first. The dialog is chosen by an exact match
                    // of the button text against R.string.update, so that label must come from the
                    // same resource.
                    if (autoSyncActivity.binding.googleDriveCheckBox.isChecked) {
                        if (autoSyncActivity.binding.scheduleButton.text ==
                            autoSyncActivity.resources.getString(R.string.update)
                        ) {
                            autoSyncActivity.showUpdateDialog()
                        } else {
                            autoSyncActivity.showScheduleDialog()
                        }
                    } else {
                        showToast(autoSyncActivity,autoSyncActivity.getString(R.string.pleaseSelectGoogleDrive))
                    }
                } catch (e: Exception) {
                    println(e.toString())
                }
            }
        }
    }
}
