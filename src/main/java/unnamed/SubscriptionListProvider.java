/*
 * A provider whose one shared instance hands out a new SubscriptionList, with no catalog set, on
 * each get, so callers never share a list.
 */
package unnamed;

import javax.inject.Provider;

public final class SubscriptionListProvider implements Provider<SubscriptionList> {
    private static final SubscriptionListProvider instance = new SubscriptionListProvider();

    @Override
    public final SubscriptionList get() {
        return new SubscriptionList();
    }

    public static SubscriptionListProvider getInstance() {
        return instance;
    }

}
