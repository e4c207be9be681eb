/*
 * Singleton, made on first use, that holds the ad configuration fields and a purchase status built
 * on demand. getPurchaseStatus creates that status once and caches it. Its answers are not stored:
 * each call reads BillingManager and PolicyManager live. The ad fields are public and start null;
 * getAdUnitId and useSingleAd only read what has been assigned to them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Ad-side view of the purchase state: the status the application installs and the single
 * interstitial unit it configures.
 */
public final class PurchaseManager {
    public static PurchaseManager instance;
    public final Context context;
    public final boolean debug;
    public PurchaseStatus purchaseStatus;
    public String adPlacementKey;
    public String adUnitId;
    public String singleAdUnitId;

    public PurchaseManager(Context context, boolean debug) {
        this.context = context.getApplicationContext();
        this.debug = debug;
    }

    public static synchronized PurchaseManager getInstance(Context context) {
        if (instance == null) {
            // getInstance always builds with debug false; any other value needs the constructor
            // called directly.
            instance = new PurchaseManager(context, false);
        }
        return instance;
    }

    public PurchaseStatus getPurchaseStatus() {
        if (purchaseStatus == null) {
            purchaseStatus = new PurchaseStatus() {
                @Override
                public boolean isAppPurchased() {
                    return BillingManager.getInstance().isPurchased();
                }

                @Override
                public boolean isLocalAppPurchasedState() {
                    return BillingManager.getInstance().isPurchased();
                }

                @Override
                public boolean isPolicyAccepted() {
                    return PolicyManager.getInstance(context).isAccepted();
                }
            };
        }
        return purchaseStatus;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** One ad unit serves every placement when the application configured one. */
    public boolean useSingleAd() {
        // A non-empty adPlacementKey is copied into singleAdUnitId only while that field is null.
        // The returned answer looks only at adUnitId, so null or "" gives false.
        if (singleAdUnitId == null && !TextUtils.isEmpty(adPlacementKey)) {
            singleAdUnitId = adPlacementKey;
        }
        return !TextUtils.isEmpty(adUnitId);
    }

    /** Queries the store again for the purchases. */
    public void refresh() {
        BillingManager.getInstance().refresh(null);
    }
}
