/*
 * Each get() calls the static AppModule.createDialog and returns the new InboxStoreImpl typed as
 * InboxStore after Preconditions.checkNotNull checks it.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideSocketFactory implements Provider<InboxStore> {
    private final AppModule module;

    public ProvideSocketFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final InboxStore get() {
        return Preconditions.checkNotNull(AppModule.createDialog(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
