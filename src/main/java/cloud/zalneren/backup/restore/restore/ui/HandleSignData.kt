/*
 * Runs the Drive app-folder setup off the main thread for both the restore list screen and the
 * restore process screen. If Google needs the user to grant access, the thrown
 * UserRecoverableAuthIOException carries an intent. That intent is launched for a result with
 * request code 2. Any other exception propagates to the caller.
 */
package cloud.zalneren.backup.restore.restore.ui

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.content.Intent
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper

suspend fun RestoreListActivity.handleSignData() {

    try {
        withContext(Dispatchers.IO) {
            prepareAppFolder()
        }
    } catch (e: UserRecoverableAuthIOException) {
        System.out.println(e.toString())
        val intent = e.intent
        startActivityForResult(intent, 2)
    }
}

suspend fun RestoreProcessActivity.handleSignData() {
    try {
        withContext(Dispatchers.IO) {
            // The parent folder is named after the app's display name string.
            GoogleDriveHelper.ensureParentFolder(this@handleSignData, getString(R.string.app_name))
        }
    } catch (e: UserRecoverableAuthIOException) {
        println(e.toString())

        // Start an activity when user would need to authorize access
        val authorizationIntent: Intent = e.getIntent()
        startActivityForResult(
            authorizationIntent,
            2
        )
    }
}
