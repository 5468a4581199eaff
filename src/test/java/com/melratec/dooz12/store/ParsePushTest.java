/*
 * Checks the push receiver without any network. ParseReceiver is registered for the Parse
 * push-receive action, and an intent is broadcast whose com.parse.Data extra holds the push JSON.
 * The main looper then runs so the broadcast is delivered. The notification posted to
 * Robolectric's NotificationManager is read back for its title, text, sound default, and the
 * content intent that opens the push.
 */
package com.melratec.dooz12.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.melratec.dooz12.model.PushNotification;
import com.melratec.dooz12.parseCom.ParseReceiver;
import com.parse.ParsePushBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another version's push handler: a Parse push broadcast becomes a notification that opens the push.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsePushTest {
    @Test
    public void aPushBecomesANotification() {
        Context context = RuntimeEnvironment.getApplication();
        // Recent API levels require an exported flag when registering a receiver at runtime. The
        // package set on the broadcast below keeps delivery inside the app.
        context.registerReceiver(new ParseReceiver(), new IntentFilter(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE),
                Context.RECEIVER_NOT_EXPORTED);
        Intent push = new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE).setPackage(context.getPackageName());
        push.putExtra("com.parse.Data", "{\"title\":\"Prize\",\"message\":\"A free piece\",\"type\":\"notification\","
                + "\"link\":\"myket://details?id=x\",\"sound\":true}");
        context.sendBroadcast(push);
        // sendBroadcast only queues delivery; idling the main looper runs onReceive before the
        // notification is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Prize", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A free piece", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With sound true in the payload, defaults must equal DEFAULT_SOUND exactly, with no
        // vibrate or lights bits.
        assertEquals(Notification.DEFAULT_SOUND, notification.defaults);
        // The saved intent is what the notification fires when tapped. It carries the parsed push
        // under BUNDLE_KEY_NOTIFICATION_DTO, from which the link is read.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN, open.getAction());
        assertEquals("myket://details?id=x",
                ((PushNotification) open.getSerializableExtra("BUNDLE_KEY_NOTIFICATION_DTO")).getLink());
    }
}
