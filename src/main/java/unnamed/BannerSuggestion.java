/*
 * Banner suggestion that reports creative type 6; hasVastTracking is true only when a creative
 * exists and its rate is non-null.
 */
package unnamed;

import java.io.Serializable;

public final class BannerSuggestion extends Suggestion<BannerCreative> implements Serializable {

    @Override
    final int getCreativeType() {
        return 6;
    }

    public final boolean hasVastTracking() {
        return getCreative() != null
                && getCreative().getRate() != null;
    }
}
