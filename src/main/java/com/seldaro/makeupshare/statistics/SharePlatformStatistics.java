/*
 * Reports share clicks to the composite analytics tracker as one event named share_platform_click.
 * The event carries two parameters: the module's enum name and the platform id. recordShare and
 * report make the same call as logShare.
 */
package com.seldaro.makeupshare.statistics;

import com.seldaro.makeupcore.analytics.CompositeTracker;
import com.seldaro.makeupshare.platform.SharePlatform;

import java.util.HashMap;

/**
 * Counts shares: one analytics event per share, naming the screen (module) and the platform.
 */
public final class SharePlatformStatistics {

    /** The screen a share starts from. */
    public enum Module {
        UNDEFINE,
        FACIAL_ANALYSIS_SHARE
    }

    private SharePlatformStatistics() {
    }

    public static void logShare(Module module, SharePlatform platform) {
        // A share with no module or no platform is dropped silently rather than logged with
        // missing fields.
        if (module == null || platform == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>(2);
        params.put("module", module.name());
        params.put("platform", platform.getShareId());
        CompositeTracker.getInstance().logEvent("share_platform_click", params);
    }

    public static void recordShare(Module module, SharePlatform platform) {
        logShare(module, platform);
    }

    public static void report(Module module, SharePlatform platform) {
        logShare(module, platform);
    }
}
