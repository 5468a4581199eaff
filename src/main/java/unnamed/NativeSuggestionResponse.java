package unnamed;

import java.io.Serializable;

/**
 * Fixes the suggestion type to NativeSuggestion, so callers get typed items.
 */
public class NativeSuggestionResponse extends SuggestionResponse<NativeSuggestion> implements Serializable {


}
