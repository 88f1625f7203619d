// Stand-in for Play services' GoogleAuthUtil, as the Drive client's GoogleAccountCredential calls
// it: the account signed in through the stand-in GoogleSignIn gets an access token
// ("standin-<account name>"); any other account needs sign-in first (UserRecoverableAuthException).
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {}

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null || !account.getEmail().equals(accountName)) {
            throw new UserRecoverableAuthException("NeedPermission",
                    GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent());
        }
        return "standin-" + accountName;
    }

    public static void clearToken(Context context, String token) {
    }
}
