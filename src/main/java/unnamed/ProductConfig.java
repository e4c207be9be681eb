/*
 * Plain mutable holder; both fields are null until they are assigned.
 */
package unnamed;

import java.util.List;

/**
 * The lifetime sku and the subscription skus of the app.
 */
public final class ProductConfig {
    public String lifetimeSku;
    public List<String> subscriptionSkus;
}
