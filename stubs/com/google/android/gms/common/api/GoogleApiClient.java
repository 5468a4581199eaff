/*
 * Stand-in for Google Play services, where Google sign-in runs on the phone (see Auth): a client
 * that connects to nothing.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public final class GoogleApiClient {

    public static final class Builder {

        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            // The API and options are ignored, while the real builder registers them on the
            // client.
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
