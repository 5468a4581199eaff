/*
 * Stand-in for the Tapsell ad SDK's request options (an ad service, see Tapsell); the stand-in
 * ignores them.
 */
package ir.tapsell.sdk;

public final class TapsellAdRequestOptions {
    public TapsellAdRequestOptions(int cacheType) {
    }
}
