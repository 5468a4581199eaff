/*
 * Creates a RequestQueueManager from the Context, then sets its session store and logger fields.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

/**
 * Provides {@code RequestQueueManager} instances with their dependencies set
 */
public final class RequestQueueManagerFactory implements Provider<RequestQueueManager> {

    private final Provider<Context> contextProvider;
    private final Provider<SessionStore> authStoreProvider;
    private final Provider<AppLogger> loggerProvider;

    public RequestQueueManagerFactory(Provider<Context> contextProvider, Provider<SessionStore> authStoreProvider, Provider<AppLogger> loggerProvider) {
        this.contextProvider = contextProvider;
        this.authStoreProvider = authStoreProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final RequestQueueManager get() {
        // Each get() builds a new manager and starts two new queues. Sharing one queue depends on
        // the caller or container keeping a single instance.
        RequestQueueManager requestQueueManager = new RequestQueueManager(contextProvider.get());
        // These fields are set after the constructor, which therefore cannot use them.
        requestQueueManager.authStore = authStoreProvider.get();
        requestQueueManager.logger = loggerProvider.get();
        return requestQueueManager;
    }
}
