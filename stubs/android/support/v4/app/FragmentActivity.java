/*
 * Stand-in for the support library's FragmentActivity (not served as a jar): a framework Activity
 * whose d() hands out a wrapper of its framework FragmentManager.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    /** getSupportFragmentManager. */
    public FragmentManager d() {
        return new FragmentManager(getFragmentManager());
    }
}
