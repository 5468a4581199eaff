/*
 * Checks the inbox behind the online tab's messages button. Each test starts a fresh driver, so
 * the session load's welcome message arrives unread, and then opens the online tab. One test reads
 * that message first so that the badges are clear, then feeds a push message to the messaging
 * service and follows its notification back into the activity. The other reloads the session and
 * checks that the message read earlier is not counted as unread again. A badge of "!" means unread
 * and "" means nothing unread.
 */
package com.melratec.dooz12.store;

import static com.melratec.dooz12.store.AppDriver.click;
import static com.melratec.dooz12.store.AppDriver.dialogView;
import static com.melratec.dooz12.store.AppDriver.idle;
import static com.melratec.dooz12.store.AppDriver.text;
import static com.melratec.dooz12.store.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.FirstActivity;
import com.melratec.dooz12.notification.push.FirebaseMessagingServiceImpl;
import com.melratec.dooz12.view.DoozButtonBadge;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AuthFailedEvent;

/**
 * The inbox: the online tab's messages button and a push message with its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    private AppDriver app;
    private FirstActivity menu;
    private DoozButtonBadge messages;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        menu = app.menu.get();
        click(menu.findViewById(R.id.btnOnline));
        messages = menu.findViewById(R.id.btnMessages);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void pushStoresTheMessageNotifiesAndOpensIt() throws Exception {
        readTheWelcomeMessage();
        // Once the welcome message is read, the online tab clears its badge too, so the "!"
        // asserted below can only come from the push.
        assertEquals("", onlineTab().getBadge());

        // Building through Robolectric with create runs the service's onCreate, as the system
        // would before it delivers a message.
        FirebaseMessagingServiceImpl service = Robolectric.buildService(FirebaseMessagingServiceImpl.class).create().get();
        Bundle data = new Bundle();
        // The operation is a dooz link whose query holds the same title and message; %20 is an
        // encoded space, so it decodes to the body below.
        data.putString("operation", "dooz://inbox?title=Prize&message=A%20free%20piece");
        data.putString("title", "Prize");
        data.putString("body", "A free piece");
        // Called directly with a RemoteMessage made from the bundle, in place of a real delivery.
        service.onMessageReceived(new RemoteMessage(data));
        // The badge updates are posted to the main looper, so they only show after it idles.
        idle();
        assertEquals("!", onlineTab().getBadge());
        assertEquals("!", messages.getBadge());
        NotificationManager manager = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is checked; no earlier one is expected in a fresh
        // test.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Prize", notification.extras.getString(Notification.EXTRA_TITLE));

        // getSavedIntent gives the Intent held inside the notification's PendingIntent, which is
        // what tapping it would send.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        // newIntent hands the intent to the menu activity that is already running, as the tap
        // would, instead of starting a new one.
        app.menu.newIntent(opened);
        idle();
        View shown = dialogView(menu, "dialog_fragment_intent");
        assertEquals("Prize", text(shown, R.id.tvTitle));
        assertEquals("A free piece", text(shown, R.id.tvBody));
        // Opening the message from the notification marks it read, so the online tab's badge
        // clears.
        assertEquals("", onlineTab().getBadge());
    }

    @Test
    public void aReadMessageStaysReadWhenTheSessionBringsItAgain() throws Exception {
        readTheWelcomeMessage();
        // A new session load hands the same message to the inbox again.
        EventBus.getDefault().post(new AuthFailedEvent());
        // The reload shows the splash again; the test waits until it is gone, so the session has
        // been handed to the inbox.
        waitFor(() -> !menu.findViewById(R.id.splashView).isShown());
        click(messages);
        // With its only message already read, the button shows the empty-inbox toast instead of
        // opening a dialog.
        assertEquals(menu.getString(R.string.inbox_is_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("", messages.getBadge());
    }

    /** The session load's welcome message, read through the online tab's messages button. */
    private void readTheWelcomeMessage() {
        // Before anything is read, the welcome message from the session load leaves the button's
        // badge at "!".
        assertEquals("!", messages.getBadge());
        click(messages);
        // The dialog opened by the click must show the welcome message's title, which the test
        // compares literally.
        assertEquals("خوش آمدید", text(dialogView(menu, "inbox_text_dialog"), R.id.tvTitle));
        assertEquals("", messages.getBadge());
    }

    private DoozButtonBadge onlineTab() {
        return menu.findViewById(R.id.btnOnline);
    }
}
