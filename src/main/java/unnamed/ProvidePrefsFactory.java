/*
 * Each get() calls the static AppModule.createProfile and returns a new TokenRequestModel typed as
 * TokenModel, after Preconditions.checkNotNull checks the result.
 */
package unnamed;

import com.melratec.dooz12.mvp.model.TokenModel;

import javax.inject.Provider;

public final class ProvidePrefsFactory implements Provider<TokenModel> {
    private final AppModule module;

    public ProvidePrefsFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final TokenModel get() {
        return Preconditions.checkNotNull(AppModule.createProfile(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
