package unnamed;

import javax.inject.Provider;

/**
 * Builds a new StoreApi on every call. No AppModule method is involved.
 */
public final class ProvideHttpFactory implements Provider<StoreApi> {
    private final AppModule module;

    public ProvideHttpFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final StoreApi get() {
        return Preconditions.checkNotNull(new StoreApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
