/*
 * Stand-in for Google sign-in (a service in Google Play services on the phone, see Auth):
 * getSignInResultFromIntent. It answers "not signed in" (status SIGN_IN_CANCELLED) unless the
 * result intent carries a GoogleSignInAccount under the extra "googleSignInAccount", which only a
 * test's own call puts there. No intent gives no result.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class i {

    public static GoogleSignInResult a(Intent data) {
        if (data == null) {
            return null;
        }
        GoogleSignInAccount account = (GoogleSignInAccount) data.getSerializableExtra("googleSignInAccount");
        return new GoogleSignInResult(account, account != null ? new Status(0) : new Status(12501));
    }
}
