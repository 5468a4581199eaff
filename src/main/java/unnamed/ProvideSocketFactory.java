package unnamed;

/**
 * Binds InboxStore to a new InboxStoreImpl made by AppModule.createDialog on each call.
 */
public final class ProvideSocketFactory implements ValueFactory<InboxStore> {
    private final AppModule module;

    public ProvideSocketFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        return (InboxStore) NullChecks.checkNotNull(AppModule.createDialog(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
