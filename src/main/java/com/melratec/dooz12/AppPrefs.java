/*
 * Keeps a game allowance in SettingsStore as a decimal string, starting from 10 when nothing is
 * stored; getFreeGames reads it and addFreeGames changes it by a signed amount.
 */
package com.melratec.dooz12;

import android.content.Context;

import unnamed.SettingsStore;

/**
 * The free-game count of MainActivity's Bluetooth and LAN games, kept in the app's settings under
 * SettingsStore.gameCountKey.
 */
public class AppPrefs {
    private static final int FREE_GAMES = 10;
    private final SettingsStore settings = new SettingsStore();

    public AppPrefs(Context context) {
        settings.context = context;
    }

    /**
     * Nothing in this version unlocks unlimited games, so the count always applies.
     */
    public boolean isUnlimited() {
        return false;
    }

    public int getFreeGames() {
        // The stored text is parsed on every read, so a value that is not a decimal integer throws
        // NumberFormatException.
        return Integer.parseInt(settings.getString2(SettingsStore.gameCountKey, String.valueOf(FREE_GAMES)));
    }

    public void addFreeGames(int count) {
        settings.putString2(SettingsStore.gameCountKey, String.valueOf(getFreeGames() + count));
    }
}
