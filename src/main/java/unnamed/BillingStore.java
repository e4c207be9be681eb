/*
 * Thin wrapper over one BillingClient. queryPurchases answers by calling the callback before it
 * returns, and purchase passes on the raw response code.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

/**
 * The app's link to the store's billing client.
 */
public final class BillingStore {
    public final BillingClient client = new BillingClient();

    public void queryPurchases(String type, PurchaseQueryCallback callback) {
        callback.onResult(client.queryPurchases(type));
    }

    /** Starts a purchase; returns the store's response code (BillingClient.OK when paid). */
    public int purchase(Activity activity, String sku) {
        return client.launchBillingFlow(activity, sku);
    }
}
