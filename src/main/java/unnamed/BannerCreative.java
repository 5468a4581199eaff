/*
 * Banner form of a media creative that adds a portrait and a landscape static image URL to the
 * shared media fields. It passes isValid only when the parent checks pass and at least one image
 * URL is present.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class BannerCreative extends MediaCreative implements Serializable {

    @SerializedName("landscapeStaticImageUrl")
    private String landscapeStaticImageUrl;

    @SerializedName("portraitStaticImageUrl")
    private String portraitStaticImageUrl;

    public final String getPortraitStaticImageUrl() {
        return portraitStaticImageUrl;
    }

    public final String getLandscapeStaticImageUrl() {
        return landscapeStaticImageUrl;
    }

    @Override
    public final boolean isValid() {
        // Either orientation is enough: a portrait URL with a null landscape URL still returns
        // true.
        return super.isValid() && (portraitStaticImageUrl != null || landscapeStaticImageUrl != null);
    }
}
