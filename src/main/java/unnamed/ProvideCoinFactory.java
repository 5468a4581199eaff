/*
 * Each get() returns a new SocialLoginPresenter typed as SocialLoginContract, built directly
 * rather than through AppModule and passed through Preconditions.checkNotNull.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideCoinFactory implements Provider<SocialLoginContract> {
    private final AppModule module;

    public ProvideCoinFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final SocialLoginContract get() {
        return Preconditions.checkNotNull(new SocialLoginPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
