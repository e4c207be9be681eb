/*
 * Routes each link a CommonWebView is about to follow and forwards page events to the view's
 * CommonWebViewListener. The app's listener sees a link first. Then mtcommand links go to the
 * view's bridge, web, javascript:, asset and file links load normally, and any other scheme is
 * left to the listener.
 */
package com.seldaro.webview.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web client of a CommonWebView: hands each link first to the app's listener, then to the
 * page bridge (mtcommand:// links), and reports the page events. Subclasses call super to keep
 * that.
 */
public class CommonWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any other WebView, or a null URL, loads as the WebView would load it.
        if (!(view instanceof CommonWebView) || url == null) {
            return false;
        }
        CommonWebView webView = (CommonWebView) view;
        Uri uri = Uri.parse(url);
        if (webView.getCommonWebViewListener() != null
                && webView.getCommonWebViewListener().onInterruptExecuteScript(webView, uri)) {
            // True stops the load, so a link the app claims never reaches the bridge.
            return true;
        }
        if (CommonWebView.COMMAND_SCHEME.equals(uri.getScheme())) {
            // The bridge's answer is returned as is: true for a known command, false otherwise.
            return webView.executeCommand(uri);
        }
        if (URLUtil.isNetworkUrl(url) || URLUtil.isJavaScriptUrl(url) || URLUtil.isAssetUrl(url) || URLUtil.isFileUrl(url)) {
            return false;
        }
        // Other schemes, such as tel: or intent:, are stopped only when a listener exists and
        // handles them. Otherwise the WebView tries to load them.
        return webView.getCommonWebViewListener() != null
                && webView.getCommonWebViewListener().onExecuteUnKnownScheme(webView, uri);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The default handling runs first, and the listener is told only when the view is a
        // CommonWebView that has a listener.
        super.onPageStarted(view, url, favicon);
        if (view instanceof CommonWebView && ((CommonWebView) view).getCommonWebViewListener() != null) {
            ((CommonWebView) view).getCommonWebViewListener().onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof CommonWebView && ((CommonWebView) view).getCommonWebViewListener() != null) {
            ((CommonWebView) view).getCommonWebViewListener().onPageSuccess(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (view instanceof CommonWebView && ((CommonWebView) view).getCommonWebViewListener() != null) {
            ((CommonWebView) view).getCommonWebViewListener().onPageError(view, errorCode, description, failingUrl);
        }
    }
}
