/*
 * Sends one analytics event when a face analysis completes and another when a skin analysis
 * completes, each through its own static method.
 */
package com.seldaro.makeupassistant.camera;

import com.seldaro.library.analytics.AnalyticsAgent;

public interface AnalysisLogger {

    public static class FaceAnalysisLog {

        public static void logFaceAnalysis() {
            AnalyticsAgent.logEvent("ai_faceanal");
        }
    }

    public static class SkinAnalysisLog {

        public static void logSkinAnalysis() {
            AnalyticsAgent.logEvent("ai_skinanal");
        }
    }
}
