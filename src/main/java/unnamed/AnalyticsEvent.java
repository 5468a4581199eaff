/*
 * Builds one analytics event as a Gson-serializable record. The constructor sets a checked
 * timestamp, app and device info built from the Context, and empty maps in place of null ones.
 * Session info starts null and is attached later through setSessionInfo. The add methods merge
 * caller maps into the existing attribute and metric maps, so an incoming key overwrites an
 * existing one.
 */
package unnamed;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

abstract class AnalyticsEvent {

  @SerializedName("eventType")
  private String eventType;

  @SerializedName("timestamp")
  private String timestamp;

  @SerializedName("appInfo")
  private AppInfo appInfo;

  @SerializedName("sessionInfo")
  private SessionInfo sessionInfo;

  @SerializedName("customAttributes")
  private Map<String, String> customAttributes;

  @SerializedName("customMetrics")
  private Map<String, Object> customMetrics;

  @SerializedName("userInfo")
  private UserDeviceInfo userInfo;

  AnalyticsEvent(
    Context context,
    String eventType,
    long timestamp,
    Map<String, String> customAttributes,
    Map<String, Object> customMetrics
  ) {

    super();

    this.eventType = eventType;

    // The timestamp passes through its decimal string, and diffMs is how far it lies in the past;
    // for example, one 49 hours old gives 176400000 ms, at or above the 172800000 ms limit, so the
    // current time is used, while one an hour old (3600000 ms) keeps its own value.
    final String timestampString = String.valueOf(timestamp);
    final Long   systemMs        = System.currentTimeMillis();
    final Long   diffMs          = (systemMs - Long.parseLong(timestampString));

    // Timestamps older than 48 hours or in the future are replaced with the current time
    this.timestamp = (
      ((diffMs >= 172800000L) || (diffMs < 0)) ?
      systemMs.toString() : timestampString
    );

    this.appInfo          = new AppInfo(context, "Android", PlatformInfo.getInstance().getVersion());
    this.sessionInfo      = null;
    // A null map becomes a new empty HashMap, so the add methods and serialization get a map
    // rather than null.
    this.customAttributes = ((customAttributes == null) ? new HashMap<String, String>() : customAttributes);
    this.customMetrics    = ((customMetrics == null) ? new HashMap<String, Object>() : customMetrics);
    this.userInfo         = new UserDeviceInfo(context);
  }

  AnalyticsEvent(
    Context context,
    String eventType,
    long timestamp
  ) {

    this(context, eventType, timestamp, null, null);
  }

  final String getEventType() {

    return this.eventType;
  }

  final void setSessionInfo(SessionInfo sessionInfo) {

    this.sessionInfo = sessionInfo;
  }

  final void addCustomAttributes(Map<String, String> customAttributes) {

    if (this.customAttributes == null) {

      this.customAttributes = new HashMap<String, String>();
    }

    if (customAttributes != null) {

      // putAll replaces the values of keys already present; a null argument leaves the map
      // unchanged.
      this.customAttributes.putAll(customAttributes);
    }
  }

  final void addCustomMetrics(Map<String, Object> customMetrics) {

    if (this.customMetrics == null) {

      this.customMetrics = new HashMap<String, Object>();
    }

    if (customMetrics != null) {

      this.customMetrics.putAll(customMetrics);
    }
  }
}
