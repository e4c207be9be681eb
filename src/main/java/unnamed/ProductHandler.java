/*
 * Sets BillingManager to purchased for any sku it is given, then logs that sku.
 */
package unnamed;

/**
 * Handles a purchase the store confirmed: the app counts as bought from then on.
 */
public class ProductHandler {
    public void onPurchased(String sku) {
        BillingManager.getInstance().setPurchased(true);
        AppUtils.logInfo("Purchased " + sku);
    }
}
