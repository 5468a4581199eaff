package com.melratec.dooz12;

import unnamed.TokenStore;

public final class ComponentInjector {

    /**
     * Writes the package-private field directly, so this helper must stay in this package.
     */
    public static void injectComponent(DoozApplication app, TokenStore component) {
        app.component = component;
    }
}
