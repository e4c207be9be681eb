/*
 * PurchaseQueryCallback calls exactly one of these methods for each result.
 */
package unnamed;

/**
 * Result of a purchase query: the app is bought or it is not.
 */
public interface PurchaseCallback {
    void onPurchased();

    void onAppNotPurchased();
}
