/*
 * Supplies region and country codes; every method here ends up returning the fixed lowercase "us"
 * through the default getters.
 */
package com.seldaro.makeupcore.util;

public class RegionUtils {

    public static String getRegion() {
        return getDefaultRegion();
    }

    public static String getCountryCode() {
        return getDefaultCountryCode();
    }

    public static String getDefaultCountryCode() {
        return "us";
    }

    public static String getDefaultRegion() {
        return "us";
    }
}
