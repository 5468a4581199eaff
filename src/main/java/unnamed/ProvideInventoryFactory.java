/*
 * Each get() constructs a new ShopPresenterImpl directly instead of going through AppModule, and
 * returns it typed as ShopPresenter after Preconditions.checkNotNull checks it.
 */
package unnamed;

import com.melratec.dooz12.mvp.model.ShopPresenter;
import com.melratec.dooz12.mvp.model.ShopPresenterImpl;

import javax.inject.Provider;

public final class ProvideInventoryFactory implements Provider<ShopPresenter> {
    private final AppModule module;

    public ProvideInventoryFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final ShopPresenter get() {
        return Preconditions.checkNotNull(new ShopPresenterImpl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
