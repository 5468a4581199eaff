/*
 * Display operations TokenPresenter drives: loading, content and retry toggles, and an error
 * message.
 */
package unnamed;

public interface TokenView {
  void showLoading();

  void hideLoading();

  void showContent();

  void hideContent();

  void showRetry();

  void hideRetry();

  void showError(String message);
}
