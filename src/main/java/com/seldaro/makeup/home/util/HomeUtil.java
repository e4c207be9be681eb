/*
 * Process-wide flag held in a volatile field, so a write on one thread is seen by others.
 */
package com.seldaro.makeup.home.util;

/**
 * Whether the home screen has been shown in this process; the startup screen clears it when it
 * opens another screen first.
 */
public class HomeUtil {
    private static volatile boolean homeShown;

    public static void setHomeShown(boolean shown) {
        homeShown = shown;
    }
}
