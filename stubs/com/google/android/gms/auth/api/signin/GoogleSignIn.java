// Stand-in for Play services' GoogleSignIn: the sign-in result intent names the account the person
// (or a test) chose, under AccountManager.KEY_ACCOUNT_NAME ("authAccount"); reading that result
// signs the account in for this process, signing out forgets it.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED: the result names no account. */
    static final int SIGN_IN_CANCELLED = 12501;

    private static volatile GoogleSignInAccount signedIn;

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null || name.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        signedIn = new GoogleSignInAccount(name);
        return Tasks.forResult(signedIn);
    }

    static void signOut() {
        signedIn = null;
    }
}
