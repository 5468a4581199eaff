/*
 * View operations for a game room screen: detail and message popups, progress and empty states,
 * and errors.
 */
package unnamed;

public interface GameRoomContract {
  void showDetails(String title, String message);

  void showProgress();

  void hideProgress();

  void showEmpty();

  void hideEmpty();

  void showError(String type);

  void showMessage(String message);
}
