/*
 * Reads the platform list once at start-up, then calls the listener on the same thread.
 */
package com.seldaro.makeupshare;

import com.seldaro.makeupshare.platform.SharePlatformManager;

/**
 * Readies the share platforms at start-up and tells the listener when they are known.
 */
public final class ShareManager {
    public static final String TAG = "ShareManager";
    private static final ShareManager INSTANCE = new ShareManager();

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void init(OnShareInitListener listener) {
        // Reading the list once here means the first share dialog does not wait on the database.
        SharePlatformManager.getInstance().getAllPlatforms();
        // A null listener is allowed; the platforms are still read.
        if (listener != null) {
            listener.onInitialized();
        }
    }
}
