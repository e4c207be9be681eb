/*
 * Fixed list of three products: a weekly and a monthly subscription and one lifetime purchase. The
 * list is wrapped as unmodifiable, so add or remove throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The products the subscription screen offers.
 */
public final class ProductRegistry {
    public static final List<Product> PRODUCTS = Collections.unmodifiableList(Arrays.asList(
            new Product("beauty_sub_week", "subs", "Weekly"),
            new Product("beauty_sub_month", "subs", "Monthly"),
            new Product("beauty_lifetime", "inapp", "Lifetime")));

    private ProductRegistry() {
    }
}
