/*
 * Reads developer switches from the DEVELOPER_OPTIONS preferences on every call, so a change made
 * by the tools shows on the next read. The single INSTANCE holds no state of its own.
 */
package com.seldaro.makeup.developer;

import com.seldaro.library.util.storage.PrefsUtils;

/**
 * The developer options the developer tools set, kept in their own preferences; unset options are off.
 */
public final class DeveloperOptions {
    public static final DeveloperOptions INSTANCE = new DeveloperOptions();

    private static final String SP = "DEVELOPER_OPTIONS";

    private DeveloperOptions() {
    }

    public String getChannel() {
        // Null when no channel has been set.
        return PrefsUtils.getStringPref(SP, "CHANNEL", null);
    }

    public boolean isDebugEnabled() {
        // A missing key reads as false.
        return PrefsUtils.getBooleanPrefOrDefault(SP, "DEBUG_ENABLED", false);
    }

    public boolean isVersionCodeReset() {
        return PrefsUtils.getBooleanPrefOrDefault(SP, "VERSION_CODE_RESET", false);
    }

    public boolean isLocalModeEnabled() {
        return PrefsUtils.getBooleanPrefOrDefault(SP, "LOCAL_MODE_ENABLED", false);
    }

    public boolean isPreviewEnabled() {
        return PrefsUtils.getBooleanPrefOrDefault(SP, "PREVIEW_ENABLED", false);
    }
}
