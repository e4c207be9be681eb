// Stand-in for SkuDetails, the billing library (not served); it reports no purchase: only the members the first commit's files call.
package com.android.billingclient.api;

public class SkuDetails {
    /**
     * Always null here, while the library gives the product's sku.
     */
    public String getSku() { return null; }
}
