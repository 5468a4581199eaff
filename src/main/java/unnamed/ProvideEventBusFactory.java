package unnamed;

/**
 * Binds HistoryPresenter to a new HistoryPresenterImpl from AppModule.createSocket on each call.
 */
public final class ProvideEventBusFactory implements ValueFactory<HistoryPresenter> {
    private final AppModule module;

    public ProvideEventBusFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        return (HistoryPresenter) NullChecks.checkNotNull(AppModule.createSocket(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
