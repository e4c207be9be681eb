/*
 * Sends editor analytics events through AnalyticsAgent. The impression event carries one
 * parameter: the concrete's makeup id, or a fixed label when that id equals "-1".
 */
package com.seldaro.makeupeditor.material.thememakeup;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.analytics.EventType;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;

import java.util.HashMap;

public class ThemeMakeupTracker {

    public static void logRecentEditor() {
        AnalyticsAgent.logEvent("editor_recent");
    }

    public static void logImpression(ThemeMakeupConcrete themeMakeupConcrete) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("妆容ID", displayMakeupId(themeMakeupConcrete));
        AnalyticsAgent.logEvent("editor_thememakeup_impress", EventType.ACTION,
                params);
    }

    // "-1" marks the original picture
    private static String displayMakeupId(ThemeMakeupConcrete themeMakeupConcrete) {
        // The literal is the receiver of equals, so a null makeup id does not throw; it fails the
        // match and goes into the map as a null value.
        return !"-1".equals(themeMakeupConcrete.getMakeupId()) ?
                themeMakeupConcrete.getMakeupId() : "原图";
    }
}
