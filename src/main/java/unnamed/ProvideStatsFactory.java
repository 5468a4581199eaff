/*
 * Calls the static AppModule.createAudio, so each get() hands out a new TapsellAdModel typed as
 * AdModel, checked by Preconditions.checkNotNull before it is returned.
 */
package unnamed;

import com.melratec.dooz12.mvp.model.AdModel;

import javax.inject.Provider;

public final class ProvideStatsFactory implements Provider<AdModel> {
    private final AppModule module;

    public ProvideStatsFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final AdModel get() {
        return Preconditions.checkNotNull(AppModule.createAudio(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
