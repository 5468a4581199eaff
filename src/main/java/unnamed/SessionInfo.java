/*
 * A Gson-serialized snapshot of one session: its id, number, first-usage flag, and geo and
 * connection info built from the Context at construction. locationListening is transient, so Gson
 * skips it despite its SerializedName. It is false when passed to GeoInfo.
 */
package unnamed;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

final class SessionInfo {
	@SerializedName("firstUsage")
	private boolean firstUsage;
	@SerializedName("connectionInfo")
	private ConnectionInfo connectionInfo;
	@SerializedName("locationListening")
	private transient boolean locationListening;
	@SerializedName("sessionId")
	private String sessionId;
	@SerializedName("sessionNum")
	private Integer sessionNum;
	@SerializedName("geoInfo")
	private GeoInfo geoInfo;

	public SessionInfo(Context context, String sessionId, Integer num, boolean firstUsage) {
		this.locationListening = false;
		this.firstUsage = false;
		this.sessionNum = num;
		this.sessionId = sessionId;
		this.firstUsage = firstUsage;
		this.geoInfo = new GeoInfo(context, this.locationListening);
		this.connectionInfo = new ConnectionInfo(context);
	}
}
