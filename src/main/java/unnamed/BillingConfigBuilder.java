/*
 * Mutable holder whose fields the application fills one by one before passing it to the
 * BillingConfig constructor; only the context is fixed at construction.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Collects the billing configuration the application sets up at start.
 */
public final class BillingConfigBuilder {
    public final Context context;
    public Map<String, ProductItem> products;
    public ProductHandler handler;
    public String[] skuIds;
    public ProductConfig lifetimeConfig;

    public BillingConfigBuilder(Context context) {
        this.context = context;
    }
}
