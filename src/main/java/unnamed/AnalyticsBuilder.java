/*
 * Thin facade over one Tracker created in the constructor. withApplication initialises it with the
 * Application, the logging setter returns the builder for chaining, and the remaining methods pass
 * their arguments straight to the tracker.
 */
package unnamed;

import android.app.Application;

import java.util.Map;

@SuppressWarnings("unused")
public final class AnalyticsBuilder {
    private Tracker tracker = null;

    AnalyticsBuilder() {
        this.tracker = new Tracker();
    }

    final AnalyticsBuilder withApplication(Application app) {
        tracker.init(app);
        return this;
    }

    public final AnalyticsBuilder setLoggingEnabled(boolean enable) {
        tracker.setLoggingEnabled(enable);
        return this;
    }

    public final void flush() {
        tracker.flush();
    }

    public final void setUserId(String userId) {
        tracker.setUserId(userId);
    }

    public final void trackEvent(String eventName, Map<String, String> params) {
        tracker.trackEvent(eventName, params);
    }
}
