/*
 * Each get() builds a new AccountApi directly, without any AppModule method, and passes it through
 * Preconditions.checkNotNull before returning it.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideAudioFactory implements Provider<AccountApi> {
    private final AppModule module;

    public ProvideAudioFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final AccountApi get() {
        return Preconditions.checkNotNull(new AccountApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
