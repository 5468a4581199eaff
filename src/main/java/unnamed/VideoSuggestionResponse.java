/*
 * Suggestion response typed to video suggestions, adding nothing to the generic base.
 */
package unnamed;

import java.io.Serializable;

public class VideoSuggestionResponse extends SuggestionResponse<VideoSuggestion> implements Serializable {


}
