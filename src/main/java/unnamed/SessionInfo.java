package unnamed;

import android.content.Context;

final class SessionInfo {
	@JsonKey(value = "firstUsage")
	private boolean firstUsage;
	@JsonKey(value = "connectionInfo")
	private ConnectionInfo connectionInfo;
	@JsonKey(value = "locationListening")
	private transient boolean locationListening;
	@JsonKey(value = "sessionId")
	private String sessionId;
	@JsonKey(value = "sessionNum")
	private Integer sessionNum;
	@JsonKey(value = "geoInfo")
	private GeoInfo geoInfo;

	public SessionInfo(Context context, String sessionId, Integer num, boolean firstUsage) {
		this.locationListening = false;
		this.firstUsage = false;
		this.sessionNum = num;
		this.sessionId = sessionId;
		this.firstUsage = firstUsage;
		// GeoInfo always receives false here, because locationListening was just reset.
		this.geoInfo = new GeoInfo(context, this.locationListening);
		this.connectionInfo = new ConnectionInfo(context);
	}
}
