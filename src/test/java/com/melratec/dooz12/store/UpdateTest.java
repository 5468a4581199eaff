/*
 * Exercises the menu's reaction to version data from the server. Each step changes the server's
 * last or minimum client version, or its maintenance flag, then reloads the session by posting
 * AuthFailedEvent. It then waits for the menu to react. The first test checks that the update
 * button appears and opens the market app by package, or asks for the market when it is missing.
 * The second reads the latest dialog's message for the forced-update and maintenance answers.
 */
package com.melratec.dooz12.store;

import static com.melratec.dooz12.store.AppDriver.click;
import static com.melratec.dooz12.store.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.FirstActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import unnamed.AuthFailedEvent;

/**
 * The menu's update button for a newer version on the server, and the server's forced-update and
 * maintenance answers.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private AppDriver app;
    private FirstActivity menu;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        menu = app.menu.get();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void updateButtonShowsForAHigherLastVersionAndOpensTheMarket() throws Exception {
        View update = menu.findViewById(R.id.btnUpdate);
        // The button is hidden at start, so the server's default last version does not count as
        // newer.
        assertFalse(update.isShown());
        // A last version of 401 counts as newer than the running app, so the button must show
        // after the reload.
        app.server.setClientLastVersion(401);
        reloadSession();
        waitFor(update::isShown);

        // Without the market app: a toast names it.
        click(update);
        // With no market package installed, the click shows a toast naming the market and starts
        // nothing.
        assertEquals(menu.getString(R.string.install_market, menu.getString(R.string.myket)), ShadowToast.getTextOfLatestToast());

        PackageInfo market = new PackageInfo();
        market.packageName = "ir.mservices.market";
        // Registering a package under the market's package name is enough for the app to treat the
        // market as installed.
        shadowOf(menu.getPackageManager()).installPackage(market);
        click(update);
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals("myket://details?id=com.melratec.dooz12", opened.getDataString());
        // The intent is bound to the market's package and carries a details link for this app's
        // own package.
        assertEquals("ir.mservices.market", opened.getPackage());
    }

    @Test
    public void upgradeRequiredAndMaintenanceAnswersShowTheirDialogs() throws Exception {
        // The answers are announced only while the app's task is in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = menu.getComponentName();
        // Robolectric's ActivityManager now reports a single task with the menu on top, which
        // passes the in-front check.
        shadowOf((ActivityManager) menu.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // A minimum version of 401 makes the running app too old, so the reload brings the
        // forced-update answer.
        app.server.setMinClientVersion(401);
        reloadSession();
        waitFor(() -> message().equals(menu.getString(R.string.force_update_desc)));

        // The minimum goes back to 0 so the next answer is maintenance rather than the forced
        // update again.
        app.server.setMinClientVersion(0);
        app.server.setMaintenance(true);
        reloadSession();
        // message() reads only the newest dialog, so the maintenance dialog is found even if the
        // earlier one is still shown.
        waitFor(() -> message().equals(menu.getString(R.string.service_unavailable)));
    }

    /** The menu loads the session again, as after a failed authorization. */
    private static void reloadSession() {
        EventBus.getDefault().post(new AuthFailedEvent());
    }

    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string when there is no dialog or no standard message view, so the waits
        // compare against it instead of throwing.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : String.valueOf(message.getText());
    }
}
