package unnamed;

import android.content.Context;

/**
 * Provides {@code RequestQueueManager} instances with their dependencies set
 */
public final class RequestQueueManagerFactory implements Provider<RequestQueueManager> {

    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<SessionStore> authStoreProvider;
    private final javax.inject.Provider<AppLogger> loggerProvider;

    public RequestQueueManagerFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<SessionStore> authStoreProvider, javax.inject.Provider<AppLogger> loggerProvider) {
        this.contextProvider = contextProvider;
        this.authStoreProvider = authStoreProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final RequestQueueManager get() {
        RequestQueueManager requestQueueManager = new RequestQueueManager(contextProvider.get());
        requestQueueManager.authStore = authStoreProvider.get();
        requestQueueManager.logger = loggerProvider.get();
        return requestQueueManager;
    }
}
