/*
 * A thin wrapper over the shared BluetoothManager; create also makes handler the receiver of all
 * the manager's later messages, replacing any earlier one.
 */
package com.melratec.dooz12.bluetooth;

import android.content.Context;
import android.os.Handler;

/**
 * MainActivity's name for the Bluetooth link: BluetoothManager under its handler.
 */
public final class BluetoothConnection {
    private final BluetoothManager manager;

    private BluetoothConnection(BluetoothManager manager) {
        this.manager = manager;
    }

    public static BluetoothConnection create(Context context, Handler handler) {
        return new BluetoothConnection(BluetoothManager.getInstance(context, handler));
    }

    /**
     * Dropped unless the link is in state 3.
     */
    public void write(byte[] out) {
        manager.write(out);
    }

    public void stop() {
        manager.stop();
    }
}
