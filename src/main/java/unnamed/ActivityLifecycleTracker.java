/*
 * Counts started activities so the Tracker session is told when the last one stops, leaving out
 * activities recreated by a configuration change. saveConfigChange stores a flag in the outgoing
 * state bundle, and onActivityCreated copies it into configChangeMap. onActivityStarted skips
 * counting flagged activities, and onActivityStopped ignores stops that happen during a
 * configuration change. For a rotation, the old stop and the new start are both skipped, so the
 * count is unchanged. getInstance keeps the first instance it creates, so later session arguments
 * are ignored.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class ActivityLifecycleTracker {
    private static ActivityLifecycleTracker instance = null;
    @SuppressWarnings("CanBeFinal")
    private Tracker session = null;

    private final AtomicInteger startedCount = new AtomicInteger(0);
    /**
     * Weak keys let activities that are no longer referenced drop out of the map without explicit
     * removal.
     */
    private WeakHashMap<Activity, Boolean> configChangeMap;

    /**
     * With a null session only configChangeMap is set up.
     */
    private ActivityLifecycleTracker(Tracker session) {
        this.configChangeMap = new WeakHashMap<>();
        if (session == null) {
            return;
        }
        this.session = session;
    }

    static ActivityLifecycleTracker getInstance(Tracker session) {
        if (instance == null) {
            instance = new ActivityLifecycleTracker(session);
        }
        return instance;
    }

    static void saveConfigChange(Activity activity, Bundle outState) {
        if (activity.isChangingConfigurations()) {
            outState.putBoolean("isConfigurationChanged", true);
        }
    }

    private boolean isConfigChange(Activity activity) {
        return configChangeMap.containsKey(activity) && configChangeMap.get(activity);
    }

    final void recordTimestamp() {
        if (session == null) {
            return;
        }
        session.updateLastActive(System.currentTimeMillis());
    }

    final void onActivityStarted(Activity activity) {
        if (!isConfigChange(activity)) {
            startedCount.addAndGet(1);
        }
    }

    final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        configChangeMap.put(activity, savedInstanceState != null
                && savedInstanceState.getBoolean("isConfigurationChanged", false));

    }

    final void onActivityResumed(Activity activity) {
        if (session == null) {
            return;
        }
        session.onResume(System.currentTimeMillis());


        if (session.isNewSession() && !isConfigChange(activity)) {
            session.trackScreen(activity.getClass().getSimpleName());
        }

    }

    final void onActivityStopped(Activity activity) {
        if (activity.isChangingConfigurations()) {
            return;
        }

        // The session is stopped only when the count reaches exactly zero.
        if (startedCount.addAndGet(-1) == 0 && session != null) {
            session.onStop();
        }

        if (configChangeMap.containsKey(activity))
            configChangeMap.remove(activity);

    }
}
