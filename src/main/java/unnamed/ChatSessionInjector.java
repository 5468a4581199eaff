/*
 * Fills a ChatSession's two package-private dependencies, the request queue manager and the
 * settings store, from outside the class.
 */
package unnamed;

public final class ChatSessionInjector {
    public static void setSessionRefresher(ChatSession sessionProxy, RequestQueueManager sessionRefresher) {
        sessionProxy.sessionRefresher = sessionRefresher;
    }

    public static void setSharedPrefs(ChatSession sessionProxy, SettingsStore sharedPrefs) {
        sessionProxy.sharedPrefs = sharedPrefs;
    }

}
