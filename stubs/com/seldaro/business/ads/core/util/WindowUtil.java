// Stand-in for the business ad SDK's window helper: no page is ever kept in standby.
package com.seldaro.business.ads.core.util;

public class WindowUtil {
    public static boolean isStandByMode(String pageName) {
        return false;
    }

    public static boolean isStandByOnStop(String pageName) {
        return false;
    }
}
