/*
 * Static helpers for a monotonic nanosecond clock and a truncating conversion from nanoseconds to
 * milliseconds.
 */
package com.seldaro.library.renderarch.util;

public class Clock {
    public static long nowNanos() {
        return System.nanoTime();
    }

    public static long nanosToMillis(long nanos) {
        return nanos / 1000000;
    }
}
