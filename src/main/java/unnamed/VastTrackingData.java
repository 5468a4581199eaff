/*
 * Tracking URLs for playback events, with one reported flag for each of six events: start, the
 * three quartile points, complete and skip. Callers read a flag, report the matching URLs, then
 * call the setter so that a later pass skips that event. Mute, unmute, replay and progress have
 * URL lists but no flag. Every field has a SerializedName, so the flags travel with the URLs when
 * the object is written to JSON.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public final class VastTrackingData implements Serializable {

    /**
     * Each list may be null when its key is absent, because Gson leaves unmatched fields unset.
     */
    @SerializedName("startTrackerUrls")
    private List<String> startTrackerUrls;

    @SerializedName("firstQuartileTrackerUrls")
    private List<String> firstQuartileTrackerUrls;

    @SerializedName("midpointTrackerUrls")
    private List<String> midpointTrackerUrls;

    @SerializedName("thirdQuartileTrackerUrls")
    private List<String> thirdQuartileTrackerUrls;

    @SerializedName("completeTrackerUrls")
    private List<String> completeTrackerUrls;

    @SerializedName("muteTrackerUrls")
    private List<String> muteTrackerUrls;

    @SerializedName("unmuteTrackerUrls")
    private List<String> unmuteTrackerUrls;

    @SerializedName("skipTrackerUrls")
    private List<String> skipTrackerUrls;

    @SerializedName("replayTrackerUrls")
    private List<String> replayTrackerUrls;

    /**
     * Pairs of strings built from KeyValuePair; unlike the other entries, they are not plain URL
     * lists.
     */
    @SerializedName("progressTrackingUrls")
    private List<KeyValuePair<String, String>> progressTrackingUrls;

    /**
     * The flags start false, and a missing key also reads as false. No method of this class clears
     * them, so an event stays marked for the life of the object.
     */
    @SerializedName("isStartTrackerReported")
    private boolean isStartTrackerReported;

    @SerializedName("isFirstQuartileTrackerReported")
    private boolean isFirstQuartileTrackerReported;

    @SerializedName("isMidpointTrackerReported")
    private boolean isMidpointTrackerReported;

    @SerializedName("isThirdQuartileTrackerReported")
    private boolean isThirdQuartileTrackerReported;

    @SerializedName("isCompleteTrackerReported")
    private boolean isCompleteTrackerReported;

    @SerializedName("isSkipTrackerReported")
    private boolean isSkipTrackerReported;

    public final List<String> getStartTrackerUrls() {
        return startTrackerUrls;
    }

    public final List<String> getFirstQuartileTrackerUrls() {
        return firstQuartileTrackerUrls;
    }

    public final List<String> getMidpointTrackerUrls() {
        return midpointTrackerUrls;
    }

    public final List<String> getThirdQuartileTrackerUrls() {
        return thirdQuartileTrackerUrls;
    }

    public final List<String> getCompleteTrackerUrls() {
        return completeTrackerUrls;
    }

    public final List<String> getMuteTrackerUrls() {
        return muteTrackerUrls;
    }

    public final List<String> getUnmuteTrackerUrls() {
        return unmuteTrackerUrls;
    }

    public final List<String> getSkipTrackerUrls() {
        return skipTrackerUrls;
    }

    public final List<KeyValuePair<String, String>> getProgressTrackingUrls() {
        return progressTrackingUrls;
    }

    public final boolean isStartTrackerReported() {
        return isStartTrackerReported;
    }

    /**
     * Each setter takes no argument and only sets its flag to true; calling it twice changes
     * nothing.
     */
    public final void setStartTrackerReported() {
        this.isStartTrackerReported = true;
    }

    public final boolean isFirstQuartileTrackerReported() {
        return isFirstQuartileTrackerReported;
    }

    public final void setFirstQuartileTrackerReported() {
        this.isFirstQuartileTrackerReported = true;
    }

    public final boolean isMidpointTrackerReported() {
        return isMidpointTrackerReported;
    }

    public final void setMidpointTrackerReported() {
        this.isMidpointTrackerReported = true;
    }

    public final boolean isThirdQuartileTrackerReported() {
        return isThirdQuartileTrackerReported;
    }

    public final void setThirdQuartileTrackerReported() {
        this.isThirdQuartileTrackerReported = true;
    }

    public final boolean isCompleteTrackerReported() {
        return isCompleteTrackerReported;
    }

    public final void setCompleteTrackerReported() {
        this.isCompleteTrackerReported = true;
    }

    public final boolean isSkipTrackerReported() {
        return isSkipTrackerReported;
    }

    public final void setSkipTrackerReported() {
        this.isSkipTrackerReported = true;
    }

    public final List<String> getReplayTrackerUrls() {
        return replayTrackerUrls;
    }
}
