/*
 * Delegates to AppModule.createDataStore, so each get() yields a new EmojiHelper built from the
 * application context, then checked by Preconditions.checkNotNull.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideDataStoreFactory implements Provider<EmojiHelper> {
    private final AppModule module;

    public ProvideDataStoreFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final EmojiHelper get() {
        return Preconditions.checkNotNull(this.module.createDataStore(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
