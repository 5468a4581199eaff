/*
 * Stand-in for Firebase messaging's service base class (not served; an outside service). Nothing
 * delivers messages here: a test calls a(String) (onNewToken) or a(c) (onMessageReceived) itself.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** onNewToken. */
    public void a(String token) {
    }

    /** onMessageReceived. */
    public void a(c message) {
    }
}
