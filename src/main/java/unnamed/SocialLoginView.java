/*
 * Display operations for the product dialog, progress, errors and detail popups.
 */
package unnamed;

public interface SocialLoginView {
  void showDialog(ListenerItemAdapter products);

  void showProgress();

  void hideProgress();

  void showError(String message);

  void showDetails(String title, String message);
}
