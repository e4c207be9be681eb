/*
 * Reports whether the stored country code is US or Canada, comparing case-insensitively so that
 * "us" or "Ca" match too.
 */
package com.seldaro.makeupeditor.material.thememakeup.helper;

import com.seldaro.makeupcore.location.LocationStorage;

public class RegionUtils {

    public static boolean isUsOrCanada() {
        final String countryCode = LocationStorage.getCountryCode();
        return (countryCode.equalsIgnoreCase("US")
                || countryCode.equalsIgnoreCase("CA"));
    }
}
