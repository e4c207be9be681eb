/*
 * Callback run once the share platforms have been read.
 */
package com.seldaro.makeupshare;

/**
 * Told when the share platforms are ready.
 */
public interface OnShareInitListener {
    void onInitialized();
}
