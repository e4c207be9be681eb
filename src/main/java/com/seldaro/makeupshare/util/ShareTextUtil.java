/*
 * Looks up the default caption string resource through the given context; every platform gets the
 * same text.
 */
package com.seldaro.makeupshare.util;

import android.content.Context;

import com.seldaro.makeupshare.platform.SharePlatform;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * The text that goes with a shared picture.
 */
public final class ShareTextUtil {
    private ShareTextUtil() {
    }

    public static String getShareText(Context context, SharePlatform platform) {
        return context.getString(R.string.share_default_text);
    }
}
