package com.melratec.dooz12.store;

import static com.melratec.dooz12.store.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;

import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.FirstActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import unnamed.AuthFailedEvent;

/**
 * The server's forced-update and maintenance answers on the menu.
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
    public void upgradeRequiredAndMaintenanceAnswersShowTheirDialogs() throws Exception {
        // The answers are announced only while the app's task is in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = menu.getComponentName();
        shadowOf((ActivityManager) menu.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        app.server.setMinClientVersion(401);
        reloadSession();
        waitFor(() -> message().equals(menu.getString(R.string.force_update_desc)));

        app.server.setMinClientVersion(0);
        app.server.setMaintenance(true);
        reloadSession();
        waitFor(() -> message().equals(menu.getString(R.string.service_unavailable)));
    }

    /** The menu loads the session again, as after a failed authorization. */
    private static void reloadSession() {
        EventBus.getDefault().post(new AuthFailedEvent());
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }
}
