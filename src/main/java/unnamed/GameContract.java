/*
 * Callbacks a game screen implements: show a game, react to moves and game end, and open or close
 * the coin and search dialogs.
 */
package unnamed;

public interface GameContract {
  void showGame(GameDto game);

  void onMove();

  void onEnd();

  void showCoinNeededDialog();

  void dismissSearchDialog();

  void showSearchDialog();
}
