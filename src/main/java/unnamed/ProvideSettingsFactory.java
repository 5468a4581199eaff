package unnamed;

/**
 * Hands out the presenter AppModule.getDataStore creates. It is null before that has run.
 */
public final class ProvideSettingsFactory implements ValueFactory<Settings> {
    private final AppModule module;

    public ProvideSettingsFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        return (Settings) NullChecks.checkNotNull(this.module.getSettings(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
