/*
 * Lazily created singleton that keeps a purchased flag and reaches the store through BillingStore.
 * refresh queries in-app purchases and then subscriptions, merging both into one list for the
 * callback. purchase launches the store flow, notifies the configured handler on success and then
 * refreshes.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the purchase state the last store query gave and starts purchases of the configured
 * products.
 */
public final class BillingManager {
    private static BillingManager instance;
    public final BillingStore billingService = new BillingStore();
    /**
     * Read and written only through the synchronized accessors, which share this object's lock.
     */
    private boolean purchased;

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public synchronized boolean isPurchased() {
        return purchased;
    }

    public synchronized void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    /** Asks the store for both in-app and subscription purchases. */
    public void refresh(PurchaseCallback callback) {
        // Both query callbacks share this list. The in-app query must deliver before the
        // subscription query for the merged list to be complete, and BillingStore calls back
        // inside queryPurchases, so the order holds.
        final List<String> owned = new ArrayList<>();
        // A null callback here means the in-app result is only collected, not reported on its own.
        billingService.queryPurchases("inapp", new PurchaseQueryCallback(this, null) {
            @Override
            public void onResult(List<String> skus) {
                owned.addAll(skus);
            }
        });
        billingService.queryPurchases("subs", new PurchaseQueryCallback(this, callback) {
            @Override
            public void onResult(List<String> skus) {
                owned.addAll(skus);
                // Hands the merged list to the base onResult with the caller's callback; one
                // in-app SKU plus one subscription SKU arrive as a two-item list.
                super.onResult(owned);
            }
        });
    }

    /** Buys a product; true only when the store took the payment. */
    public boolean purchase(Activity activity, String sku) {
        int code = billingService.purchase(activity, sku);
        // Any other response code, such as a cancelled flow, returns false with no handler call
        // and no refresh.
        if (code == com.android.billingclient.api.BillingClient.OK) {
            BillingConfig config = BillingConfig.instance;
            if (config != null && config.handler != null) {
                config.handler.onPurchased(sku);
            }
            // Re-queries owned purchases after the sale, without a caller callback.
            refresh(null);
            return true;
        }
        return false;
    }
}
