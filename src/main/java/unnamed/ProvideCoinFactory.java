package unnamed;

/**
 * Binds SocialLoginContract to a new SocialLoginPresenter, built directly on each call without
 * AppModule.
 */
public final class ProvideCoinFactory implements ValueFactory<SocialLoginContract> {
    private final AppModule module;

    public ProvideCoinFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        return (SocialLoginContract) NullChecks.checkNotNull(new SocialLoginPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
