/*
 * Handles RestoreProcessActivity button clicks using the action code fixed at construction: 0
 * finishes the activity, and any other value starts Google Sign-In.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.view.View

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions


/** Action once User clicks on the buttons.*/
class RestoreActionClickListener(
    val activity: RestoreProcessActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                // Email and profile are requested on top of the default sign-in.
                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .build()
                // A new sign-in client is built on each click, and request code 0 is what the
                // activity's onActivityResult receives for this sign-in.
                activity.startActivityForResult(
                    GoogleSignIn.getClient(
                        activity,
                        options
                    ).signInIntent, 0
                )
            }
        }
    }
}
