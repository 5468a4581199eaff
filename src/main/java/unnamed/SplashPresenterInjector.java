/*
 * Static setters that fill SplashPresenter's five package-private dependencies: the ChatSession
 * updater, the subscription list, the inbox store, the account API and the token store.
 * loadSettings uses all of them, so each must be set before the presenter starts loading.
 */
package unnamed;

public final class SplashPresenterInjector {
  public static void injectUpdater(SplashPresenter instance, ChatSession updater) {
    instance.updater = updater;
  }

  public static void injectSubscriptionList(SplashPresenter instance, SubscriptionList subscriptionList) {
    instance.subscriptionList = subscriptionList;
  }

  public static void injectInboxStore(SplashPresenter instance, InboxStore inboxStore) {
    instance.inboxStore = inboxStore;
  }

  public static void injectAccountApi(SplashPresenter instance, AccountApi accountApi) {
    instance.accountApi = accountApi;
  }

  public static void injectTokenStore(SplashPresenter instance, TokenStore tokenStore) {
    instance.tokenStore = tokenStore;
  }
}
