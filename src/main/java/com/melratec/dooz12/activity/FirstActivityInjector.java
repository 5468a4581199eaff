/*
 * Gives the code that builds a FirstActivity one static method per dependency, each storing the
 * passed object straight into a field of the activity. The fields are package-visible, which is
 * why these methods sit in the same package as FirstActivity. No method checks for null or for a
 * field already set, so a later call simply overwrites the earlier value.
 */
package com.melratec.dooz12.activity;

import com.melratec.dooz12.fragment.FragmentLauncher;

import unnamed.AccountApi;
import unnamed.ChatSession;
import unnamed.InboxStore;
import unnamed.PurchasePresenter;
import unnamed.SettingsStore;
import unnamed.SignInPresenter;
import unnamed.SocialLoginContract;
import unnamed.SoundPlayer;
import unnamed.SplashContract;
import unnamed.TokenStore;

/**
 * Static setters for FirstActivity's fields, one per field.
 */
public final class FirstActivityInjector {

    public static void injectSoundPlayer(FirstActivity injectionTarget, SoundPlayer soundManager) {
        injectionTarget.soundManager = soundManager;
    }

    /**
     * The PurchasePresenter is stored in the field named matchManager.
     */
    public static void injectMatchManager(FirstActivity injectionTarget, PurchasePresenter matchManager) {
        injectionTarget.matchManager = matchManager;
    }

    public static void injectAccountApi(FirstActivity injectionTarget, AccountApi accountApi) {
        injectionTarget.accountApi = accountApi;
    }

    public static void injectTokenStore(FirstActivity injectionTarget, TokenStore tokenStore) {
        injectionTarget.tokenStore = tokenStore;
    }

    public static void injectSignInResultHandler(FirstActivity injectionTarget, SignInPresenter signInResultHandler) {
        injectionTarget.signInResultHandler = signInResultHandler;
    }

    public static void injectStorePresenter(FirstActivity injectionTarget, SocialLoginContract storePresenter) {
        injectionTarget.storePresenter = storePresenter;
    }

    public static void injectMainPresenter(FirstActivity injectionTarget, SplashContract mainPresenter) {
        injectionTarget.mainPresenter = mainPresenter;
    }

    /**
     * The method name and the field differ here: the ChatSession goes into loginState.
     */
    public static void injectPlayerData(FirstActivity injectionTarget, ChatSession loginState) {
        injectionTarget.loginState = loginState;
    }

    /**
     * Likewise the SettingsStore lands in the field named preferences, not one named settings.
     */
    public static void injectSettings(FirstActivity injectionTarget, SettingsStore preferences) {
        injectionTarget.preferences = preferences;
    }

    public static void injectFragmentRouter(FirstActivity injectionTarget, FragmentLauncher fragmentRouter) {
        injectionTarget.fragmentRouter = fragmentRouter;
    }

    public static void injectNotificationState(FirstActivity injectionTarget, InboxStore notificationState) {
        injectionTarget.notificationState = notificationState;
    }
}
