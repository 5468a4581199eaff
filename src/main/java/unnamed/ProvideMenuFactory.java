/*
 * Builds a new ChatSession on each get() without calling AppModule, then passes it through
 * Preconditions.checkNotNull before returning it.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideMenuFactory implements Provider<ChatSession> {
    private final AppModule module;

    public ProvideMenuFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final ChatSession get() {
        return Preconditions.checkNotNull(new ChatSession(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
