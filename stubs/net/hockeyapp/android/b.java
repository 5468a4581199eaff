/*
 * Stand-in for the HockeyApp crash reporter (not served): registering the crash manager does
 * nothing here.
 */
package net.hockeyapp.android;

import android.content.Context;

public final class b {

    public static void a(Context context) {
    }
}
