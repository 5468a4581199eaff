/*
 * Plays a rewarded video ad and claims its reward from the store API. attach stores the
 * LoadingView and Context, runs component injection for the three public service fields, and
 * registers a reward listener. requestAd then shows loading, asks the SDK for an ad and shows it
 * when one is available. When a shown ad finishes fully, the ad id and the user's token go to
 * verifyTapsell after a delay, and the returned resources update the session before a
 * congratulation alert. Failures before or during the video reach the user through showMessage,
 * and a failed claim through showAlert with the error's translated text.
 */
package com.melratec.dooz12.mvp.model;

import android.content.Context;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellRewardListener;
import ir.tapsell.sdk.TapsellShowOptions;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ErrorDto;
import unnamed.ChatSession;
import unnamed.ErrorCallback;
import unnamed.TaskRunner;
import unnamed.StoreApi;
import unnamed.SuccessCallback;
import unnamed.TapsellResponse;
import unnamed.TokenStore;

/**
 * Rewarded video through the Tapsell SDK. Only a fully watched ad claims a reward from
 * StoreApi.
 */
public final class TapsellAdModel implements AdModel {
    /**
     * These static accessors let the nested callbacks read callback and context. Each throws
     * UninitializedPropertyAccessException when attach has not set the field, instead of returning
     * null.
     */
    public static final LoadingView getCallback(TapsellAdModel model) {
        LoadingView callback = model.callback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callback");
        }
        return callback;
    }

    public static final Context getContext(TapsellAdModel model) {
        Context context = model.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }
        return context;
    }

    /**
     * Must run before requestAd, which reads callback and context directly.
     */
    @Override
    public void attach(LoadingView callback, final Context context) {
        // A null argument throws here, before any field is assigned.
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.callback = callback;
        this.context = context;
        DoozApplication.getAppComponent().inject(this);
        Tapsell.setRewardListener(new TapsellRewardListener() {
            public final void onAdShowFinished(final TapsellAd tapsellAd, boolean completed) {
                // A null ad fails with a NullPointerException before completed is examined.
                if (tapsellAd == null) {
                    Intrinsics.throwNpe();
                }
                // Only the completed branch contacts StoreApi.
                if (completed) {
                    // the reward is claimed a little after the video closes
                    TaskRunner.postDelayed(new Runnable() {
                        // The delayed task reads storeService and accountManager when it runs, not
                        // when the ad finished, and throws if injection has not set them.
                        public final void run() {
                            String tapsellAdId = tapsellAd.getId();
                            Intrinsics.checkExpressionValueIsNotNull(tapsellAdId, "tapsellAd.id");
                            StoreApi service = storeService;
                            if (service == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("storeService");
                            }
                            TokenStore tokenStore = accountManager;
                            if (tokenStore == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("accountManager");
                            }
                            // The token and ad id go to the API together with this model, and the
                            // two anonymous callbacks below receive the outcome.
                            service.verifyTapsell(TapsellAdModel.this, tokenStore.getToken(),
                                    tapsellAdId, new SuccessCallback() {
                                @Override
                                public void onResult(Object result) {
                                    // The success result is cast to TapsellResponse. Its resources
                                    // are written to the session before the alert, so the session
                                    // already holds them when the user sees the congratulation.
                                    TapsellResponse body = (TapsellResponse) result;
                                    ChatSession accountDataManager = TapsellAdModel.this.accountDataManager;
                                    if (accountDataManager == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("accountDataManager");
                                    }
                                    accountDataManager.updateSession(body.getResource());
                                    LoadingView loadingView = getCallback(TapsellAdModel.this);
                                    String title = getContext(TapsellAdModel.this).getString(R.string.congratulation);
                                    Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.congratulation)");
                                    loadingView.showAlert(title, body.getMessage());
                                }
                            }, new ErrorCallback() {
                                @Override
                                public void onError(Object error) {
                                    // The error result is cast to ErrorDto, and its translated
                                    // message is shown under the error title.
                                    ErrorDto it = (ErrorDto) error;
                                    LoadingView loadingView = getCallback(TapsellAdModel.this);
                                    String title = getContext(TapsellAdModel.this).getString(R.string.error);
                                    Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.error)");
                                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                                    String translatedMessage = it.getTranslatedMessage();
                                    Intrinsics.checkExpressionValueIsNotNull(translatedMessage, "it.translatedMessage");
                                    loadingView.showAlert(title, translatedMessage);
                                }
                            });
                        }
                    }, 2000L);
                } else {
                    // The video did not finish, so the loading view is cleared, a message is shown
                    // and no claim is sent.
                    getCallback(TapsellAdModel.this).hideLoading();
                    getCallback(TapsellAdModel.this).showMessage(getContext(TapsellAdModel.this).getString(R.string.reward_on_show_complete_video));
                }
            }
        });
    }

    @Override
    public void requestAd() {
        // Loading is shown before the request, and each of the five listener methods below hides
        // it again.
        callback.showLoading();
        Tapsell.requestAd(context, null, new TapsellAdRequestOptions(2), new TapsellAdRequestListener() {
            public void onAdAvailable(TapsellAd tapsellAd) {
                callback.hideLoading();
                if (tapsellAd == null) {
                    Intrinsics.throwNpe();
                }
                // The ad is shown right away with a newly built TapsellShowOptions, and the reward
                // listener set in attach handles its end.
                tapsellAd.show(context, new TapsellShowOptions());
            }

            // No ad, no network, an error or an expiring ad all end the same way: the loading view
            // hides and the same error_showing_ad_video text is shown.
            public void onNoAdAvailable() {
                callback.hideLoading();
                callback.showMessage(context.getString(R.string.error_showing_ad_video));
            }

            public void onNoNetwork() {
                callback.hideLoading();
                callback.showMessage(context.getString(R.string.error_showing_ad_video));
            }

            public void onError(String errorMessage) {
                callback.hideLoading();
                callback.showMessage(context.getString(R.string.error_showing_ad_video));
            }

            public void onExpiring(TapsellAd tapsellAd) {
                callback.hideLoading();
                callback.showMessage(context.getString(R.string.error_showing_ad_video));
            }
        });
    }

    /**
     * Public so the injection component can set them. The reward path reads all three and throws
     * if any is still null.
     */
    public TokenStore accountManager;
    public ChatSession accountDataManager;
    public StoreApi storeService;
    private LoadingView callback;
    private Context context;
}
