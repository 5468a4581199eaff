package unnamed;

import java.io.Serializable;
import java.util.List;

public abstract class MediaCreative extends Creative implements Serializable {


    @JsonKey(name = "creativeType")
    private int creativeType;

    @JsonKey(name = "rate")
    private Double rate;

    @JsonKey(name = "callToActionText")
    private String callToActionText;

    @JsonKey(name = "callToActionUrl")
    private String callToActionUrl;

    @JsonKey(name = "iconUrl")
    private String iconUrl;

    @JsonKey(name = "thirdPartyTrackingUrls")
    private List<String> thirdPartyTrackingUrls;

    public boolean isValid() {
        // Requires an icon, a CTA text and a CTA URL. creativeType 2 needs nothing more. Type 1
        // also needs a rate. Any other type is invalid.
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
