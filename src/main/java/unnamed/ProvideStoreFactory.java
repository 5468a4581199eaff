package unnamed;

/**
 * Binds TokenContract to a new TokenPresenter from AppModule.createCoin. inject(TokenPresenter)
 * sets its model.
 */
public final class ProvideStoreFactory implements ValueFactory<TokenContract> {
    private final AppModule module;

    public ProvideStoreFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        return (TokenContract) NullChecks.checkNotNull(AppModule.createCoin(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
