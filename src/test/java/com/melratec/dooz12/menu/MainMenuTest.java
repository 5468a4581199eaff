/*
 * Starts FirstActivity under Robolectric and checks what the menu shows as its session load
 * succeeds, fails, is retried or is skipped for offline play. The server address comes from the
 * ServerConfig system property. startServer points it at a local GameServer on a free port, while
 * the unreachable address makes every load fail, so the splash offers retry and offline. Helpers
 * start a menu, click, and read texts and visibility, running the main looper through AppDriver.
 * Each started menu is kept so tearDown can unregister it from the EventBus, then stop the server
 * and clear the property.
 */
package com.melratec.dooz12.menu;

import static com.melratec.dooz12.store.AppDriver.idle;
import static com.melratec.dooz12.store.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.FirstActivity;
import com.melratec.dooz12.fragment.OnePlayerFragment;
import com.melratec.dooz12.fragment.OnlineFragment;
import com.melratec.dooz12.fragment.TwoPlayerFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.GameServer;
import unnamed.ServerConfig;
import unnamed.SettingsStore;

/**
 * The main menu as a new user meets it: the splash loading the session, its retry and offline
 * buttons, the tabs, the sound button and back to exit.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** Nothing listens on port 1 of the loopback, so every call fails at once. */
    private static final String UNREACHABLE = "http://127.0.0.1:1";

    /**
     * Null until startServer runs; tests that only go offline never start it, hence the null check
     * in tearDown.
     */
    private GameServer server;
    /**
     * Every menu built in a test, including the second one the sound test starts.
     */
    private final List<FirstActivity> menus = new ArrayList<>();
    private ActivityController<FirstActivity> controller;
    private FirstActivity activity;

    @After
    public void tearDown() {
        // The bus outlives the test; the menus of this test must not hear the next one's events.
        for (FirstActivity menu : menus) {
            EventBus.getDefault().unregister(menu);
        }
        if (server != null) {
            server.stop();
        }
        // Cleared so the next test starts with no address set.
        System.clearProperty(ServerConfig.PROPERTY);
    }

    @Test
    public void splashLoadsTheSessionThenTheMenuShowsTheAccount() throws Exception {
        startServer();
        start();
        // Right after start the load is still under way, so the splash's spinner shows.
        assertTrue(splashSpinnerShown());
        waitFor(() -> !shown(R.id.splashView));

        // A new account's values: some nickname, 100 coins, level 1.
        assertNotEquals("", text(R.id.tvNickname));
        assertEquals("100", text(R.id.tvCoin));
        assertEquals("1", text(R.id.tvLevel));
        // The online row shows after a session loaded; the offline test checks it hidden.
        assertShown(R.id.llOnline);
    }

    @Test
    public void failedLoadOffersRetryWhichReloads() throws Exception {
        // Set before start, because the menu loads the session while it is being set up.
        System.setProperty(ServerConfig.PROPERTY, UNREACHABLE);
        start();
        waitFor(() -> shown(R.id.btnTryAgain));
        assertShown(R.id.btnOffline);
        assertShown(R.id.tvError);
        // The error text is the string resource, so the check follows whatever the resources hold.
        assertEquals(activity.getString(R.string.check_connection), text(R.id.tvError));

        startServer();
        // The address changed only after the failed load, so the retry reaching the server shows
        // each load reads the property anew.
        click(R.id.btnTryAgain);
        assertTrue(splashSpinnerShown());
        waitFor(() -> !shown(R.id.splashView));
        assertEquals("100", text(R.id.tvCoin));
    }

    @Test
    public void offlineHidesTheOnlineRowAndKeepsTheOfflineTabs() throws Exception {
        System.setProperty(ServerConfig.PROPERTY, UNREACHABLE);
        start();
        waitFor(() -> shown(R.id.btnOffline));
        click(R.id.btnOffline);

        // Checked without waiting: the offline button hides the splash at once.
        assertFalse(shown(R.id.splashView));
        assertFalse(shown(R.id.llOnline));
        // The one-player tab is shown first; picking another tab swaps the fragment in the
        // container and marks its button selected.
        assertTrue(shownFragment() instanceof OnePlayerFragment);
        click(R.id.btnTwoPlayer);
        assertTrue(shownFragment() instanceof TwoPlayerFragment);
        assertTrue(activity.findViewById(R.id.btnTwoPlayer).isSelected());
    }

    @Test
    public void onlineTabAsksForLoginUntilASessionLoaded() throws Exception {
        goOffline();
        startServer();
        // No session has loaded, so the online tab does not open; the click starts a new load
        // behind the splash instead.
        click(R.id.btnOnline);
        // The presenter's onNeedLogin loads the session again behind the splash.
        assertShown(R.id.splashView);
        // While that load runs, the one-player tab stays in place.
        assertTrue(shownFragment() instanceof OnePlayerFragment);
        waitFor(() -> !shown(R.id.splashView));
        assertEquals("100", text(R.id.tvCoin));

        click(R.id.btnOnline);
        // With a session loaded, the same click opens the online tab.
        assertTrue(shownFragment() instanceof OnlineFragment);
    }

    @Test
    public void soundButtonStoresTheSettingAndTabsPlayOnlyWhileOn() throws Exception {
        // Counts the MediaPlayer objects the shadow sees created; it is an array so the lambda can
        // change it.
        int[] players = {0};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
        goOffline();
        View sound = activity.findViewById(R.id.btnSound);
        // Sound starts on for a fresh install.
        assertTrue(sound.isSelected());
        click(R.id.btnHelp);
        // The help tab plays a sound, which makes one player.
        assertEquals(1, players[0]);

        sound.performClick();
        assertFalse(sound.isSelected());
        // getBoolean's default here is true, so this passes only if false was actually stored.
        assertFalse(activity.getSharedPreferences("dooz_unversioned", 0)
                .getBoolean(SettingsStore.soundEnabledKey, true));
        click(R.id.btnOnePlayer);
        // With sound off, the tab click makes no player and the count stays at 1.
        assertEquals(1, players[0]);
        // A new menu reads the stored setting.
        start();
        assertFalse(activity.findViewById(R.id.btnSound).isSelected());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsOnceShowsTheToast() throws Exception {
        goOffline();
        // The first press only warns: the toast shows and the menu keeps running.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After two seconds the first press no longer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Reset so the next check sees a toast shown after this point, not the first one.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The second press within two seconds finishes the menu.
        assertTrue(activity.isFinishing());
        // The system then stops and destroys the finished menu, the last screen of the app.
        controller.pause().stop().destroy();
    }

    private void startServer() throws Exception {
        // Port 0 lets the server take any free port; root() is then the address the app must use.
        server = GameServer.start(0);
        System.setProperty(ServerConfig.PROPERTY, server.root());
    }

    private void start() {
        // setup runs create, start and resume; idle then runs what they posted to the main looper.
        controller = Robolectric.buildActivity(FirstActivity.class).setup();
        activity = controller.get();
        menus.add(activity);
        idle();
    }

    /** Starts with the server unreachable and takes the splash's offline button. */
    private void goOffline() throws Exception {
        System.setProperty(ServerConfig.PROPERTY, UNREACHABLE);
        start();
        waitFor(() -> shown(R.id.btnOffline));
        click(R.id.btnOffline);
    }

    private void click(int id) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here; idle then lets the listener's posted work run.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    private Fragment shownFragment() {
        // The fragment the tab row has put in the menu's container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** True when the view and all its parents are visible. */
    private boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    /** The splash's own spinner; the header's xp bar has the same id. */
    private boolean splashSpinnerShown() {
        return activity.findViewById(R.id.splashView).findViewById(R.id.progress).isShown();
    }

    private void assertShown(int id) {
        // The message names the view's id, so a failure says which view was hidden.
        assertTrue(activity.getResources().getResourceEntryName(id) + " not shown", shown(id));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
