/*
 * Billing product entry preset as a subscription.
 */
package unnamed;

/**
 * A subscription entry of the billing configuration.
 */
public final class SubscriptionProduct extends ProductItem {
    public SubscriptionProduct() {
        // Sets the type field inherited from ProductItem; "subs" is the type string Google Play
        // Billing uses for subscriptions.
        type = "subs";
    }
}
