package unnamed;

import android.content.Context;

/**
 * Each get() returns a new SettingsStore with its context set. All instances share data through
 * the same preferences files.
 */
public final class SettingsStoreFactory implements Provider<SettingsStore> {

    private final Provider2<Context> contextProvider;

    public SettingsStoreFactory(Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        SettingsStore settingsStore = new SettingsStore();
        settingsStore.context = this.contextProvider.get();
        return settingsStore;
    }
}
