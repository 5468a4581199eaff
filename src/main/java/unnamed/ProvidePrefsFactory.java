package unnamed;

import com.melratec.dooz12.mvp.model.TokenModel;

/**
 * Binds TokenModel to a new TokenRequestModel from AppModule.createProfile.
 * inject(TokenRequestModel) fills it.
 */
public final class ProvidePrefsFactory implements ValueFactory<TokenModel> {
    private final AppModule module;

    public ProvidePrefsFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        return (TokenModel) NullChecks.checkNotNull(AppModule.createProfile(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
