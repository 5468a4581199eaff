package unnamed;

import com.melratec.dooz12.mvp.model.GameView;

import javax.inject.Provider;

/**
 * The same MultiplayerGamePresenter as the GameEngine and PurchasePresenter bindings, present only
 * after AppModule.getDataStore has run.
 */
public final class ProvideRepositoryFactory implements Provider<GameView> {
    private final AppModule module;

    public ProvideRepositoryFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final GameView get() {
        return Preconditions.checkNotNull(this.module.getRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
