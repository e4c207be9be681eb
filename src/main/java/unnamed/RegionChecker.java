/*
 * Reads sub_regions and current_country_code from RemoteConfigStore and matches the country
 * against the comma-separated list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Decides whether the subscription screen is offered at start in the user's region.
 */
public final class RegionChecker {
    private RegionChecker() {
    }

    /**
     * The stored country code (or the locale's when none is stored) is a sub region when
     * "sub_regions" from remote config is unset, "all", or lists it.
     */
    public static boolean isSubRegion(Context context) {
        String regions = RemoteConfigStore.getInstance().prefs.getString("sub_regions", null);
        if (TextUtils.isEmpty(regions) || "all".equalsIgnoreCase(regions)) {
            return true;
        }
        String code = RemoteConfigStore.getInstance().prefs.getString("current_country_code", "");
        if (TextUtils.isEmpty(code)) {
            // Falls back to the country of the device locale, which can itself be empty.
            code = context.getResources().getConfiguration().locale.getCountry();
        }
        // Entries are trimmed and compared case-insensitively. With "us, GB" and the code "gb",
        // the entry " GB" trims to "GB" and matches.
        for (String region : regions.split(",")) {
            if (region.trim().equalsIgnoreCase(code.toUpperCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }
}
