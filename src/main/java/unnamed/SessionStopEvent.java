/*
 * An event named "session_stop", stamped with the given start time rather than now. Gson
 * serializes its length, interval and screen flow list; unitMillis is transient, so it stays out
 * of the JSON.
 */
package unnamed;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.List;

final class SessionStopEvent extends AnalyticsEvent {
	@SerializedName("interval")
	private Long interval;
	@SerializedName("length")
	private Long length;
	@SerializedName("screenFlows")
	private List<String> screenFlows;
	private transient long unitMillis;

	SessionStopEvent(Context context, long startedAt, long timespent, List<String> screenFlows, long interval) {
		super(context, "session_stop", startedAt);
		this.screenFlows = null;
		this.unitMillis = 1000;
		this.length = Long.valueOf(timespent);
		this.screenFlows = screenFlows;
		this.interval = Long.valueOf(interval);
	}
}
