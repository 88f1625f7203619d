package f6

import android.content.Context
import android.content.Intent
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task

/**
 * Google sign-in (h the signed-in account, g the client, m the result of the sign-in screen) and
 * the two network checks (t Wi-Fi, r cellular).
 */
object a_2 {
    @JvmStatic
    fun h(context: Context): GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(context)

    @JvmStatic
    fun g(context: Context, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignIn.getClient(context, options)

    @JvmStatic
    fun m(data: Intent?): Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)

    @JvmStatic
    fun t(context: Context): Boolean = context.isWifiConnected(context)

    @JvmStatic
    fun r(context: Context): Boolean = context.isCellularConnected(context)
}
