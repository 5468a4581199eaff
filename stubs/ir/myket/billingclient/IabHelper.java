/*
 * Stand-in for the Myket in-app billing helper (a billing service). It lists a fixed
 * set of coin products and answers every purchase unpaid. Only a test's own call to
 * setNextPurchasePaid makes the next purchase come back paid, with the token the test gave.
 * No market screen is ever started, so handleActivityResult consumes nothing.
 */
package ir.myket.billingclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final String[][] PRODUCTS = {
            {"coins_100", "100 سکه", "5,000 ریال"},
            {"coins_500", "500 سکه", "20,000 ریال"},
            {"coins_1200", "1200 سکه", "40,000 ریال"},
    };
    private static String nextPaidToken;

    public IabHelper(Context context) {
    }

    /**
     * For tests only: the next purchase comes back paid with this purchase token.
     */
    public static void setNextPurchasePaid(String token) {
        nextPaidToken = token;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // The listener is called at once on the caller's thread, while the real helper first binds
        // to the market's billing service and answers later.
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(List<String> skus, QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String[] product : PRODUCTS) {
            if (skus.contains(product[0])) {
                inventory.details.put(product[0], new SkuDetails(product[0], product[1], product[2]));
            }
        }
        // Answered within the call, while the real query runs in the background and posts its
        // result. SKUs not in the fixed list are left out of the inventory.
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        String token = nextPaidToken;
        nextPaidToken = null;
        if (token == null) {
            // No market screen is started and the listener is answered inside this call. In the
            // real flow the result comes only through handleActivityResult after the market
            // activity returns.
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not paid."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku, token));
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static final class IabResult {
        private final int response;
        private final String message;

        IabResult(int response, String message) {
            this.response = response;
            this.message = message;
        }

        public boolean isSuccess() {
            return response == BILLING_RESPONSE_RESULT_OK;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class Inventory {
        private final Map<String, SkuDetails> details = new HashMap<>();

        public SkuDetails getSkuDetails(String sku) {
            return details.get(sku);
        }
    }

    public static final class SkuDetails {
        private final String sku;
        private final String title;
        private final String price;

        SkuDetails(String sku, String title, String price) {
            this.sku = sku;
            this.title = title;
            this.price = price;
        }

        public String getSku() {
            return sku;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }

    public static final class Purchase {
        private final String sku;
        private final String token;

        Purchase(String sku, String token) {
            this.sku = sku;
            this.token = token;
        }

        public String getSku() {
            return sku;
        }

        public String getToken() {
            return token;
        }
    }
}
