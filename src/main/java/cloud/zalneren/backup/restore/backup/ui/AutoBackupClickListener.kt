/*
 * Handles clicks on the auto-backup screen, with the integer action choosing the effect. Actions 1
 * and 2 copy the toggle's state into Common.isGoogleDrive. When the toggle is on and a network
 * check passes, they build Google sign-in options on top of the library defaults and launch the
 * sign-in intent through the activity's settingsLauncher; otherwise they show a no-internet dialog
 * or grey out the toggle text. Action 3 offers a cancel-confirmation dialog only while
 * Common.isSchedualed is set. Action 0 closes the activity, and any other action opens the update
 * or backup interval dialog once the toggle is on.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.view.LayoutInflater
import android.view.View
import app.ui.binding.CautionDialogBinding
import app.ui.binding.OptionsLayoutBinding
import app.work.util.AppHelper
import cloud.zalneren.backup.restore.DismissNavigator
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.showToast
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.internal.Preconditions
import compat.AlertDialogBuilder
import signin.GoogleSignInHelper

/**
 * As in the other listeners here, every branch that touches views casts activity.binding to
 * OptionsLayoutBinding.
 */
class AutoBackupClickListener(val activity : AutoBackupActivity, val action :Int) : View.OnClickListener{
    override fun onClick(view: View?) {
        when(action){
            0->{
                run {

                    // Ends the activity without writing any state.
                    activity.finish()

                }

            }
            1->{
                run {

                    try {

                        // The toggle's state is stored before any network check.
                        // Common.isGoogleDrive therefore stays true even when the no-internet
                        // dialog appears and no sign-in starts.
                        Common.isGoogleDrive =
                            (activity.binding as OptionsLayoutBinding).toggle.isChecked

                        if (Common.isGoogleDrive) {

                            // The reachability check runs only when isNetworkAvailable returns
                            // false, because || short-circuits.
                            if (GoogleSignInHelper.isNetworkAvailable(activity)
                                || GoogleSignInHelper.isInternetReachable(activity)
                            ) {
                                (activity.binding as OptionsLayoutBinding).toggle.setTextColor(activity.resources.getColor(R.color.white))

                                // Default sign-in options with two extra scopes
                                val defaultOptions = GoogleSignInOptions.L
                                Preconditions.checkNotNull(defaultOptions)
                                // Copying into a new HashSet keeps the additions and the removal
                                // below off the default options object. Set semantics make adding
                                // an entry that is already present a no-op.
                                val scopes = HashSet(defaultOptions.q)
                                val serverAuthCodeRequested = defaultOptions.F
                                val forceCodeForRefreshToken = defaultOptions.G
                                val idTokenRequested = defaultOptions.E
                                val serverClientId = defaultOptions.H
                                val account = defaultOptions.D
                                val hostedDomain = defaultOptions.I
                                val extensions = GoogleSignInOptions.l(defaultOptions.J)
                                val logSessionId = defaultOptions.K
                                scopes.add(GoogleSignInOptions.N)
                                scopes.add(GoogleSignInOptions.M)
                                // P is dropped only when Q is also present. With P present and Q
                                // absent, P stays.
                                if (scopes.contains(GoogleSignInOptions.Q)) {
                                    val scope = GoogleSignInOptions.P
                                    if (scopes.contains(scope)) {
                                        scopes.remove(scope)
                                    }
                                }
                                // The set is never empty here, because N was just added and the
                                // removal only runs when Q is present. The isEmpty test is
                                // therefore always false, and O is added exactly when
                                // idTokenRequested is true.
                                if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                                    scopes.add(GoogleSignInOptions.O)
                                }

                                // The scope list handed to the constructor is ordered by the
                                // HashSet's iteration order, not by the order of the adds above.
                                activity.settingsLauncher.launch(
                                    GoogleSignInHelper.getClient(
                                        activity,
                                        GoogleSignInOptions(
                                            3, ArrayList(scopes), account, idTokenRequested,
                                            serverAuthCodeRequested, forceCodeForRefreshToken,
                                            serverClientId, hostedDomain, extensions, logSessionId
                                        )
                                    ).signInIntent
                                )

                            } else {

                                // Neither network check passed, so a dialog with the noInternet
                                // string is shown and OnClickListenersNoOp1 is handed over as its
                                // listener.
                                AppHelper.showNoInternetDialog(
                                    activity,
                                    activity.resources.getString(R.string.noInternet),
                                    AutoBackupActivity.OnClickListenersNoOp1
                                )

                            }
                        } else {

                            (activity.binding as OptionsLayoutBinding).toggle.setTextColor(activity.resources.getColor(R.color.dis))

                        }


                    } catch (exception: Exception) {

                        // Any exception in this branch, including one from the binding cast or
                        // from building the sign-in options, is only printed to standard output,
                        // and the click does nothing more.
                        println(exception.toString())

                    }
                }

            }
            // Action 2 repeats the steps of action 1 without a try/catch, so an exception here
            // propagates out of onClick. Its no-internet dialog gets OnClickListenersNoOp2.
            2->{
                run {

                    Common.isGoogleDrive =
                        (activity.binding as OptionsLayoutBinding).toggle.isChecked

                    if (Common.isGoogleDrive) {
                        if (GoogleSignInHelper.isNetworkAvailable(activity)
                            || GoogleSignInHelper.isInternetReachable(activity)
                        ) {
                            (activity.binding as OptionsLayoutBinding).toggle.setTextColor(activity.resources.getColor(R.color.white))

                            // Default sign-in options with two extra scopes
                            val defaultOptions = GoogleSignInOptions.L
                            Preconditions.checkNotNull(defaultOptions)
                            val scopes = HashSet(defaultOptions.q)
                            val serverAuthCodeRequested = defaultOptions.F
                            val forceCodeForRefreshToken = defaultOptions.G
                            val idTokenRequested = defaultOptions.E
                            val serverClientId = defaultOptions.H
                            val account = defaultOptions.D
                            val hostedDomain = defaultOptions.I
                            val extensions = GoogleSignInOptions.l(defaultOptions.J)
                            val logSessionId = defaultOptions.K
                            scopes.add(GoogleSignInOptions.N)
                            scopes.add(GoogleSignInOptions.M)
                            if (scopes.contains(GoogleSignInOptions.Q)) {
                                val scope = GoogleSignInOptions.P
                                if (scopes.contains(scope)) {
                                    scopes.remove(scope)
                                }
                            }
                            if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                                scopes.add(GoogleSignInOptions.O)
                            }

                            activity.settingsLauncher.launch(
                                GoogleSignInHelper.getClient(
                                    activity,
                                    GoogleSignInOptions(
                                        3, ArrayList(scopes), account, idTokenRequested,
                                        serverAuthCodeRequested, forceCodeForRefreshToken,
                                        serverClientId, hostedDomain, extensions, logSessionId
                                    )
                                ).signInIntent
                            )

                        } else {
                            AppHelper.showNoInternetDialog(
                                activity,
                                activity.resources.getString(R.string.noInternet),
                                AutoBackupActivity.OnClickListenersNoOp2
                            )
                        }
                    } else {
                        (activity.binding as OptionsLayoutBinding).toggle.setTextColor(activity.resources.getColor(R.color.dis))

                    }
                }

            }

            3->{
                run {

                    // Cancelling is offered only while Common.isSchedualed is true.
                    if (Common.isSchedualed) {
                        try {

                            val bindingCaution = CautionDialogBinding.inflateCaution(LayoutInflater.from(activity))
                            val builder = AlertDialogBuilder(activity)
                            val alertDialogObj = builder.create()
                            alertDialogObj.setView(bindingCaution.root)
                            alertDialogObj.setCancelable(false)
                            // A null dialog window throws at this !!, and the catch below prints
                            // the exception, so no dialog is shown.
                            alertDialogObj.window!!
                                .setBackgroundDrawableResource(R.drawable.transparent_bg)
                            bindingCaution.titleView.text = activity.resources.getString(R.string.areYouSureWantToCancel).toString()
                            alertDialogObj.show()
                            // DismissNavigator(2) runs whenever the dialog is dismissed. It is
                            // attached only after show.
                            alertDialogObj.setOnDismissListener(DismissNavigator(2))
                            // The yes button goes to AutoBackupDialogClickListener with action 1,
                            // and the cancel button to DialogDismissClickListener with action 1.
                            // Both listeners are given alertDialogObj itself.
                            bindingCaution.yesButton.setOnClickListener(AutoBackupDialogClickListener(alertDialogObj, activity, 1))
                            bindingCaution.cancelButton.setOnClickListener(DialogDismissClickListener(alertDialogObj, 1))

                        } catch (exception: Exception) {

                            println(exception.toString())

                        }
                    }
                    else {

                        // Nothing is scheduled, so only a toast appears.
                        activity.showToast("No Scheduled is set!")

                    }
                }

            }
            else->{
                run {

                    try {

                        // The interval and update dialogs need the Drive toggle on. This reads the
                        // toggle directly rather than Common.isGoogleDrive.
                        if ((activity.binding as OptionsLayoutBinding).toggle.isChecked) {

                            // The description text doubles as state: when it equals the update
                            // string, the update dialog opens instead of the interval dialog.
                            if ((activity.binding as OptionsLayoutBinding).descText.text == activity.resources.getString(R.string.update)) {

                                activity.showUpdateDialog()

                            }
                            else{

                                activity.showBackupIntervalDialog()

                            }

                        }
                        else {

                            // The toggle is off, so a toast asks for Google Drive and no dialog
                            // opens.
                            activity.showToast(
                                activity.getString(R.string.pleaseSelectGoogleDrive)
                            )

                        }


                    }
                    catch (exception: Exception) {

                        println(exception.toString())

                    }
                }

            }
        }
    }

}
