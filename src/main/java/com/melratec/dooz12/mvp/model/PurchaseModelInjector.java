/*
 * Writes PurchaseModelImpl's package-private dependencies from outside the class, one field per
 * call and without checks. The model reads context, storeService, accountManager, settings, prefs
 * and listenerRegistry. They must therefore be set before start, launchPurchase or release, or
 * those calls fail on a null field.
 */
package com.melratec.dooz12.mvp.model;

import android.content.Context;

import unnamed.AppLogger;
import unnamed.ChatSession;
import unnamed.RequestQueueManager;
import unnamed.SettingsStore;
import unnamed.StoreApi;
import unnamed.TokenStore;

/**
 * Sets PurchaseModelImpl's package-private fields, one setter per field.
 */
public final class PurchaseModelInjector {
    /**
     * The model uses the context to create the billing helper in start and to resolve the store's
     * strings.
     */
    public static void setContext(PurchaseModelImpl target, Context context) {
        target.context = context;
    }

    public static void setStoreService(PurchaseModelImpl target, StoreApi storeService) {
        target.storeService = storeService;
    }

    public static void setAccountManager(PurchaseModelImpl target, TokenStore accountManager) {
        target.accountManager = accountManager;
    }

    public static void setSettings(PurchaseModelImpl target, SettingsStore settings) {
        target.settings = settings;
    }

    public static void setPrefs(PurchaseModelImpl target, ChatSession prefs) {
        target.prefs = prefs;
    }

    public static void setListenerRegistry(PurchaseModelImpl target, RequestQueueManager listenerRegistry) {
        target.listenerRegistry = listenerRegistry;
    }

    public static void setLogger(PurchaseModelImpl target, AppLogger logger) {
        target.logger = logger;
    }
}
