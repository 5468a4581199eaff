/*
 * Returns a new FreeCoinPresenterImpl on each get() through the static AppModule.createScore,
 * typed as FreeCoinPresenter and checked by Preconditions.checkNotNull.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideScoreFactory implements Provider<FreeCoinPresenter> {
    private final AppModule module;

    public ProvideScoreFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final FreeCoinPresenter get() {
        return Preconditions.checkNotNull(AppModule.createScore(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
