package unnamed;

import android.content.Context;

/**
 * Provides {@code RequestQueueManager} instances with their dependencies set
 */
public final class RequestQueueManagerFactory implements Provider<RequestQueueManager> {

    private final Provider2<Context> contextProvider;
    private final Provider2<SessionStore> authStoreProvider;
    private final Provider2<ChatHelper> loggerProvider;

    public RequestQueueManagerFactory(Provider2<Context> contextProvider, Provider2<SessionStore> authStoreProvider, Provider2<ChatHelper> loggerProvider) {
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
