/*
 * Constructs a new PurchaseModelImpl on every get() directly rather than through AppModule, and
 * returns it typed as PurchaseModel after Preconditions.checkNotNull checks it.
 */
package unnamed;

import com.melratec.dooz12.mvp.model.PurchaseModel;
import com.melratec.dooz12.mvp.model.PurchaseModelImpl;

import javax.inject.Provider;

public final class ProvideProfileFactory implements Provider<PurchaseModel> {
    private final AppModule module;

    public ProvideProfileFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final PurchaseModel get() {
        return Preconditions.checkNotNull(new PurchaseModelImpl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
