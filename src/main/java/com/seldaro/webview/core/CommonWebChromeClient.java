package com.seldaro.webview.core;

import android.webkit.WebChromeClient;

/**
 * The chrome client of a CommonWebView; it also hears when the page asks for full screen.
 */
public class CommonWebChromeClient extends WebChromeClient {
    /** The page (a video) entered or left full screen; the app lays itself out for it. */
    public void onWebViewRequestFullScreen(boolean requestFullScreen) {
    }
}
