/*
 * Mutable holder whose type is "inapp" until it is set.
 */
package unnamed;

/**
 * A billing product entry of the configuration; subscriptions are "subs".
 */
public class ProductItem {
    public String type = "inapp";
}
