/*
 * Stand-in for Google sign-in (a service in Google Play services on the phone, see Auth): the
 * sign-in options and their builder, under the names the app calls (f = DEFAULT_SIGN_IN,
 * a(String) = requestIdToken, b() = requestEmail).
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {

    public static final GoogleSignInOptions f = new GoogleSignInOptions();

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        /** requestIdToken. */
        public Builder a(String serverClientId) {
            // The client id is dropped, while the real requestIdToken records it in the built
            // options.
            return this;
        }

        /** requestEmail. */
        public Builder b() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
