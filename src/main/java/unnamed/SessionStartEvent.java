/*
 * An event named "session_start", stamped with the current epoch-millisecond time.
 */
package unnamed;

import android.content.Context;

final class SessionStartEvent extends AnalyticsEvent {
	SessionStartEvent(Context context) {
		super(context, "session_start", System.currentTimeMillis());
	}
}
