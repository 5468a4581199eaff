/*
 * Stand-in for Google sign-in (a service in Google Play services on the phone, see Auth): builds
 * the sign-in intent, which no installed activity answers.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        // The client is ignored; the real intent carries the configured sign-in options.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
