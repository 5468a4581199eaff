/*
 * Sets the package-private logger field of an ApiClient from outside that class.
 */
package unnamed;

public final class LoggerInjector {

    public static void injectLogger(ApiClient apiClient, AppLogger logger) {
        apiClient.logger = logger;
    }

}
