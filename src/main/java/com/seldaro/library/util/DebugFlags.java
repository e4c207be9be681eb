package com.seldaro.library.util;

/**
 * Offers one shared instance and a debug check that always returns true.
 */
public class DebugFlags {
    public static final DebugFlags instance = new DebugFlags();

    private DebugFlags() {

    }

    public static final boolean isEnabled() {
        return true;
    }

}
