/*
 * Shared base for banner and video creatives, with call-to-action, icon, rate and tracking fields
 * that Gson fills. isValid holds the common rule, and each subclass calls it before adding its own
 * media check.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public abstract class MediaCreative extends Creative implements Serializable {


    @SerializedName("creativeType")
    private int creativeType;

    @SerializedName("rate")
    private Double rate;

    @SerializedName("callToActionText")
    private String callToActionText;

    @SerializedName("callToActionUrl")
    private String callToActionUrl;

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("thirdPartyTrackingUrls")
    private List<String> thirdPartyTrackingUrls;

    public boolean isValid() {
        // Icon, CTA text and CTA URL are always required. Type 2 needs nothing more, type 1 also
        // needs a rate, and any other type fails; for example, type 1 with a null rate is invalid.
        return iconUrl != null && callToActionText != null && callToActionUrl != null && (creativeType == 2 || (creativeType == 1 && rate != null));
    }

    public final String getCallToActionUrl() {
        return callToActionUrl;
    }

    public final String getCallToActionText() {
        return callToActionText;
    }

    public final List<String> getThirdPartyTrackingUrls() {
        return thirdPartyTrackingUrls;
    }

    public final Double getRate() {
        return rate;
    }
}
