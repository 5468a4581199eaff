/*
 * Stores the given ChatSession in BluetoothActivity's package-visible playerData field, whose chat
 * name becomes the first player's name.
 */
package com.melratec.dooz12.bluetooth;

import unnamed.ChatSession;

public final class BluetoothActivityInjector {

    public static void injectPlayerData(BluetoothActivity injectionTarget, ChatSession playerData) {
        injectionTarget.playerData = playerData;
    }
}
