/*
 * Builds a new PiecesPresenter on every get() directly, without AppModule, and returns it typed as
 * PiecesContract after Preconditions.checkNotNull.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideTokenFactory implements Provider<PiecesContract> {
    private final AppModule module;

    public ProvideTokenFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final PiecesContract get() {
        return Preconditions.checkNotNull(new PiecesPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
