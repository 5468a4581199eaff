/*
 * Stand-in for Google sign-in, a sign-in service that runs in Google Play services on the phone:
 * the entry points the app calls. The sign-in intent names no installed activity, so no account
 * is ever given here; see signin.internal.i for how a test's own call gives one.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>();

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
