/*
 * Implements every WebViewFragment.Callback method as a no-op, so it can stand in wherever a
 * callback is required but no title, scheme, scroll, fullscreen or share events need handling.
 */
package com.seldaro.makeupcore.webview;

import android.webkit.WebView;

import com.seldaro.webview.listener.MTCommandScriptListener;

public class EmptyWebViewCallback implements WebViewFragment.Callback {

    @Override public void onReceivedTitle2(WebView iWebView, String s) {

    }

    @Override public void onSpecialScheme(boolean isUrlEndWithMakeupParam) {


    }

    @Override public void onPageStarted2(String url) {

    }

    @Override public void onScrollChanged(int l, int t) {

    }

    @Override public void onFullScreenChanged(boolean isFullscreen) {

    }

    /**
     * The share callback is never invoked here, so a caller waiting on it gets no reply.
     */
    @Override public void onShare(String imagePath, String title, String clickUrl, String description,
            MTCommandScriptListener.ShareCallback swapCallback) {

    }

}
