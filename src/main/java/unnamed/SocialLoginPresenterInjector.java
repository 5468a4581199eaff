/*
 * Static setters that fill a SocialLoginPresenter's package-private fields: a ChatSession, the
 * PurchaseModel that attachView and TokenCallback rely on, and a SettingsStore.
 */
package unnamed;

import com.melratec.dooz12.mvp.model.PurchaseModel;

public final class SocialLoginPresenterInjector {
  public static void injectConfigLoader(SocialLoginPresenter instance, ChatSession configLoader) {
    instance.configLoader = configLoader;
  }

  public static void injectLoginModel(SocialLoginPresenter instance, PurchaseModel loginModel) {
    instance.loginModel = loginModel;
  }

  public static void injectFacebookHelper(SocialLoginPresenter instance, SettingsStore facebookHelper) {
    instance.facebookHelper = facebookHelper;
  }
}
