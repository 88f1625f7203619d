/*
 * Runs ensureParentFolder with the app name string on the IO dispatcher, then returns to the
 * caller's context to show the signed-in state and hide the no-login and no-internet layouts on
 * the shared BackupActivity binding. If that call throws a recoverable auth exception, the
 * exception's intent is launched instead, so the user can grant access.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.view.View
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.ensureParentFolder
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BackupActivity.handleSignDataCoroutine() {
    try {
        withContext(Dispatchers.IO) {
            // Any exception from this call skips every view change below.
            this@handleSignDataCoroutine.ensureParentFolder(
                this@handleSignDataCoroutine.getString(R.string.app_name)
            )
        }
        // The views are changed back on the caller's (main) thread.
        showSignedInState()
        BackupActivity.binding.apply {
            noLoginLayout.visibility = View.GONE
            noInternetLayout.visibility = View.GONE
        }
    } catch (e: UserRecoverableAuthIOException) {
        // Only this exception type is caught. Any other exception propagates to the caller.
        val eMessage = e.toString()
        println(eMessage)
        // Let the user grant the missing access
        this.startActivityForResult(e.intent, 2)
    }
}
