/*
 * Declares the app's hooks into a CommonWebView: boolean methods that may claim a link or a
 * download, and plain callbacks for page start, finish and error.
 */
package com.seldaro.webview.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.seldaro.webview.core.CommonWebView;

/**
 * What the app decides for a CommonWebView: whether it handles a link itself, and the page events.
 */
public interface CommonWebViewListener {
    /** True when the app skips the bridge's start-up script. */
    boolean onInterruptInitJavaScript(CommonWebView webView);

    /** True when the app has handled the link itself and the page must not load it. */
    boolean onInterruptExecuteScript(CommonWebView webView, Uri uri);

    /** A link of a scheme neither web nor bridge; true when the app handled it. */
    boolean onExecuteUnKnownScheme(CommonWebView webView, Uri uri);

    /** True when the app takes the download itself. */
    boolean onInterruptDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

    /**
     * Called from the client's onPageStarted with the page URL and favicon.
     */
    void onPageStarted(WebView webView, String url, Bitmap bitmap);

    /**
     * Called from the client's onPageFinished.
     */
    void onPageSuccess(WebView webView, String url);

    /**
     * Called from the older onReceivedError form, which carries an error code and the failing URL.
     */
    void onPageError(WebView webView, int errorCode, String description, String failingUrl);
}
