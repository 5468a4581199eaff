/*
 * Drives one app launch under Robolectric and prints a text picture of the screen, so the UI can
 * be checked without a device. The launch method builds the launcher intent, takes that activity
 * through its lifecycle, lets the main looper run for a while, then walks the window's view tree,
 * open dialogs and the latest toast into one printout.
 */
package com.melratec.dooz12;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/**
 * Starts the app as the launcher would and prints what its screen shows: the visible view tree,
 * any shown dialog and the last toast. Not a test (its name does not end in Test); run it with
 * {@code mvn -q -o test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false}, adding
 * {@code -Ddooz.server=http://127.0.0.1:PORT} to talk to a running stand-in server, and
 * {@code -Ddooz.extra.NAME=value} to put a string extra into the launch intent.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    public static void main(String[] args) {
        // Running it through JUnitCore gives the Robolectric runner its setup; the exit code is 0
        // only when the launch ran without failure.
        Result result = JUnitCore.runClasses(LaunchApp.class);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Robolectric has created the manifest's Application (DoozApplication) by now.
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the activity the manifest marks as the launcher, so this follows
        // manifest changes without edits.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
            String key = property.getKey().toString();
            // For example -Ddooz.extra.mode=x puts the string extra "mode" with value "x";
            // properties without the prefix are ignored.
            if (key.startsWith("dooz.extra.")) {
                intent.putExtra(key.substring("dooz.extra.".length()), property.getValue().toString());
            }
        }
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup moves the activity through create, start and resume, as a real launch does.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();

        // Runs the main looper's tasks, moving its clock on, while network answers arrive.
        long waitMillis = System.getProperty("dooz.server") != null ? 5000 : 2000;
        long end = System.currentTimeMillis() + waitMillis;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock forward 100 ms and runs the tasks that fall due,
            // while the real sleep gives network threads time to answer; each pass thus advances
            // more looper time than real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        StringBuilder out = new StringBuilder();
        out.append("== ").append(activityClass.getSimpleName()).append('\n');
        dump(activity.getWindow().getDecorView(), "", out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("== dialog\n");
                dump(dialog.getWindow().getDecorView(), "", out);
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("== toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.println(out);
    }

    /**
     * One line a view: class, id name, text of a TextView. A view that is not visible is named
     * with its visibility and its children are left out.
     */
    private static void dump(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids made at runtime have no resource entry, so the lookup throws and the number
                // is printed instead.
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Children take their parent's selection; only the view that was selected is named.
        if (view.isSelected() && !(view.getParent() instanceof View && ((View) view.getParent()).isSelected())) {
            out.append(" [selected]");
        }
        // Children of a hidden view are skipped, since they cannot show either.
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]").append('\n');
            return;
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level indents by two more spaces, so the printout mirrors the tree's
                // nesting.
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
