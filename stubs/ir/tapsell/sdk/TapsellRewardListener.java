/*
 * Stand-in for the Tapsell ad SDK's reward listener (see Tapsell).
 */
package ir.tapsell.sdk;

public interface TapsellRewardListener {
    void onAdShowFinished(TapsellAd ad, boolean completed);
}
