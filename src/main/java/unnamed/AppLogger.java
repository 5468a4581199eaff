/*
 * Four static, argument-free entry points share one private check, and none takes a message, so
 * callers cannot pass text through them. No method in this class reads the instance field context.
 */
package unnamed;

import android.content.Context;

/**
 * AppLoggerProvider fills the context field. Every static entry point only runs checkEnvironment.
 */
public final class AppLogger {
    Context context;

    public static void debug() {
        checkEnvironment();
    }

    public static void info() {
        checkEnvironment();
    }

    public static void warn() {
        checkEnvironment();
    }

    public static void error() {
        checkEnvironment();
    }

    private static void checkEnvironment() {
        // Compares two constants; the result is not used.
        "myket".equalsIgnoreCase("alpha");
    }
}
