/*
 * Presenter contract for the pieces screen: attach a view, reload, request an item by id, and
 * detach.
 */
package unnamed;

public interface PiecesContract {
  void attachView(PiecesView view);

  void refresh();

  void requestPieces(String itemId);

  void detach();
}
