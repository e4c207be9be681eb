package com.seldaro.makeupcore.util;

/**
 * Region and country code are currently fixed values, not read from the device.
 */
public class RegionUtils {

    /**
     * Always "us", taken from the default.
     */
    public static String getRegion() {
        String region = getDefaultRegion();
        return region;
    }

    public static String getCountryCode() {
        String countryCode = getDefaultCountryCode();
        return countryCode;
    }

    /**
     * Lower-case two-letter code.
     */
    public static String getDefaultCountryCode() {
        return "us";
    }

    public static String getDefaultRegion() {
        return "us";
    }
}
