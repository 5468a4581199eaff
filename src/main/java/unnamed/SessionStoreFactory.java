package unnamed;

import android.content.Context;

/**
 * Each call builds a fresh SessionStore, filling its public fields directly.
 */
public final class SessionStoreFactory implements Provider<SessionStore> {
    private final javax.inject.Provider<SettingsStore> storageProvider;
    private final javax.inject.Provider<Context> contextProvider;

    public SessionStoreFactory(javax.inject.Provider<SettingsStore> storageProvider, javax.inject.Provider<Context> contextProvider) {
        this.storageProvider = storageProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final SessionStore get() {
        SessionStore sessionStore = new SessionStore();
        // Storage must be assigned here because the setter and getter use it without a null check.
        sessionStore.storage = storageProvider.get();
        sessionStore.context = contextProvider.get();
        return sessionStore;
    }
}
