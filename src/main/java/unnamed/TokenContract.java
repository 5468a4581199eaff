/*
 * Presenter contract: start with a context and view, then receive the entered token result.
 */
package unnamed;

import android.content.Context;

public interface TokenContract {
  void start(Context context, TokenView view);

  void onResult(boolean isCancelled, String result);
}
