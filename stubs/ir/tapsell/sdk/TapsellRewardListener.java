/*
 * Stand-in for the Tapsell ad SDK's reward listener (an ad service, see Tapsell).
 */
package ir.tapsell.sdk;

public interface TapsellRewardListener {
    void onAdShowFinished(TapsellAd ad, boolean completed);
}
