// Stand-in for Play services' GoogleAuthException (com.google.android.gms.auth), thrown by GoogleAuthUtil.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
