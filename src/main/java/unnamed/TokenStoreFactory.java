package unnamed;

import javax.inject.Provider;

/**
 * Each get() returns a new instance with its own empty cache.
 */
public final class TokenStoreFactory implements Provider<TokenStore> {
    private final Provider<SettingsStore> storageProvider;

    public TokenStoreFactory(Provider<SettingsStore> storageProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public final TokenStore get() {
        // Storage is fetched per call and assigned before the store is returned.
        TokenStore tokenStore = new TokenStore();
        tokenStore.storage = storageProvider.get();
        return tokenStore;
    }
}
