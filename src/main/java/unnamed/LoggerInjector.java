package unnamed;

public final class LoggerInjector {

    public static void injectLogger(ApiClient apiClient, ChatHelper logger) {
        apiClient.logger = logger;
    }

}
