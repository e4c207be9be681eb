/*
 * Copies a filled BillingConfigBuilder into final fields. The static instance is what
 * BillingManager reads to find the purchase handler.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * The billing configuration in force.
 */
public final class BillingConfig {
    public static BillingConfig instance;
    public final Context context;
    public final Map<String, ProductItem> products;
    public final ProductHandler handler;
    public final String[] skuIds;
    public final ProductConfig lifetimeConfig;

    public BillingConfig(BillingConfigBuilder builder) {
        context = builder.context;
        // The map and the array are assigned by reference, so later changes to them through the
        // builder also show here.
        products = builder.products;
        handler = builder.handler;
        skuIds = builder.skuIds;
        lifetimeConfig = builder.lifetimeConfig;
    }
}
