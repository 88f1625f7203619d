package cloud.zalneren.backup.restore.restore.ui

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RestoreListActivity.handleSignData() {

    try {
        // Only the recoverable auth error is caught here; other exceptions reach the caller.
        withContext(Dispatchers.IO) {
            prepareAppFolder()
        }
    } catch (e: UserRecoverableAuthIOException) {
        System.out.println(e.toString())
        val intent = e.intent
        // Its result comes back under request code 2.
        startActivityForResult(intent, 2)
    }
}
