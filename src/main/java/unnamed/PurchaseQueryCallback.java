/*
 * Turns the owned sku list of a query into BillingManager's purchased flag, then picks the
 * callback method from that flag.
 */
package unnamed;

import java.util.List;

/**
 * Stores the owned products a purchase query returned and tells the callback whether the app is
 * bought.
 */
public class PurchaseQueryCallback {
    public final BillingManager billing;
    public final PurchaseCallback callback;

    public PurchaseQueryCallback(BillingManager billing, PurchaseCallback callback) {
        this.billing = billing;
        this.callback = callback;
    }

    public void onResult(List<String> ownedSkus) {
        // Any non-empty list counts as bought, whatever its skus are; null or empty clears the
        // flag. The flag is set even when callback is null.
        billing.setPurchased(ownedSkus != null && !ownedSkus.isEmpty());
        if (callback == null) {
            return;
        }
        if (billing.isPurchased()) {
            callback.onPurchased();
        } else {
            callback.onAppNotPurchased();
        }
    }
}
