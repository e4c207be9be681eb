/*
 * Sends a preview_stuck event through the inherited reporter, with is_stuck set to "1" when the
 * flag is true and "0" otherwise.
 */
package com.seldaro.library.renderarch.arch.analytics;

public class StuckPreviewReporter extends AnalyticsReporter {

    public void reportPreviewStuck(boolean error) {
        Reporter reporter = getReporter();

        reporter.reportEvent("preview_stuck", "is_stuck", error ? "1" : "0");
    }

}
