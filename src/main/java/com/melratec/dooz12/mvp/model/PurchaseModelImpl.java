/*
 * Drives coin purchases. start creates a billing helper, resends any purchase the server never
 * confirmed, then queries the fixed product ids and reports them to the view. launchPurchase opens
 * the market flow, saves the paid token, and sends it to StoreApi. The server's answer sets the
 * coin total and clears the saved keys. billing and view are null outside start to release, and
 * every callback checks them, so results that arrive after release reach no one.
 */
package com.melratec.dooz12.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.myket.billingclient.IabHelper;
import unnamed.AppLogger;
import unnamed.ChatSession;
import unnamed.ErrorCallback;
import unnamed.ErrorDto;
import unnamed.IdTokenRequest;
import unnamed.ListenerItem;
import unnamed.RequestQueueManager;
import unnamed.SettingsStore;
import unnamed.ShopItem;
import unnamed.StoreApi;
import unnamed.SuccessCallback;
import unnamed.TokenStore;

/**
 * Coin products through the market's billing. A paid purchase counts only once the server has
 * checked its token: until then the product id and token stay under unCompletedPurchaseKey and
 * unsentPurchaseTokenKey (and are sent again on the next start), and the coins come from the
 * server's answer.
 */
public final class PurchaseModelImpl implements PurchaseModel {
    /**
     * Request code for the market's purchase activity. The helper matches activity results against
     * it in handleActivityResult.
     */
    static final int PURCHASE_REQUEST_CODE = 1001;
    /**
     * Only these ids are queried, and the product list follows this order.
     */
    private static final List<String> PRODUCT_IDS = Arrays.asList("coins_100", "coins_500", "coins_1200");

    Context context;
    StoreApi storeService;
    TokenStore accountManager;
    SettingsStore settings;
    ChatSession prefs;
    RequestQueueManager listenerRegistry;
    AppLogger logger;
    /**
     * Null before start and after release. The setup callback checks it to detect a release that
     * came first.
     */
    private IabHelper billing;
    private PurchaseView view;

    public PurchaseModelImpl() {
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    public void start(PurchaseView view) {
        this.view = view;
        // Each visit to the coin tab starts again; the helper of the last one is let go.
        if (billing != null) {
            billing.dispose();
        }
        billing = new IabHelper(context);
        billing.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabHelper.IabResult result) {
                // Setup can finish after release has set the helper to null; in that case nothing
                // more runs.
                if (billing == null) return;
                if (!result.isSuccess()) {
                    showError(result.getMessage());
                    return;
                }
                // A purchase paid earlier but never confirmed by the server is sent first.
                String productId = settings.getString2(SettingsStore.unCompletedPurchaseKey, null);
                String token = settings.getString2(SettingsStore.unsentPurchaseTokenKey, null);
                // Both values must be kept; an id or a token on its own is ignored.
                if (productId != null && token != null) {
                    sendPurchase(productId, token);
                }
                billing.queryInventoryAsync(PRODUCT_IDS, new IabHelper.QueryInventoryFinishedListener() {
                    @Override
                    public void onQueryInventoryFinished(IabHelper.IabResult result, IabHelper.Inventory inventory) {
                        // Read through the outer field because release may have cleared it while
                        // the query was running.
                        if (PurchaseModelImpl.this.view == null) return;
                        if (!result.isSuccess()) {
                            showError(result.getMessage());
                            return;
                        }
                        List<ListenerItem> products = new ArrayList<>();
                        // Walks PRODUCT_IDS rather than the inventory, so the order is fixed and
                        // ids without details are skipped. For example, if only coins_500 lacks
                        // details, two products are shown.
                        for (String productId : PRODUCT_IDS) {
                            IabHelper.SkuDetails details = inventory.getSkuDetails(productId);
                            if (details != null) {
                                products.add(new ListenerItem(productId, details.getTitle(), details.getPrice(), R.drawable.ic_coin));
                            }
                        }
                        PurchaseModelImpl.this.view.showProducts(products);
                    }
                });
            }
        });
    }

    /**
     * Cancels the requests still waiting; a purchase token not yet confirmed stays kept.
     */
    @Override
    public void release() {
        listenerRegistry.addRequest(this);
        if (billing != null) {
            billing.dispose();
            billing = null;
        }
        view = null;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false after release, so the caller then handles the result itself.
        return billing != null && billing.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void launchPurchase(Activity activity, String productId) {
        // No flow is opened before start, after release, or without an activity.
        if (billing == null || activity == null) return;
        billing.launchPurchaseFlow(activity, productId, PURCHASE_REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabHelper.IabResult result, IabHelper.Purchase purchase) {
                // Nothing is paid: no coins, nothing sent.
                if (!result.isSuccess() || purchase == null) {
                    showError(context.getString(R.string.purchase_not_paid));
                    return;
                }
                // Kept before sending, so a lost answer is sent again on the next start.
                settings.putString2(SettingsStore.unCompletedPurchaseKey, purchase.getSku());
                settings.putString2(SettingsStore.unsentPurchaseTokenKey, purchase.getToken());
                sendPurchase(purchase.getSku(), purchase.getToken());
            }
        });
    }

    /**
     * Used both for a fresh purchase and for a kept one during start. Only a success clears the
     * two keys; an error leaves them for the next start.
     */
    private void sendPurchase(String productId, String token) {
        storeService.purchase(this, accountManager.getToken(), new IdTokenRequest(productId, token), new SuccessCallback<ShopItem>() {
            @Override
            public void onResult(ShopItem item) {
                settings.putString2(SettingsStore.unCompletedPurchaseKey, null);
                settings.putString2(SettingsStore.unsentPurchaseTokenKey, null);
                // The server's total, not a local sum.
                prefs.setSessionCoins(item.getCoins());
                if (view != null) {
                    view.showMessage(context.getString(R.string.congratulation), item.getDescription());
                }
            }
        }, new ErrorCallback<ErrorDto>() {
            @Override
            public void onError(ErrorDto error) {
                // The kept id and token stay, so this purchase is sent again on the next start.
                showError(error.getTranslatedMessage());
            }
        });
    }

    /**
     * Errors reported after release are dropped.
     */
    private void showError(String message) {
        if (view != null) {
            view.showError(message);
        }
    }
}
