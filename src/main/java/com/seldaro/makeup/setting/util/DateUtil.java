/*
 * The comparison is strict, so at exactly the expiry millisecond isExpired still returns false.
 */
package com.seldaro.makeup.setting.util;

/**
 * Date helpers of the settings screens.
 */
public class DateUtil {

    /** True when the expiry time (ms since the epoch) has passed; a value of 0 or less never expires. */
    public static boolean isExpired(long expirationTime) {
        return expirationTime > 0 && System.currentTimeMillis() > expirationTime;
    }
}
