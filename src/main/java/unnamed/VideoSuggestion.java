package unnamed;

import java.io.Serializable;

public final class VideoSuggestion extends Suggestion<VideoCreative> implements Serializable {

    /**
     * Video status reports always carry creative type 5.
     */
    @Override
    final int getCreativeType() {
        return 5;
    }

    /**
     * True only when a creative exists and it has tracking data.
     */
    public final boolean hasVastTracking() {
        return getCreative() != null
                && getCreative().getVastTrackingData() != null;
    }
}
