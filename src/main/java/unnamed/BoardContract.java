/*
 * View operations for a board screen: loading state, input toggling, messages, errors and access
 * to its GridView.
 */
package unnamed;

import android.widget.GridView;

public interface BoardContract {
  void showLoading();

  void hideLoading();

  void setInteractive(boolean enabled);

  void showMessage(String message);

  void showError(String error);

  GridView getGridView();
}
