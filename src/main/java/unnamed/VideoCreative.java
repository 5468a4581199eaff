/*
 * Video form of a media creative that adds a video URL and its own tracking data.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class VideoCreative extends MediaCreative implements Serializable {

    @SerializedName("videoUrl")
    private String videoUrl;

    @SerializedName("vastTrackingData")
    private VastTrackingData vastTrackingData;

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final VastTrackingData getVastTrackingData() {
        return vastTrackingData;
    }

    @Override
    public final boolean isValid() {
        // The parent rule must pass and videoUrl must be set; tracking data is not required.
        return super.isValid() && videoUrl != null;
    }
}
