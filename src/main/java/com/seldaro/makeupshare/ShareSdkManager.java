/*
 * Startup hook for sharing, kept so callers have something to call; it has nothing to set up.
 */
package com.seldaro.makeupshare;

/**
 * Start-up of sharing. Shares go to the platforms' apps through Android's ACTION_SEND, so there
 * is no platform SDK to configure.
 */
public final class ShareSdkManager {
    private static final ShareSdkManager INSTANCE = new ShareSdkManager();

    private ShareSdkManager() {
    }

    public static ShareSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing, so it is safe to call any number of times.
     */
    public void init() {
    }
}
