/*
 * Each get() calls the static AppModule.createStats, so callers receive a new
 * FreeCoinTimerModelImpl typed as FreeCoinTimerModel, checked by Preconditions.checkNotNull before
 * return.
 */
package unnamed;

import com.melratec.dooz12.mvp.model.FreeCoinTimerModel;

import javax.inject.Provider;

public final class ProvideRatingFactory implements Provider<FreeCoinTimerModel> {
    private final AppModule module;

    public ProvideRatingFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final FreeCoinTimerModel get() {
        return Preconditions.checkNotNull(AppModule.createStats(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
