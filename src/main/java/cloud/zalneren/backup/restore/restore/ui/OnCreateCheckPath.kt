package cloud.zalneren.backup.restore.restore.ui

import com.google.android.gms.auth.api.signin.GoogleSignIn

/**
 * Collections are initiated once, and again only when an account is signed in and a path was found.
 */
suspend fun RestoreListActivity.onCreateCheckPath() {
    initiateCollections()
    if (null != GoogleSignIn.getLastSignedInAccount(this)) {
        if (returnedPath != "" && returnedPath != "0") {
            initiateCollections()
        }
    }
}
