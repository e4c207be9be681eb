/*
 * Base for request classes: it keeps process-wide request settings filled once by the static
 * initializer, prefixes request URLs with the skin server address from resources, and passes built
 * HttpRequest objects to the shared HttpClient queue through overridable hooks.
 */
package com.seldaro.makeupcore.net;

import android.app.Activity;
import android.net.Uri;

import com.seldaro.grace.http.HttpClient;
import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.callback2.RequestHandler;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.util.RegionUtils;

import java.util.HashMap;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public abstract class BaseRequest2 {
    public static final String TAG = "g";
    private static String apiVersion = "5.5.15";
    private static String deviceInfo;
    private static String region;
    private static int retryCount;
    private Activity activity;

    public static StringBuilder newStringBuilder() {
        // Request paths are appended to the skin-analysis server that the skin_server_url setting names.
        return new StringBuilder().append(BaseApplication.getApplication().getString(R.string.skin_server_url));
    }

    private void onRequestStart(boolean z, HttpRequest httpRequest) {
    }

    private void onRequestEnd(HttpRequest httpRequest) {
    }

    private void onRequestFinish(boolean z, HttpRequest httpRequest) {
    }

    /**
     * Strips the leading slash and a leading version segment from the URL path: "/v2/user/info"
     * has its next slash at index 3, so it becomes "user/info", and "/user/info" also becomes
     * "user/info". Any path starting with "/v" counts, so "/video/list" becomes "list". A "/v"
     * path with no later slash gives indexOf -1, so substring(0) keeps the whole path.
     */
    private String trimVersionPath(String url) {
        String path = Uri.parse(url).getPath();
        if (path.startsWith("/v")) {
            path = path.substring(path.indexOf("/", 2) + 1);
        } else if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    public void onRequest(HttpRequest httpRequest) {
    }

    /**
     * Both callback hooks queue the request asynchronously on the HttpClient singleton, so the
     * result reaches callback rather than the caller.
     */
    public void onRequestCallback(HttpRequest httpRequest, RequestHandler callback) {
        HttpClient.getInstance().enqueue(httpRequest, callback);
    }

    public void onRequestCallbackWithParams(HttpRequest httpRequest, ApiCallback apiCallback, HashMap<String, String> params) {
    }

    public void onResponseCallback(HttpRequest httpRequest, RequestHandler callback) {
        HttpClient.getInstance().enqueue(httpRequest, callback);
    }

    static {
        deviceInfo = RegionUtils.getDefaultRegion();
        region = "US";
        retryCount = 2;
    }
}
