/*
 * Supplies AppLogger instances for injection: get builds a fresh logger and sets its context field
 * directly from the Context provider, so no logger is cached or shared between callers.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class AppLoggerProvider implements Provider<AppLogger> {
    private final javax.inject.Provider<Context> contextProvider;

    public AppLoggerProvider(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Returns a new AppLogger on each call, with its context read from the context provider at
     * that moment.
     */
    @Override
    public final AppLogger get() {
        AppLogger logger = new AppLogger();
        logger.context = contextProvider.get();
        return logger;
    }
}
