package unnamed;

import java.io.Serializable;

public final class BannerCreative extends MediaCreative implements Serializable {

    @JsonKey(name = "landscapeStaticImageUrl")
    private String landscapeStaticImageUrl;

    @JsonKey(name = "portraitStaticImageUrl")
    private String portraitStaticImageUrl;

    public final String getPortraitStaticImageUrl() {
        return portraitStaticImageUrl;
    }

    public final String getLandscapeStaticImageUrl() {
        return landscapeStaticImageUrl;
    }

    @Override
    public final boolean isValid() {
        // Needs the base media checks plus at least one orientation image URL. Either orientation
        // alone is enough.
        return super.isValid() && (portraitStaticImageUrl != null || landscapeStaticImageUrl != null);
    }
}
