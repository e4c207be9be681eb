/*
 * Immutable value for one store product; all three fields are set once, in the constructor.
 */
package unnamed;

/**
 * A product the store sells: its sku, type ("subs" or "inapp") and the label shown.
 */
public final class Product {
    public final String sku;
    public final String type;
    public final String title;

    public Product(String sku, String type, String title) {
        this.sku = sku;
        this.type = type;
        this.title = title;
    }
}
