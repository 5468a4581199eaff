/*
 * Stand-in for Google sign-in (a service in Google Play services on the phone, see Auth): a
 * signed-in account (a() = getIdToken, b() = getEmail). Only a test builds one, to put into a
 * sign-in result intent (see signin.internal.i).
 */
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

/**
 * Serializable here, while the real account class is Parcelable.
 */
public final class GoogleSignInAccount implements Serializable {
    private final String idToken;
    private final String email;

    public GoogleSignInAccount(String idToken, String email) {
        this.idToken = idToken;
        this.email = email;
    }

    /** getIdToken. */
    public String a() {
        return idToken;
    }

    /** getEmail. */
    public String b() {
        return email;
    }
}
