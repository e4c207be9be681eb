/*
 * Eager singleton with a fixed list of eight country codes. Arrays.asList makes the list
 * fixed-size, so add and remove throw.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * ISO country codes of the regions where the subscription screen opens at start.
 */
public final class CountryCodes {
    public static final CountryCodes INSTANCE = new CountryCodes();
    public final List<String> codes = Arrays.asList("US", "GB", "CA", "AU", "DE", "FR", "JP", "KR");

    private CountryCodes() {
    }
}
