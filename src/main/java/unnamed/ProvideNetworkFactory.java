/*
 * Delegates to AppModule.createNetwork, so each get() returns a new NotificationHelper constructed
 * with the application object and typed as Notifier.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideNetworkFactory implements Provider<Notifier> {
    private final AppModule module;

    public ProvideNetworkFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Notifier get() {
        return Preconditions.checkNotNull(this.module.createNetwork(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
