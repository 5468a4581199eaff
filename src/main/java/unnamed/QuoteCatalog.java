/*
 * Serializable catalog pairing a list of integers for subscribed quotes with the full QuoteGroup
 * list; both lists are returned as stored.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class QuoteCatalog implements Serializable {
    private List<Integer> subscribedQuotes;
    private List<QuoteGroup> allQuotes;

    public final List<Integer> getSubscribedQuotes() {
        return subscribedQuotes;
    }

    public final List<QuoteGroup> getAllQuotes() {
        return allQuotes;
    }
}
