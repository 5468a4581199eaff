/*
 * Gson-serialized device and SIM details built from the Context. userId starts as null, which Gson
 * omits unless it is set to serialize nulls.
 */
package unnamed;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

final class UserDeviceInfo {
	@SerializedName("deviceInfo")
	private DeviceInfo2 deviceInfo;
	@SerializedName("simInfo")
	private SimInfo simInfo;
	@SerializedName("userId")
	private String userId = null;

	UserDeviceInfo(Context context) {
		this.deviceInfo = new DeviceInfo2(context);
		this.simInfo = new SimInfo(context);
	}
}
