/*
 * Links the coin store screen to billing. start binds a view and sets billing up, and
 * launchPurchase opens the market's purchase flow. handleActivityResult passes the flow's result
 * back into billing, and release unbinds the view and frees billing.
 */
package com.melratec.dooz12.mvp.model;

import android.app.Activity;
import android.content.Intent;

/**
 * Coin products from the market's in-app billing. start may follow release again, since one
 * instance serves every visit to the store.
 */
public interface PurchaseModel {
    void start(PurchaseView view);

    /**
     * After this call the view gets no more reports until start binds one again.
     */
    void release();

    /**
     * Returns whether billing consumed the result.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Does nothing unless start has set billing up.
     */
    void launchPurchase(Activity activity, String productId);
}
