/*
 * Callback from ShareDialog with the tapped platform, called after the dialog closes.
 */
package com.seldaro.makeupshare;

import com.seldaro.makeupshare.platform.SharePlatform;

/**
 * Told which platform the user picked in a share dialog.
 */
public interface ShareSelectListener {
    void onPlatformSelected(SharePlatform sharePlatform);
}
