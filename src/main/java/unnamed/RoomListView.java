/*
 * View operations for a room list: loading and empty states, input toggling, messages and errors,
 * and adding, removing or clearing string items.
 */
package unnamed;

public interface RoomListView {
  void setInteractive(boolean enabled);

  void showLoading();

  void hideLoading();

  void showEmpty();

  void showError(String error);

  void showMessage(String message);

  void clearList();

  void showItem(String item);

  void removeItem(String item);
}
