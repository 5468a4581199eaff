/*
 * Each get() returns a new TokenPresenter typed as TokenContract, built by the static
 * AppModule.createCoin and checked by Preconditions.checkNotNull.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideStoreFactory implements Provider<TokenContract> {
    private final AppModule module;

    public ProvideStoreFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final TokenContract get() {
        return Preconditions.checkNotNull(AppModule.createCoin(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
