/*
 * Assigns the subscription list and chat session into a ChatSubscribePresenterImpl's
 * package-private fields, which attach and subscribe rely on.
 */
package unnamed;

public final class ChatSubscribePresenterInjector {
    public static void setSubscriptionList(ChatSubscribePresenterImpl presenterProxy, SubscriptionList subscriptionList) {
        presenterProxy.subscriptionList = subscriptionList;
    }

    public static void setSession(ChatSubscribePresenterImpl presenterProxy, ChatSession session) {
        presenterProxy.session = session;
    }
}
