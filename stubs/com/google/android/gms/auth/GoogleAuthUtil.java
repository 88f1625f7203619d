// Stand-in for Play services' GoogleAuthUtil, as the Drive client's GoogleAccountCredential calls
// it: the account signed in through the stand-in GoogleSignIn gets an access token
// ("standin-<account name>"); any other account needs sign-in first (UserRecoverableAuthException).
// A test's own setConsentDue(account) call answers the account's next token request as the real
// service does before the person has granted the scope: UserRecoverableAuthException carrying the
// consent screen's intent. The stand-in has no consent screen; whoever answers that intent stands
// for the person, and the scope counts as granted from then on (the app asks again on RESULT_OK).
package com.google.android.gms.auth;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GoogleAuthUtil {
    /** The action of the stand-in's consent intent (granting a scope to the app). */
    static final String ACTION_CONSENT = "com.google.android.gms.auth.GRANT_SCOPE";

    private static final Set<String> consentDue = ConcurrentHashMap.newKeySet();

    private GoogleAuthUtil() {}

    /** Test-only: the account's next token request answers that the person must first grant the scope. */
    public static void setConsentDue(String accountName) {
        consentDue.add(accountName);
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null || !account.getEmail().equals(accountName)) {
            throw new UserRecoverableAuthException("NeedPermission",
                    GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent());
        }
        if (consentDue.remove(accountName)) {
            throw new UserRecoverableAuthException("NeedPermission", new Intent(ACTION_CONSENT)
                    .putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName).putExtra("scope", scope));
        }
        return "standin-" + accountName;
    }

    public static void clearToken(Context context, String token) {
    }
}
