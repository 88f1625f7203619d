package cloud.zalneren.backup.restore.restore.ui

import android.accounts.Account
import android.view.View

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

import signin.GoogleSignInHelper

/** Action once User clicks on the buttons.*/
class RestoreActionClickListener(
    val activity: RestoreProcessActivity,
    val action: Int
) : View.OnClickListener {
    /**
     * Action 0 closes the activity; every other value starts Google sign-in.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                val options = GoogleSignInOptions.L
                com.bumptech.glide.c_2.q(options)
                // Copying into a new HashSet keeps the added scopes from changing the shared
                // default options.
                val scopes = HashSet(options.q)
                val serverAuthCodeRequested = options.F
                val forceCodeForRefreshToken = options.G
                val idTokenRequested = options.E
                val serverClientId = options.H
                val account: Account? = options.D
                val hostedDomain = options.I
                val extensions = GoogleSignInOptions.l(options.J)
                val logSessionId = options.K
                scopes.add(GoogleSignInOptions.N)
                scopes.add(GoogleSignInOptions.M)
                // Q and P are kept exclusive: P is dropped whenever Q is present.
                if (scopes.contains(GoogleSignInOptions.Q)) {
                    val scope: Scope = GoogleSignInOptions.P
                    if (scopes.contains(scope)) {
                        scopes.remove(scope)
                    }
                }
                if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                    scopes.add(GoogleSignInOptions.O)
                }
                // The result returns to onActivityResult with request code 0, which the activity
                // must match.
                activity.startActivityForResult(
                    GoogleSignInHelper.getClient(
                        activity,
                        GoogleSignInOptions(
                            3,
                            ArrayList(scopes),
                            account,
                            idTokenRequested,
                            serverAuthCodeRequested,
                            forceCodeForRefreshToken,
                            serverClientId,
                            hostedDomain,
                            extensions,
                            logSessionId
                        )
                    ).d(), 0
                )
            }
        }
    }
}
