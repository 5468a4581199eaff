/*
 * Stand-in for Google sign-in (a service in Google Play services on the phone, see Auth): the
 * result read from the sign-in intent (a() = getSignInAccount, b() = getStatus).
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /** getSignInAccount. */
    public GoogleSignInAccount a() {
        return account;
    }

    /** getStatus. */
    public Status b() {
        return status;
    }
}
