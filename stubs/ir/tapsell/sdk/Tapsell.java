/*
 * Stand-in for the Tapsell ad SDK (an ad service). It shows no ads: requestAd
 * answers onNoAdAvailable, unless a test's own call to makeAdAvailable has put one ad in place.
 * That ad's show() reports a completed view to the reward listener.
 */
package ir.tapsell.sdk;

import android.content.Context;

public final class Tapsell {
    private static TapsellRewardListener rewardListener;
    private static String availableAdId;

    private Tapsell() {
    }

    public static void initialize(Context context, String appKey) {
    }

    public static void setRewardListener(TapsellRewardListener listener) {
        rewardListener = listener;
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 TapsellAdRequestListener listener) {
        // Answered at once on the caller's thread, while the real SDK fetches an ad over the
        // network and answers later.
        if (availableAdId == null) {
            listener.onNoAdAvailable();
            return;
        }
        TapsellAd ad = new TapsellAd(availableAdId);
        availableAdId = null;
        listener.onAdAvailable(ad);
    }

    /**
     * For tests only: the next requestAd finds one ad with this id.
     */
    public static void makeAdAvailable(String adId) {
        availableAdId = adId;
    }

    static void reportFinished(TapsellAd ad, boolean completed) {
        if (rewardListener != null) {
            rewardListener.onAdShowFinished(ad, completed);
        }
    }
}
