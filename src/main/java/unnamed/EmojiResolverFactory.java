/*
 * Wires EmojiResolver into injection: the Context provider is read at each get, so every resolver
 * takes whatever context that provider gives at that moment and none is reused.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

/**
 * Each get() returns a new EmojiResolver on the provided context.
 */
public final class EmojiResolverFactory implements Provider<EmojiResolver> {

    private final javax.inject.Provider<Context> contextProvider;

    public EmojiResolverFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final EmojiResolver get() {
        return new EmojiResolver(this.contextProvider.get());
    }
}
