package unnamed;

/**
 * Binds Notifier to a new NotificationHelper built on the DoozApplication.
 */
public final class ProvideNetworkFactory implements ValueFactory<Notifier> {
    private final AppModule module;

    public ProvideNetworkFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        return (Notifier) NullChecks.checkNotNull(this.module.createNetwork(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
