/*
 * Provider that makes a new InfoPreferences from the provided Context on every get(), with no
 * caching.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class InfoPreferencesFactory implements Provider<InfoPreferences> {

    private final javax.inject.Provider<Context> contextProvider;

    public InfoPreferencesFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final InfoPreferences get() {
        return new InfoPreferences(contextProvider.get());
    }
}
