/*
 * Handles the clicks of the backup screen, with show choosing between leaving the screen, starting
 * Google sign-in, and starting or cancelling a backup. The start button's text acts as shared
 * state: when it reads the start string no backup is running, and cancelling resets it to that
 * string so the next click takes the start path again. Every path that leaves the screen hides the
 * loading view before closing the activity.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.accounts.Account
import android.content.Intent
import android.view.View
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService
import cloud.zalneren.backup.restore.utils.extentions.showToastRes
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.api.Scope
import cloud.zalneren.backup.restore.utils.ScreenExit

class BackupClickListener : View.OnClickListener {
    // show selects which button of the backup screen this listener serves
    val activity :BackupActivity
    val show : Int
    constructor(activity: BackupActivity, show:Int){
        this.show = show
        this.activity = activity
    }
    override fun onClick(view: View) {
        when(show){
            0 -> {
                if (BackupActivity.binding.startButton.text.toString() == activity.getString(R.string.start)) {
                    // With no backup running, a signed-in user is asked to confirm leaving, and
                    // the screen closes only from the dialog's confirm action; with no signed-in
                    // account it closes straight away.
                    if (GoogleSignIn.getLastSignedInAccount(activity) != null) {
                        activity.showExitDialog(activity.getString(R.string.areYouSureYouWantToExit)) {
                            ScreenExit.hideLoading(activity)
                            ScreenExit.close(activity)
                        }
                    } else {
                        ScreenExit.hideLoading(activity)
                        ScreenExit.close(activity)
                    }

                } else {
                    // While a backup is running the button text differs from the start string, and
                    // the screen closes without asking.
                    ScreenExit.hideLoading(activity)
                    ScreenExit.close(activity)
                }
            }
            1 -> {
                // Builds the sign-in options from the default ones and starts the sign-in flow
                val options = GoogleSignInOptions.L
                // Throws at once if L is null, before any of its members are read.
                Preconditions.checkNotNull(options)
                // Copying into a new HashSet means the additions and removal below leave the
                // collection held in options.q unchanged.
                val scopes = HashSet(options.q)
                val account: Account? = options.D
                val optionMap = GoogleSignInOptions.l(options.J)
                scopes.add(GoogleSignInOptions.N)
                scopes.add(GoogleSignInOptions.M)
                // P is removed only when Q is also present in the set.
                if (scopes.contains(GoogleSignInOptions.Q)) {
                    val scope: Scope = GoogleSignInOptions.P
                    if (scopes.contains(scope)) {
                        scopes.remove(scope)
                    }
                }
                // After the two additions above the set is never empty, so O is added whenever E
                // is true, whatever account holds.
                if (options.E && (account == null || !scopes.isEmpty())) {
                    scopes.add(GoogleSignInOptions.O)
                }
                // The sign-in result comes back to the activity's onActivityResult with request
                // code 0.
                activity.startActivityForResult(
                    GoogleSignIn.getClient(
                        activity,
                        GoogleSignInOptions(3, ArrayList(scopes), account, options.E, options.F, options.G,
                            options.H, options.I, optionMap, options.K)
                    ).signInIntent,
                    0
                )
            }
            else -> {
                if (BackupActivity.binding.startButton.text.toString() == activity.getString(R.string.start)) {
                    // While the button still reads the start string, this click only shows a
                    // notice with no-op callbacks and makes no service call.
                    BackupActivity.showDialog(activity.getString(R.string.backupHasBeenStartedCheckNotification),{
                    }, {}, false)
                } else {
                    activity.showToastRes(R.string.backupHasBeenCanceled)
                    // Resetting the text returns the screen to the not-running state that the
                    // other branches test.
                    BackupActivity.binding.startButton.text = activity.getString(R.string.start)
                    val intent = Intent(BackupActivity.context, BackupBackgroundService::class.java)
                    intent.action = "turnOff"
                    // The turnOff action reaches the background service through startService on
                    // the static BackupActivity.context rather than on activity.
                    BackupActivity.context.startService(intent)
                    ScreenExit.hideLoading(activity)
                    ScreenExit.close(activity)
                }
            }
        }

    }
}
