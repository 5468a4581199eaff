/*
 * Returns AppModule's shared MultiplayerGamePresenter through getDataStore, which creates it on
 * first use, so this must run before the GameView and GameEngine providers.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideCacheFactory implements Provider<PurchasePresenter> {
    private final AppModule module;

    public ProvideCacheFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final PurchasePresenter get() {
        return Preconditions.checkNotNull(this.module.getDataStore(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
