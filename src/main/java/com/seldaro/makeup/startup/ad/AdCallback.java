/*
 * Callback pair for an ad being shown and later dismissed.
 */
package com.seldaro.makeup.startup.ad;

public interface AdCallback {
    void onAdShown();

    void onAdDismissed();
}
