/*
 * Provider that builds a fresh SessionStore on each get() and fills its public storage and context
 * fields from the two injected providers. Separate calls give separate instances with separate
 * caches, though they may share one SettingsStore if its provider returns the same object.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class SessionStoreFactory implements Provider<SessionStore> {
    private final Provider<SettingsStore> storageProvider;
    private final Provider<Context> contextProvider;

    public SessionStoreFactory(Provider<SettingsStore> storageProvider, Provider<Context> contextProvider) {
        this.storageProvider = storageProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final SessionStore get() {
        // The no-arg constructor leaves storage null, so it must be assigned here before any
        // SessionStore method runs.
        SessionStore sessionStore = new SessionStore();
        sessionStore.storage = storageProvider.get();
        sessionStore.context = contextProvider.get();
        return sessionStore;
    }
}
