/*
 * Logging stays off until start is called: log drops every message before then, and init does
 * nothing, so calling init alone leaves the log silent.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * The app's log: lines go to the platform log under one tag once started.
 */
public final class DoozLog {
    private static final String TAG = "Dooz";
    private static boolean started;

    public static void init(Application application) {
    }

    public static void start() {
        started = true;
    }

    public static void log(String message) {
        if (started) {
            Log.d(TAG, message);
        }
    }
}
