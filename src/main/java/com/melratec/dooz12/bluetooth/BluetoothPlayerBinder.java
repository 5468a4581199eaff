/*
 * A static helper that writes BluetoothManager's package-private playerData, so it must stay in
 * the bluetooth package to reach that field.
 */
package com.melratec.dooz12.bluetooth;

import unnamed.ChatSession;

/**
 * Sets BluetoothManager's playerData. The manager's constructor calls inject, so the field is set
 * before any link is made.
 */
public final class BluetoothPlayerBinder {

    public static void setPlayer(BluetoothManager bluetoothManager, ChatSession playerData) {
        bluetoothManager.playerData = playerData;
    }
}
