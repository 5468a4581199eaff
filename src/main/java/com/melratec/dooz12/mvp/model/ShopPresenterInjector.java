/*
 * Writes ShopPresenterImpl's package-private dependencies from outside the class, one field per
 * call, with no checks. The presenter reads all three when it loads or buys, so they must be set
 * before attach.
 */
package com.melratec.dooz12.mvp.model;

import unnamed.ChatSession;
import unnamed.StoreApi;
import unnamed.TokenStore;

/**
 * Sets ShopPresenterImpl's package-private fields, one setter per field.
 */
public final class ShopPresenterInjector {
    public static void setStoreService(ShopPresenterImpl target, StoreApi storeService) {
        target.storeService = storeService;
    }

    public static void setAccountManager(ShopPresenterImpl target, TokenStore accountManager) {
        target.accountManager = accountManager;
    }

    public static void setPrefs(ShopPresenterImpl target, ChatSession prefs) {
        target.prefs = prefs;
    }
}
