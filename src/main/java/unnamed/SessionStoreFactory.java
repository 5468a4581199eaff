package unnamed;

import android.content.Context;

/**
 * Each call builds a fresh SessionStore, filling its public fields directly.
 */
public final class SessionStoreFactory implements Provider<SessionStore> {
    private final Provider2<SettingsStore> storageProvider;
    private final Provider2<Context> contextProvider;

    public SessionStoreFactory(Provider2<SettingsStore> storageProvider, Provider2<Context> contextProvider) {
        this.storageProvider = storageProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final SessionStore create() {
        SessionStore sessionStore = new SessionStore();
        // Storage must be assigned here because the setter and getter use it without a null check.
        sessionStore.storage = storageProvider.get();
        sessionStore.context = contextProvider.get();
        return sessionStore;
    }
}
