/*
 * Static helper that wipes the application's cache directory through FileCache; it holds no state.
 */
package com.seldaro.makeupeditor.state.database;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.util.FileCache;

/**
 * Clears the app's cache directory after an app update, so no cached file of the old version is
 * read by the new one.
 */
public final class CacheCleaner {

    /**
     * Only static use is allowed.
     */
    private CacheCleaner() {
    }

    public static void clearAll() {
        FileCache.clearCacheDir(BaseApplication.getApplication());
    }
}
