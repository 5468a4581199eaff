/*
 * Stores each of StoreActivity's four dependencies straight into its package-visible field, with
 * no null check. StoreActivity reads these fields right after its injection call in onCreate, so
 * each must be set by then.
 */
package com.melratec.dooz12.activity;

import unnamed.ChatSession;
import unnamed.SettingsStore;
import unnamed.SocialLoginContract;
import unnamed.SoundPlayer;

public final class StoreActivityInjector {
    public static void injectSoundPlayer(StoreActivity injectionTarget, SoundPlayer soundPlayer) {
        injectionTarget.soundPlayer = soundPlayer;
    }

    public static void injectBillingHelper(StoreActivity injectionTarget, SocialLoginContract billingHelper) {
        injectionTarget.billingHelper = billingHelper;
    }

    public static void injectPlayerData(StoreActivity injectionTarget, ChatSession playerData) {
        injectionTarget.playerData = playerData;
    }

    public static void injectSettings(StoreActivity injectionTarget, SettingsStore settings) {
        injectionTarget.settings = settings;
    }
}
