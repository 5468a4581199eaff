/*
 * Runs the real menu activity against a game server started inside the test process, and gives the
 * store tests small steps for driving its screens. The constructor starts the server, publishes
 * its root under ServerConfig.PROPERTY before the menu is built, so setup already sees it, and
 * then waits for the splash view to go, which marks the session as loaded. Tests build one driver
 * per test and call stop afterwards. Waiting mixes running the main looper with real sleeps,
 * because the server's answers come in on other threads.
 */
package com.melratec.dooz12.store;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.FirstActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.GameServer;
import standin.Account;
import unnamed.ServerConfig;

/**
 * Runs the app against the stand-in server started in this process: the menu with its session
 * loaded, and the small steps the store tests take on its screens.
 */
public final class AppDriver {
    final GameServer server;
    final ActivityController<FirstActivity> menu;

    AppDriver() throws Exception {
        server = GameServer.start(0);
        System.setProperty(ServerConfig.PROPERTY, server.root());
        menu = Robolectric.buildActivity(FirstActivity.class).setup();
        // Setup returns before the session has loaded, so this keeps running the looper until the
        // splash view is hidden.
        waitFor(() -> !menu.get().findViewById(R.id.splashView).isShown());
    }

    void stop() {
        // Takes the activity through its closing lifecycle before the server goes, then clears the
        // property so the next test's driver starts without it.
        menu.pause().stop().destroy();
        server.stop();
        System.clearProperty(ServerConfig.PROPERTY);
    }

    /** The one account the app made on the server. */
    Account account() {
        return server.accounts().iterator().next();
    }

    int serverCoins() {
        // Reads the coins while holding the server object's monitor, so the read is ordered with
        // any code that changes the account under that same lock.
        synchronized (server) {
            return account().coins;
        }
    }

    static void click(View view) {
        // performClick is true only when a click listener ran, so a button with no handler fails
        // here instead of passing silently; idle then runs what the click posted.
        assertTrue(view.performClick());
        idle();
    }

    public static void idle() {
        // Runs every task that is already due on the main looper without moving its clock on, so
        // tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper on while the server's answers arrive, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // If the condition already holds on the first check, this returns without touching the
        // looper at all.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which is the only way out of the loop besides the
                // condition coming true.
                fail("timed out");
            }
            // Moving the looper clock 100 ms at a time lets delayed posts such as timers fire; the
            // 20 ms real sleep gives background threads time to deliver replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, String tag) {
        // Unchecked cast: a fragment of the wrong type fails at the caller's assignment, and a
        // missing tag gives null.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The view of a dialog fragment that is showing. */
    static View dialogView(FragmentActivity activity, String tag) {
        DialogFragment dialog = fragment(activity, tag);
        // Both the fragment and its dialog are checked before use, so a missing dialog fails with
        // the tag's name rather than a NullPointerException.
        assertTrue(tag + " not shown", dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing());
        return dialog.getView();
    }
}
