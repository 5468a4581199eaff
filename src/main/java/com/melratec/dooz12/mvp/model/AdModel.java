/*
 * Rewarded-ad source: attach a LoadingView and Context, then call requestAd.
 */
package com.melratec.dooz12.mvp.model;

import android.content.Context;

public interface AdModel {

    void attach(LoadingView callback, Context context);

    void requestAd();
}
