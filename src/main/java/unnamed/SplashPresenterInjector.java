package unnamed;

/**
 * Field-injection helpers for SplashPresenter. All five are used without null checks, so every one
 * must be set before use.
 */
public final class SplashPresenterInjector {
  public static void injectUpdater(SplashPresenter instance, ChatSession updater) {
    instance.updater = updater;
  }

  public static void injectTokenStore(SplashPresenter instance, SubscriptionList tokenStore) {
    instance.tokenStore = tokenStore;
  }

  public static void injectAdsManager(SplashPresenter instance, InboxStore adsManager) {
    instance.adsManager = adsManager;
  }

  public static void injectSessionManager(SplashPresenter instance, AccountApi sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectUserInfo(SplashPresenter instance, TokenStore userInfo) {
    instance.userInfo = userInfo;
  }
}
