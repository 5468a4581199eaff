/*
 * Returns AppModule's shared presenter as a GameEngine through getSettings, which yields null
 * until getDataStore has created it, so getDataStore must run first.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideSettingsFactory implements Provider<GameEngine> {
    private final AppModule module;

    public ProvideSettingsFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final GameEngine get() {
        return Preconditions.checkNotNull(this.module.getSettings(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
