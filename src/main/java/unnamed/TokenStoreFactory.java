package unnamed;

/**
 * Each create() returns a new instance with its own empty cache.
 */
public final class TokenStoreFactory implements Provider<TokenStore> {
    private final Provider2<SettingsStore> tokenProvider;

    public TokenStoreFactory(Provider2<SettingsStore> tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final TokenStore create() {
        // Storage is fetched per call and assigned before the store is returned.
        TokenStore tokenStore = new TokenStore();
        tokenStore.storage = tokenProvider.get();
        return tokenStore;
    }
}
