/*
 * Display operations that PiecesPresenter drives: piece lists, owned pieces, a countdown, errors,
 * a not-enough-coins notice and the empty state.
 */
package unnamed;

public interface PiecesView {
  void showPieces(PiecesDto pieces);

  void showError(String str);

  void showOwnedPieces(PiecesDto pieces);

  void clearPieces();

  void showCount(int count);

  void showNotEnoughCoins();

  void showEmpty();

  void hideEmpty();
}
