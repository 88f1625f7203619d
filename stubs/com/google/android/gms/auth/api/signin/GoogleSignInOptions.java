// Stand-in for Play services' GoogleSignInOptions: what a sign-in asks for (scopes, account, ID
// token, ...). The code builds it both through the Builder and field by field under the names
// it calls (L = DEFAULT_SIGN_IN, q = scopes, D..K the other options; M..Q the scopes the Builder adds).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleSignInOptions {
    public static final Scope M = new Scope("profile");
    public static final Scope N = new Scope("email");
    public static final Scope O = new Scope("openid");
    public static final Scope P = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope Q = new Scope("https://www.googleapis.com/auth/games");

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().requestId().requestProfile().build();
    public static final GoogleSignInOptions L = DEFAULT_SIGN_IN;

    private final int version;
    public final ArrayList<Scope> q;
    public final Account D;
    public final boolean E;
    public final boolean F;
    public final boolean G;
    public final String H;
    public final String I;
    public final ArrayList<Object> J;
    public final String K;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken,
                               String serverClientId, String hostedDomain, Map<Integer, Object> extensions,
                               String logSessionId) {
        this.version = version;
        this.q = scopes;
        this.D = account;
        this.E = idTokenRequested;
        this.F = serverAuthCodeRequested;
        this.G = forceCodeForRefreshToken;
        this.H = serverClientId;
        this.I = hostedDomain;
        this.J = new ArrayList<>(extensions.values());
        this.K = logSessionId;
    }

    /** The extensions list as the map the constructor takes (keyed by position). */
    public static HashMap<Integer, Object> l(List<Object> extensions) {
        HashMap<Integer, Object> map = new HashMap<>();
        if (extensions != null) {
            for (int i = 0; i < extensions.size(); i++) map.put(i, extensions.get(i));
        }
        return map;
    }

    public static final class Builder {
        private final Set<Scope> scopes;
        private final Account account;
        private boolean idTokenRequested;
        private final boolean serverAuthCodeRequested;
        private final boolean forceCodeForRefreshToken;
        private final String serverClientId;
        private final String hostedDomain;
        private final HashMap<Integer, Object> extensions;
        private final String logSessionId;

        public Builder() {
            scopes = new HashSet<>();
            account = null;
            serverAuthCodeRequested = false;
            forceCodeForRefreshToken = false;
            serverClientId = null;
            hostedDomain = null;
            extensions = new HashMap<>();
            logSessionId = null;
        }

        public Builder(GoogleSignInOptions options) {
            scopes = new HashSet<>(options.q);
            account = options.D;
            idTokenRequested = options.E;
            serverAuthCodeRequested = options.F;
            forceCodeForRefreshToken = options.G;
            serverClientId = options.H;
            hostedDomain = options.I;
            extensions = l(options.J);
            logSessionId = options.K;
        }

        Builder requestId() {
            scopes.add(O);
            return this;
        }

        public Builder requestEmail() {
            scopes.add(N);
            return this;
        }

        public Builder requestProfile() {
            scopes.add(M);
            return this;
        }

        public GoogleSignInOptions build() {
            if (scopes.contains(Q)) scopes.remove(P);
            if (idTokenRequested && (account == null || !scopes.isEmpty())) requestId();
            return new GoogleSignInOptions(3, new ArrayList<>(scopes), account, idTokenRequested,
                    serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain,
                    extensions, logSessionId);
        }
    }
}
