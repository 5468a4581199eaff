/*
 * Stand-in for the Tapsell ad SDK's ad (an ad service, see Tapsell): showing it counts as a
 * completed view.
 */
package ir.tapsell.sdk;

import android.content.Context;

public final class TapsellAd {
    private final String id;

    TapsellAd(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void show(Context context, TapsellShowOptions options) {
        Tapsell.reportFinished(this, true);
    }
}
