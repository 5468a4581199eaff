package unnamed;

/**
 * Each get() asks AppModule.createDataStore, which builds a new EmojiHelper on the application
 * context.
 */
public final class ProvideDataStoreFactory implements ValueFactory<EmojiHelper> {
    private final AppModule module;

    public ProvideDataStoreFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        return (EmojiHelper) NullChecks.checkNotNull(this.module.createDataStore(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
