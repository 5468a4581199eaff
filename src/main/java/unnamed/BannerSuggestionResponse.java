/*
 * Suggestion response typed to banner suggestions, adding nothing to the generic base.
 */
package unnamed;

import java.io.Serializable;

public class BannerSuggestionResponse extends SuggestionResponse<BannerSuggestion> implements Serializable {


}
