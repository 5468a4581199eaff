/*
 * Returns a new SplashPresenter on each get() from the static AppModule.createLogger, typed as
 * SplashContract and checked by Preconditions.checkNotNull.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideLoggerFactory implements Provider<SplashContract> {
    private final AppModule module;

    public ProvideLoggerFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final SplashContract get() {
        return Preconditions.checkNotNull(AppModule.createLogger(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
