/*
 * Static setters that place an account API, a token store, a logger and a ChatSession into a
 * SignInPresenterImpl's fields, one dependency per method. None of them checks for null or for an
 * earlier value.
 */
package unnamed;

public final class SignInPresenterImplInjector {
  public static void injectAccountService(SignInPresenterImpl instance, AccountApi accountService) {
    instance.accountService = accountService;
  }

  public static void injectSession(SignInPresenterImpl instance, TokenStore session) {
    instance.session = session;
  }

  public static void injectLogger(SignInPresenterImpl instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectProfile(SignInPresenterImpl instance, ChatSession profile) {
    instance.profile = profile;
  }
}
