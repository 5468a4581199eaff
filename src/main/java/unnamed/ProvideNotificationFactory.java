/*
 * Uses the static AppModule.createFragment, so each get() yields a new InboxLinkHandler typed as
 * IntentSender, checked by Preconditions.checkNotNull before return.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideNotificationFactory implements Provider<IntentSender> {
    private final AppModule module;

    public ProvideNotificationFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final IntentSender get() {
        return Preconditions.checkNotNull(AppModule.createFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
