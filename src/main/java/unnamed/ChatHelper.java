package unnamed;

import android.content.Context;

/**
 * ChatHelperProvider fills the context field. Every static entry point only runs checkEnvironment.
 */
public final class ChatHelper {
    Context context;

    public static void warmUp() {
        checkEnvironment();
    }

    public static void prefetch() {
        checkEnvironment();
    }

    public static void sync() {
        checkEnvironment();
    }

    public static void flush() {
        checkEnvironment();
    }

    private static void checkEnvironment() {
        // Compares two constants; the result is not used.
        "myket".equalsIgnoreCase("alpha");
    }
}
