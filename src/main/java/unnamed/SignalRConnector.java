package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melratec.dooz12.network.service.SignalRService;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Binds to SignalRService and sends messages through it. A request made before the connection is
 * ready is held and replayed from onConnected.
 */
public final class SignalRConnector implements SignalRService.ConnectionCallback {
    private SignalRService signalRService;
    private boolean connected;
    private boolean subscribing;
    private boolean bound;
    private LocalizedMessage pendingRequest;
    private Activity activity;
    private Queue<LocalizedMessage> pendingQueue;
    private OnIdleListener onIdle;
    /**
     * True means no formatted message is in flight. It starts true so the first formatted message
     * is sent at once.
     */
    private boolean busy;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Connects as soon as the service is bound, off the calling thread (connect blocks until
            // the hub answers); onConnected then sends the held request.
            SignalRService.LocalBinder binder = (SignalRService.LocalBinder) service;
            SignalRConnector.this.signalRService = binder.getService();
            SignalRConnector.this.bound = true;
            new Thread(() -> SignalRConnector.this.signalRService.connect(SignalRConnector.this)).start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SignalRConnector.this.bound = false;
        }
    };

    public SignalRConnector(Activity activity, OnIdleListener callback) {
        this.bound = false;
        this.pendingQueue = new LinkedList<>();
        this.activity = activity;
        this.onIdle = callback;
        this.busy = true;
    }

    /**
     * Unbinds and stops the service and resets the connection state. The pending queue and the busy
     * flag are left as they are.
     */
    public final void disconnect() {
        if (this.signalRService != null) {
            this.signalRService.stopSelf();
        }
        if (this.bound) {
            this.activity.unbindService(this.connection);
        }

        this.connected = false;
        this.subscribing = false;
        this.pendingRequest = null;
        this.bound = false;
    }

    public final synchronized void sendRequest(LocalizedMessage message) {
        // While a bind or connect is under way, new requests are dropped rather than queued.
        if (!this.subscribing) {
            boolean ready;
            if (this.bound && this.connected) {
                ready = true;
            } else {
                ready = false;
            }

            if (!ready) {
                // Only the latest request is held; onConnected sends it.
                this.pendingRequest = message;
                this.subscribing = true;
                if (!this.bound) {
                    Intent intent = new Intent();
                    intent.setClass(this.activity, SignalRService.class);
                    // BIND_AUTO_CREATE creates the service if it is not already running.
                    this.activity.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
                } else if (!this.connected) {
                    new Thread(() -> this.signalRService.connect(this)).start();
                }

            } else {
                this.pendingRequest = null;
                // Unformatted messages bypass both the queue and the busy flag.
                if (!message.isFormatted()) {
                    this.signalRService.sendMessage(message.getKey(), message.getArgs());
                } else {
                    // Formatted messages go out one at a time; drainQueue() releases the next one,
                    // passing the queue's head, which keeps its place.
                    if (this.pendingQueue.peek() != message) {
                        this.pendingQueue.add(message);
                    }
                    // Another formatted message is in flight, so this one waits in the queue until
                    // drainQueue.
                    if (!this.busy) {
                        return;
                    }

                    this.busy = false;
                    LocalizedMessage msg = this.pendingQueue.poll();
                    // onIdle fires just before sending a message whose first argument is a
                    // SequenceNumberDto.
                    if (this.onIdle != null && msg.isFormatted() && msg.getArgs() != null && msg.getArgs().length > 0 && msg.getArgs()[0] instanceof SequenceNumberDto) {
                        this.onIdle.onIdle();
                    }

                    this.signalRService.sendMessage(msg.getKey(), msg.getArgs());
                }

            }
        }
    }

    @Override
    public void onConnected() {
        this.connected = true;
        this.subscribing = false;
        if (this.pendingRequest != null) {
            this.sendRequest(this.pendingRequest);
        }

    }

    /**
     * connected and subscribing are cleared, so the next request reconnects through the existing
     * binding, also after a failed connect.
     */
    @Override
    public void onError(Throwable error) {
        this.connected = false;
        this.subscribing = false;
    }

    /**
     * Call this when the in-flight formatted message is done. It frees the connector and sends the
     * next queued message, if any.
     */
    public final synchronized void drainQueue() {
        this.busy = true;
        if (this.pendingQueue.peek() != null) {
            this.sendRequest(this.pendingQueue.peek());
        }

    }

    public interface OnIdleListener {
        void onIdle();
    }
}
