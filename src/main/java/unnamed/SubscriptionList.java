/*
 * Answers subscription questions from a QuoteCatalog: which quote group ids are subscribed, and
 * each group's price. setSubscriptionData must run before any other method, since all of them
 * dereference the catalog.
 */
package unnamed;

import java.util.List;

public final class SubscriptionList {
    private QuoteCatalog subscriptionData;

    /**
     * Adds to the catalog's own subscribed list and skips ids already present, so none is listed
     * twice.
     */
    public final void addSubscription(Integer quoteGroupId) {
        if (!this.isSubscribed(quoteGroupId.intValue())) {
            this.subscriptionData.getSubscribedQuotes().add(quoteGroupId);
        }

    }

    public final boolean isSubscribed(int quoteGroupId) {
        for (Integer subscribedId : this.subscriptionData.getSubscribedQuotes()) {
            if (subscribedId.equals(quoteGroupId)) {
                return true;
            }
        }
        return false;
    }

    public final void setSubscriptionData(QuoteCatalog subscriptionData) {
        this.subscriptionData = subscriptionData;
    }

    public final List<QuoteGroup> getSubscriptions() {
        return this.subscriptionData.getAllQuotes();
    }

    /**
     * Returns the price of the first group with a matching id; an id not found in the catalog
     * costs 0.
     */
    public final int getSubscriptionCoins(Integer quoteGroupId) {
        for (QuoteGroup dto : this.subscriptionData.getAllQuotes()) {
            if (dto.getQuoteGroupId() == quoteGroupId.intValue()) {
                return dto.getPrice();
            }
        }
        return 0;
    }
}
