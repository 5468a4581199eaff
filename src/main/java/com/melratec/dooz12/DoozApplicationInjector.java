/*
 * A static helper that hands a TokenStore to a DoozApplication instance and keeps no state of its
 * own.
 */
package com.melratec.dooz12;

import unnamed.TokenStore;

public final class DoozApplicationInjector {

    /**
     * Writes the package-private field directly, so this helper must stay in this package.
     */
    public static void injectTokenStore(DoozApplication app, TokenStore tokenStore) {
        app.tokenStore = tokenStore;
    }
}
