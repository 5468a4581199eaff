/*
 * Native creative carrying a CTA type, URL and action, plus vibration patterns, tracking data and
 * skip settings, all filled by Gson. isCtaValid decides from ctaType which of these must be
 * present. NativeSuggestion maps the same ctaType to its creative type.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class NativeCreative extends Creative implements Serializable {


    @SerializedName("ctaType")
    private Integer ctaType;

    @SerializedName("ctaUrl")
    private String ctaUrl;

    @SerializedName("action")
    private CtaAction action;

    @SerializedName("vibrationPatterns")
    private List<VibrationPattern> vibrationPatterns;

    @SerializedName("vastTrackingData")
    private VastTrackingData vastTrackingData;

    /**
     * Despite its key, this field holds a SkipSettings object, which has its own percentage and
     * type.
     */
    @SerializedName("skipStartPercentage")
    private SkipSettings skipStartPercentage;

    public final CtaAction getAction() {
        return action;
    }

    public final SkipSettings getSkipStartPercentage() {
        return skipStartPercentage;
    }

    public final String getCtaUrl() {
        return ctaUrl;
    }

    public final Integer getCtaType() {
        return ctaType;
    }


    public final boolean isCtaValid() {
        // Returning early on null also keeps the comparisons below from unboxing a null Integer.
        if (ctaType == null)
            return false;
        // Types 1 and 3 need a CTA URL and an action of type 1 with data. The && chain runs left
        // to right, so getType is unboxed only after its null check.
        if (ctaType == 3 || ctaType == 1)
            return action != null && ctaUrl != null && action.getType() != null && action.getType() == 1 && action.getData() != null;
        // Type 2 needs only a URL; any other value, such as 4, returns false.
        return ctaType == 2 && ctaUrl != null;
    }


    public final List<VibrationPattern> getVibrationPatterns() {
        return vibrationPatterns;
    }

    public final VastTrackingData getVastTrackingData() {
        return vastTrackingData;
    }


}
