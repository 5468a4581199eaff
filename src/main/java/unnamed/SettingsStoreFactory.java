/*
 * Creates a new SettingsStore on every get() and sets its context from the injected context
 * provider. That is the one field SettingsStore needs before use.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class SettingsStoreFactory implements Provider<SettingsStore> {

    private final javax.inject.Provider<Context> contextProvider;

    public SettingsStoreFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final SettingsStore get() {
        SettingsStore settingsStore = new SettingsStore();
        settingsStore.context = this.contextProvider.get();
        return settingsStore;
    }
}
