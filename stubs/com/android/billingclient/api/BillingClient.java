// Stand-in for the Play store billing client: the store is not reachable here, so nothing is owned and every purchase fails unpaid; only a test may record a purchase.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's BillingClient is abstract, comes from newBuilder and needs startConnection first.
 * This stub is a final class with no connection step.
 */
public final class BillingClient {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    private static final Map<String, List<String>> testPurchases = new HashMap<>();

    /** Skus owned of the given type ("inapp" or "subs"): none unless a test recorded one. */
    public synchronized List<String> queryPurchases(String type) {
        List<String> owned = testPurchases.get(type);
        return owned == null ? new ArrayList<>() : new ArrayList<>(owned);
    }

    /** The store cannot be reached, so no payment is taken and the flow reports so at once. */
    public int launchBillingFlow(Activity activity, String sku) {
        return BILLING_UNAVAILABLE;
    }

    /** For tests only: records a purchase as the store would after a payment. */
    public static synchronized void setTestPurchase(String type, String sku) {
        if (sku == null) {
            testPurchases.remove(type);
            return;
        }
        List<String> owned = testPurchases.get(type);
        if (owned == null) {
            owned = new ArrayList<>();
            testPurchases.put(type, owned);
        }
        owned.add(sku);
    }
}
