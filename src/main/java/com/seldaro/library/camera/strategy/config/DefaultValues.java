/*
 * Fixed fallback type tDef and size sDef; the is-checks use equals, so null or empty input counts
 * as non-default.
 */
package com.seldaro.library.camera.strategy.config;

public class DefaultValues {
    public static String getDefaultType() {
        return "tDef";
    }

    public static boolean isDefaultType(String type) {
        return "tDef".equals(type);
    }

    public static String getDefaultSize() {
        return "sDef";
    }

    public static boolean isDefaultSize(String size) {
        return "sDef".equals(size);
    }
}
