/*
 * Generic list of suggestions with a user id, a random-selection flag and a suggested cache type,
 * all filled by Gson. getIneligibleSuggestions edits the list in place, so getSuggestions
 * afterwards returns only the eligible entries. shuffleSuggestions reorders that same list.
 */
package unnamed;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public abstract class SuggestionResponse<T extends Suggestion> implements Serializable {


    @SerializedName("suggestions")
    private List<T> suggestions;

    @SerializedName("tapsellUserId")
    private UUID tapsellUserId;

    @SerializedName("selectDirectAdRandomly")
    private Boolean selectDirectAdRandomly;

    @SerializedName("serverSuggestedCacheType")
    private Integer serverSuggestedCacheType;

    /**
     * For [a, b, c] where only b fails isEligible, the list becomes [a, c] and [b] is returned. A
     * null or empty list returns a new empty list.
     */
    public final List<T> getIneligibleSuggestions(Context context) {
        List<T> disapprovedSuggestions = new ArrayList<>();

        if (suggestions != null && suggestions.size() > 0) {
            for (Iterator<T> iterator = suggestions.iterator(); iterator.hasNext(); ) {
                T suggestion = iterator.next();
                if (!suggestion.isEligible(context)) {
                    disapprovedSuggestions.add(suggestion);
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that list.remove would raise during the loop.
                    iterator.remove();
                }
            }

        }

        return disapprovedSuggestions;
    }

    public final void shuffleSuggestions() {
        // Seeded from the current time in milliseconds; needs a non-null list.
        Collections.shuffle(suggestions, new Random((new Date()).getTime()));
    }

    public final List<T> getSuggestions() {
        return suggestions;
    }

    public final Boolean getSelectDirectAdRandomly() {
        return selectDirectAdRandomly;
    }

    public final Integer getServerSuggestedCacheType() {
        return serverSuggestedCacheType;
    }

    public final UUID getTapsellUserId() {
        return tapsellUserId;
    }
}
