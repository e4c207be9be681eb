/*
 * Parses command URIs sent from the web view to read the share-switch setting. isShareSwitchUri
 * recognises the command by its scheme and host, and isShareEnabled then reads its value query
 * parameter.
 */
package com.seldaro.makeupcore.webview;

import android.net.Uri;

import com.seldaro.makeupcore.protocol.UrlSchemes;

/**
 * 用于解析从Webview传递过来的特定URL的工具类
 */
public class WebViewUriUtil {
    /**
     * A null uri yields null instead of throwing.
     */
    private static String getQueryParam(Uri uri, String queryParamName) {
        return uri == null ? null : uri.getQueryParameter(queryParamName);
    }

    /**
     * Whether the given uri is webview switch_share uri.
     */
    public static boolean isShareSwitchUri(Uri uri) {
        // Both checks must hold. Unlike isShareEnabled, this method calls toString on the uri, so
        // it needs a non-null uri.
        return UrlSchemes.isMtCommand(uri.toString()) && "setShareSwitch".equals(uri.getHost());
    }

    /**
     * Whether the given uri is under switch_share on.
     */
    public static boolean isShareEnabled(Uri uri) {
        // Only the exact string "1" enables sharing. A missing parameter, a null uri or any other
        // value gives false.
        final String param = getQueryParam(uri, "value");
        if ("1".equals(param)) {
            return true;
        }
        return false;
    }

}
