package unnamed;

/**
 * Builds a new StoreService on every call. No AppModule method is involved.
 */
public final class ProvideHttpFactory implements ValueFactory<StoreService> {
    private final AppModule module;

    public ProvideHttpFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        return (StoreService) NullChecks.checkNotNull(new StoreService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
