package unnamed;

import android.app.Activity;

/**
 * Lifecycle contract: attach, then start, pause, resume and release.
 */
public interface PurchasePresenter {
    void attach(Activity activity, GameContract view);
    void start();
    void release();
    void pause();
    void resume();
}
