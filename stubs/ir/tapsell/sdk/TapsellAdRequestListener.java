/*
 * Stand-in for the Tapsell ad SDK's request listener (an ad service, see Tapsell).
 */
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {
    void onAdAvailable(TapsellAd ad);

    void onNoAdAvailable();

    void onNoNetwork();

    void onError(String message);

    void onExpiring(TapsellAd ad);
}
