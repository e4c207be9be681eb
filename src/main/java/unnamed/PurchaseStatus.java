/*
 * PurchaseManager.getPurchaseStatus implements this interface and answers each method live.
 */
package unnamed;

/**
 * Purchase and policy state that decides whether ads are shown.
 */
public interface PurchaseStatus {
    boolean isAppPurchased();

    boolean isLocalAppPurchasedState();

    boolean isPolicyAccepted();
}
