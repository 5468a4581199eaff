/*
 * Each get() builds a fresh SignInPresenterImpl directly and returns it typed as SignInPresenter
 * after Preconditions.checkNotNull.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideBoardFactory implements Provider<SignInPresenter> {
    private final AppModule module;

    public ProvideBoardFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final SignInPresenter get() {
        return Preconditions.checkNotNull(new SignInPresenterImpl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
