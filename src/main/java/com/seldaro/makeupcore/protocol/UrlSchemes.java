package com.seldaro.makeupcore.protocol;

import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * 地址方案，用于规定 androidapp 使用到的 url
 */
public class UrlSchemes {

    /**
     * Plain prefix checks: the scheme is matched case-sensitively and null or empty input gives
     * false.
     */
    public static boolean isMtCommand(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("mtcommand://");
    }

    public static boolean isMakeupFb(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("makeupfb://");
    }

    /**
     * File and content URLs count as internal alongside the makeupfb scheme.
     */
    public static boolean isInternalUrl(String url) {
        return isMakeupFb(url)
               || URLUtil.isFileUrl(url)
               || URLUtil.isContentUrl(url);
    }
}
