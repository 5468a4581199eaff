package unnamed;

import android.app.Activity;

/**
 * The online search as the menu drives it: attach the view, start a search, then cancel, pause or
 * stop it.
 */
public interface PurchasePresenter {
    void attachView(Activity activity, GameContract view);
    void startOnlineGame();
    void cancelSearch();
    void pauseSearch();
    void stopSearch();
}
