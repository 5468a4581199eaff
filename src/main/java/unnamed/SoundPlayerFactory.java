/*
 * Builds SoundPlayer for injection from two providers, both read on every get.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

/**
 * Each get() returns a new SoundPlayer on the provided context and settings.
 */
public final class SoundPlayerFactory implements Provider<SoundPlayer> {

    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<SettingsStore> settingsProvider;

    public SoundPlayerFactory(javax.inject.Provider<Context> contextProvider,
                              javax.inject.Provider<SettingsStore> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final SoundPlayer get() {
        // Each SoundPlayer has its own loopPlayer, so stop on one instance never ends a loop
        // started through another; the on/off setting comes from whatever SettingsStore the
        // provider gives.
        return new SoundPlayer(this.contextProvider.get(), this.settingsProvider.get());
    }
}
