/*
 * Base listener that leaves every script URL, unknown scheme and page start, success or error to
 * the web view's own handling and does nothing on them; WebViewFragment's PageClient extends it
 * and overrides only the callbacks it needs.
 */
package com.seldaro.makeupcore.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.seldaro.makeupcore.util.UpdateChecker;
import com.seldaro.webview.core.CommonWebView;
import com.seldaro.webview.listener.CommonWebViewListener;

public class DefaultWebViewListener implements CommonWebViewListener {
    @Override
    public boolean onInterruptInitJavaScript(CommonWebView webView) {
        return false;
    }

    @Override
    public boolean onInterruptExecuteScript(CommonWebView webView, Uri uri) {
        return false;
    }

    @Override
    public boolean onExecuteUnKnownScheme(CommonWebView webView, Uri uri) {
        return false;
    }

    @Override
    public boolean onInterruptDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        return UpdateChecker.isApkUrl(url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

    }

    @Override
    public void onPageSuccess(WebView webView, String url) {

    }

    @Override
    public void onPageError(WebView webView, int errorCode, String description, String failingUrl) {

    }
}
