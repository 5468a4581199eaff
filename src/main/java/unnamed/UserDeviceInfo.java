package unnamed;

import android.content.Context;

final class UserDeviceInfo {
	@JsonKey(value = "deviceInfo")
	private DeviceInfo2 deviceInfo;
	@JsonKey(value = "simInfo")
	private SimInfo simInfo;
	/**
	 * Never assigned in this class, so it stays null.
	 */
	@JsonKey(value = "userId")
	private String userId = null;

	UserDeviceInfo(Context context) {
		this.deviceInfo = new DeviceInfo2(context);
		this.simInfo = new SimInfo(context);
	}
}
