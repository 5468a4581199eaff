package unnamed;

import com.melratec.dooz12.mvp.model.GameView;

/**
 * The same MultiplayerGamePresenter as the Settings and PurchasePresenter bindings, present only
 * after AppModule.getDataStore has run.
 */
public final class ProvideRepositoryFactory implements ValueFactory<GameView> {
    private final AppModule module;

    public ProvideRepositoryFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        return (GameView) NullChecks.checkNotNull(this.module.getRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
