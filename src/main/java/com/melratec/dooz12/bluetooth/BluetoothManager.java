/*
 * All state lives in the single instance and changes only in synchronized methods, and the worker
 * threads take the same lock before they touch it. A caller listens with start or dials with
 * connect; whichever succeeds first calls connected, which cancels the other attempts and starts
 * the reader. Failures and drops both end in start, so the phone goes back to listening rather
 * than idling. Reads reach the handler as copied chunks, and writes go through the connected
 * thread.
 */
package com.melratec.dooz12.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melratec.dooz12.DoozApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

import unnamed.ChatSession;
import unnamed.Color;

/**
 * The RFCOMM link between two phones. One phone listens (start), the other connects to it
 * (connect); once linked, the game's moves pass both ways. One instance serves BluetoothActivity
 * and then GameActivity, so the link outlives the first screen; each screen hands in its own
 * Handler.
 * <p>
 * Handler messages: what 1 a state change (arg1 the new state), what 2 bytes read (obj the bytes,
 * arg1 their count; one MatchState JSON), what 3 bytes written (obj the bytes), what 4 linked
 * (data "device_name" of the other phone and "player_name" of this one), what 5 a toast (data
 * "toast"). States: 0 none, 1 listening, 2 connecting, 3 connected.
 */
public final class BluetoothManager {

    private static final String SERVICE_NAME = "Dooz";
    /**
     * Both phones must use this same value: the listener publishes it and the dialer looks it up,
     * so phones with different values never link.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("5a0b8f3e-6c1d-4e7a-9d2b-0f3c1e8a7b64");

    /**
     * Created lazily under getInstance's lock and never cleared, so stop leaves it ready for
     * reuse.
     */
    private static BluetoothManager instance;

    /**
     * Set by BluetoothPlayerBinder; its chat name is the player_name of what 4.
     */
    ChatSession playerData;

    private final BluetoothAdapter bluetoothAdapter;
    private Handler handler;
    private AcceptThread acceptThread;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    /**
     * Holds 0 to 3 as listed above, and is always read and written under the instance lock.
     */
    private int state;

    private BluetoothManager() {
        DoozApplication.getAppComponent().inject(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        state = 0;
    }

    /**
     * Creates the link on the first call. Every call makes handler the receiver of all later
     * messages; the swap itself sends none, so the new screen does not see a state change.
     */
    public static synchronized BluetoothManager getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new BluetoothManager();
        }
        instance.handler = handler;
        return instance;
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int newState) {
        state = newState;
        // Every change is posted, even a repeat; e.g. start while already listening still sends
        // what 1 with arg1 1.
        handler.obtainMessage(1, newState, -1).sendToTarget();
    }

    /**
     * Drops any link or attempt and listens for the other phone.
     */
    public synchronized void start() {
        // Cancelling before setState means a reader stopped here does not report a lost link,
        // because cancel marks it cancelled first.
        cancelConnect();
        cancelConnected();
        setState(1);
        // An existing listener is kept, so repeated start calls do not open a second server
        // socket.
        if (acceptThread == null) {
            acceptThread = new AcceptThread();
            acceptThread.start();
        }
    }

    /**
     * Connects to device; listening goes on until the link is made. color is the side this phone
     * plays; the link does not depend on it.
     */
    public synchronized void connect(BluetoothDevice device, Color color) {
        cancelConnect();
        cancelConnected();
        // The thread starts before state 2 is posted, but the lock is still held, so its result
        // cannot be applied until connect returns.
        connectThread = new ConnectThread(device);
        connectThread.start();
        setState(2);
    }

    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        cancelConnect();
        cancelConnected();
        // Listening stops only here, once a link exists; start and connect leave it running.
        cancelAccept();
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        // The names go out before the state change, so a screen has them when it sees state 3.
        Message msg = handler.obtainMessage(4);
        Bundle bundle = new Bundle();
        // An unknown name falls back to the address, so the screens always have text to show.
        bundle.putString("device_name", device.getName() != null ? device.getName() : device.getAddress());
        // Requires playerData to be set before the first link.
        bundle.putString("player_name", playerData.getChatName());
        msg.setData(bundle);
        handler.sendMessage(msg);
        setState(3);
    }

    /**
     * Closes the link and stops listening; the other phone sees the link drop.
     */
    public synchronized void stop() {
        cancelConnect();
        cancelConnected();
        // Closing the server socket makes a blocked accept throw, which ends the accept loop.
        cancelAccept();
        setState(0);
    }

    /**
     * Sends the bytes if linked; otherwise they are dropped.
     */
    public void write(byte[] out) {
        ConnectedThread thread;
        synchronized (this) {
            if (state != 3) {
                return;
            }
            thread = connectedThread;
        }
        // The thread is fetched under the lock but written to outside it, so a slow write does not
        // hold the lock against state changes.
        thread.write(out);
    }

    private void cancelAccept() {
        if (acceptThread != null) {
            acceptThread.cancel();
            // Nulling the field lets start build a fresh listener, because start builds one only
            // when the field is null.
            acceptThread = null;
        }
    }

    private void cancelConnect() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
    }

    private void cancelConnected() {
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    private void sendToast(String text) {
        Message msg = handler.obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", text);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * A failed attempt is reported and the phone listens again.
     */
    private void connectionFailed() {
        sendToast("اتصال به دستگاه برقرار نشد");
        // This runs on a worker thread holding no lock; start takes the lock itself and also posts
        // state 1.
        start();
    }

    /**
     * A dropped link is reported and the phone listens again; GameActivity takes the state change
     * as the end of the link.
     */
    private void connectionLost() {
        sendToast("ارتباط با دستگاه قطع شد");
        start();
    }

    /**
     * Waits for the other phone to connect.
     */
    private final class AcceptThread extends Thread {
        private final BluetoothServerSocket serverSocket;

        AcceptThread() {
            BluetoothServerSocket tmp = null;
            try {
                // The service record is published under SERVICE_NAME and SERVICE_UUID, the pair
                // ConnectThread looks for.
                tmp = bluetoothAdapter.listenUsingRfcommWithServiceRecord(SERVICE_NAME, SERVICE_UUID);
            } catch (IOException e) {
                // Left null: run returns at once and the phone does not listen.
            }
            serverSocket = tmp;
        }

        @Override
        public void run() {
            if (serverSocket == null) {
                return;
            }
            // Checked between accepts: once a link exists the loop stops, even if this thread was
            // never cancelled.
            while (BluetoothManager.this.getState() != 3) {
                BluetoothSocket socket;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    // Closed by cancel, or failed.
                    break;
                }
                synchronized (BluetoothManager.this) {
                    // State 2 is included, so if both phones dial each other an incoming link
                    // wins, and connected cancels the outgoing attempt.
                    if (state == 1 || state == 2) {
                        connected(socket, socket.getRemoteDevice());
                    } else {
                        // Not expecting a link, or already linked: refuse this one.
                        closeQuietly(socket);
                    }
                }
            }
        }

        void cancel() {
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                }
            } catch (IOException e) {
                // Already closed.
            }
        }
    }

    /**
     * Makes one outgoing connection.
     */
    private final class ConnectThread extends Thread {
        private final BluetoothSocket socket;
        private final BluetoothDevice device;

        ConnectThread(BluetoothDevice device) {
            this.device = device;
            BluetoothSocket tmp = null;
            try {
                // Only creating the socket can fail here; the connection itself is attempted in
                // run.
                tmp = device.createRfcommSocketToServiceRecord(SERVICE_UUID);
            } catch (IOException e) {
                // Left null: run reports the failure.
            }
            socket = tmp;
        }

        @Override
        public void run() {
            // Discovery slows a connection down, so it is stopped first.
            bluetoothAdapter.cancelDiscovery();
            try {
                if (socket == null) {
                    throw new IOException("no socket");
                }
                socket.connect();
            } catch (IOException e) {
                // The socket is closed whatever happened, even when a newer call has taken over.
                closeQuietly(socket);
                synchronized (BluetoothManager.this) {
                    if (connectThread != this) {
                        // Cancelled: a newer call owns the link.
                        return;
                    }
                    connectThread = null;
                }
                connectionFailed();
                return;
            }
            synchronized (BluetoothManager.this) {
                // The lock is held across this check and connected, so no newer connect can slip
                // in between.
                if (connectThread != this) {
                    closeQuietly(socket);
                    return;
                }
                connectThread = null;
                connected(socket, device);
            }
        }

        void cancel() {
            // Closing the socket makes a blocked connect throw; run then blocks on the lock until
            // cancelConnect has nulled connectThread, and so sees itself as replaced.
            closeQuietly(socket);
        }
    }

    /**
     * Runs the link: passes every chunk read to the handler and writes what it is given.
     */
    private final class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private InputStream inStream;
        private OutputStream outStream;
        /**
         * volatile, because cancel sets it on one thread and run reads it on another after its
         * read fails.
         */
        private volatile boolean cancelled;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            try {
                inStream = socket.getInputStream();
                outStream = socket.getOutputStream();
            } catch (IOException e) {
                // Left null: run treats the link as lost.
            }
        }

        @Override
        public void run() {
            // Each read returns whatever has arrived, up to 1024 bytes; no framing is done here.
            byte[] buffer = new byte[1024];
            try {
                if (inStream == null) {
                    throw new IOException("no stream");
                }
                while (true) {
                    int bytes = inStream.read(buffer);
                    // End of stream counts as a lost link, the same as a read error.
                    if (bytes < 0) {
                        throw new IOException("stream closed");
                    }
                    // A copy, since the buffer is reused before the handler reads it.
                    handler.obtainMessage(2, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget();
                }
            } catch (IOException e) {
                if (!cancelled) {
                    connectionLost();
                }
            }
        }

        void write(byte[] out) {
            try {
                outStream.write(out);
                // The caller's array is posted as it is, not copied, so later changes to it reach
                // the handler.
                handler.obtainMessage(3, -1, -1, out).sendToTarget();
            } catch (IOException e) {
                // A failed write shows up as a lost link in run.
            }
        }

        void cancel() {
            // Set before closing, so the exception this causes in run is not reported as a lost
            // link.
            cancelled = true;
            closeQuietly(socket);
        }
    }

    /**
     * Shared by all three threads; a null socket is skipped because ConnectThread may hold none.
     */
    private static void closeQuietly(BluetoothSocket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // Already closed.
        }
    }
}
