/*
 * Calls the static AppModule.createSocket, giving a new HistoryPresenterImpl per get() typed as
 * HistoryPresenter and checked by Preconditions.checkNotNull before return.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideEventBusFactory implements Provider<HistoryPresenter> {
    private final AppModule module;

    public ProvideEventBusFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final HistoryPresenter get() {
        return Preconditions.checkNotNull(AppModule.createSocket(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
