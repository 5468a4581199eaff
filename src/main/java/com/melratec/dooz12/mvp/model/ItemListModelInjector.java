/*
 * Writes ItemListModel's package-private dependencies from outside the class, one field per call,
 * with no checks. loadLeaderboard reads service and accountManager, so both must be set before it
 * is called.
 */
package com.melratec.dooz12.mvp.model;

import unnamed.AccountApi;
import unnamed.ChatSession;
import unnamed.TokenStore;

/**
 * Sets ItemListModel's package-private fields, one setter per field.
 */
public final class ItemListModelInjector {
    public static void setService(ItemListModel target, AccountApi service) {
        target.service = service;
    }

    public static void setAccountManager(ItemListModel target, TokenStore accountManager) {
        target.accountManager = accountManager;
    }

    public static void setPrefs(ItemListModel target, ChatSession prefs) {
        target.prefs = prefs;
    }
}
