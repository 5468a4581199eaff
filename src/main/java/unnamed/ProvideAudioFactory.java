package unnamed;

/**
 * Each get() builds a new AccountApi directly, not through an AppModule method.
 */
public final class ProvideAudioFactory implements ValueFactory<AccountApi> {
    private final AppModule module;

    public ProvideAudioFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        return (AccountApi) NullChecks.checkNotNull(new AccountApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
