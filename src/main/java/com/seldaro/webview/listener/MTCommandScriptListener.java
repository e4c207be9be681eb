/*
 * Declares what the app does for each bridge command a CommonWebView reads from an mtcommand link.
 * Callbacks pass results back so the view can reply to the page's handler.
 */
package com.seldaro.webview.listener;

import android.content.Context;
import android.webkit.WebView;

import com.seldaro.webview.mtscript.NetworkConfig;
import com.seldaro.webview.mtscript.OpenWebViewConfig;

import java.util.HashMap;

/**
 * The app's side of the page bridge: each mtcommand:// link a page opens becomes one of these
 * calls.
 */
public interface MTCommandScriptListener {

    /** Told how a share the page asked for went. */
    interface ShareCallback {
        /**
         * There is no failure callback, so the page hears only about successful shares.
         */
        void onShareSuccess(String platform);
    }

    /** Told how a download the page asked for went. */
    interface DownloadCallback {
        /**
         * CommonWebView answers the page's handler with {"success":true}.
         */
        void onSuccess();

        /**
         * CommonWebView answers the page's handler with {"success":false}.
         */
        void onError();
    }

    /**
     * Called on the request thread whenever a GET or POST returns null.
     */
    void onRequestProxyShowError(Context context, WebView webView, String requestUrl);

    /**
     * saveFile is an absolute path in the app's external files directory, and its name never
     * contains a directory part.
     */
    void onDownloadFile(Context context, String url, String saveFile, DownloadCallback downloadCallback);

    void onWebViewLoadingStateChanged(Context context, boolean loading);

    /**
     * CommonWebView always passes a new config with default values.
     */
    void onOpenWebViewActivity(Context context, boolean showTitle, String title, String url, OpenWebViewConfig config);

    void onWebViewShare(Context context, String imagePath, String title, String description, String clickUrl, ShareCallback shareCallback);

    void onWebViewLogEvent(Context context, String category, HashMap<String, String> eventInfo);

    void onWebViewSharePhoto(Context context, String imagePath, String fullPath, int sharePhotoWay, ShareCallback callback);

    /**
     * cbFuncId is the handler text from the link. The returned value is not used by CommonWebView.
     */
    boolean onOpenAlbum(Context context, String cbFuncId);

    void onWebViewBouncesEnableChanged(Context context, boolean isBounce);

    /**
     * Runs off the main thread and must block until it returns the body, or null on failure.
     */
    String onDoHttpPostSyncRequest(Context context, String requestUrl, HashMap<String, String> params, HashMap<String, String> headers, NetworkConfig networkConfig);

    /**
     * Like the POST method, but with no headers, and it also runs on the request thread.
     */
    String onDoHttpGetSyncRequest(Context context, String requestUrl, HashMap<String, String> params, NetworkConfig networkConfig);

    /**
     * shotPositionName is the link's "data" parameter, and the returned value is not used.
     */
    boolean onOpenCamera(Context context, String shotPositionName);
}
