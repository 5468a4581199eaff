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
 * Static setters for FirstActivity's fields. The method names do not match what they set:
 * injectAdManager stores an AccountApi in accountManager, injectTimer stores a TokenStore in
 * dependencies, and injectBillingHelper stores a SocialLoginContract in menuPresenter.
 */
public final class FirstActivityInjector {

    public static void injectSoundPlayer(FirstActivity injectionTarget, SoundPlayer soundManager) {
        injectionTarget.soundManager = soundManager;
    }

    /**
     * Stores a PurchasePresenter in matchManager.
     */
    public static void injectStatsManager(FirstActivity injectionTarget, PurchasePresenter matchManager) {
        injectionTarget.matchManager = matchManager;
    }

    public static void injectAdManager(FirstActivity injectionTarget, AccountApi accountManager) {
        injectionTarget.accountManager = accountManager;
    }

    public static void injectTimer(FirstActivity injectionTarget, TokenStore dependencies) {
        injectionTarget.dependencies = dependencies;
    }

    /**
     * Stores a SignInPresenter in signInResultHandler.
     */
    public static void injectNetworkClient(FirstActivity injectionTarget, SignInPresenter signInResultHandler) {
        injectionTarget.signInResultHandler = signInResultHandler;
    }

    public static void injectBillingHelper(FirstActivity injectionTarget, SocialLoginContract menuPresenter) {
        injectionTarget.menuPresenter = menuPresenter;
    }

    public static void injectAnalytics(FirstActivity injectionTarget, SplashContract mainPresenter) {
        injectionTarget. mainPresenter = mainPresenter;
    }

    public static void injectPlayerData(FirstActivity injectionTarget, ChatSession loginState) {
        injectionTarget.loginState = loginState;
    }

    public static void injectSettings(FirstActivity injectionTarget, SettingsStore preferences) {
        injectionTarget.preferences = preferences;
    }

    public static void injectFragmentNavigator(FirstActivity injectionTarget, FragmentLauncher fragmentRouter) {
        injectionTarget.fragmentRouter = fragmentRouter;
    }

    public static void injectTaskRunner(FirstActivity injectionTarget, InboxStore notificationState) {
        injectionTarget.notificationState = notificationState;
    }
}
