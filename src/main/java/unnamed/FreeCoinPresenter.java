/*
 * Attach a view and activity first, then claim the daily coin or request an ad.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

public interface FreeCoinPresenter {
    void attach(GameRoomContract freeCoinView, FragmentActivity activity);

    void claimFreeCoin();

    void requestAd();

}
