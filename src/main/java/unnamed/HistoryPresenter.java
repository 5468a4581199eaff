/*
 * Presenter contract: attach a ListScreen, then start with an Activity.
 */
package unnamed;

import android.app.Activity;

public interface HistoryPresenter {
    void setView(ListScreen listScreen);

    void start(Activity activity);
}
