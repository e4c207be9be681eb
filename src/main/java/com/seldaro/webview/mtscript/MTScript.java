/*
 * The base for one bridge command, built from an activity, its web view and the link. It reads the
 * link's "handler" and checks the page's URL scheme. It can also ask the page for parameters:
 * requestParams evaluates MTJs.getParams with the quoted handler, unwraps the answer into JSON
 * text and passes it to an MTScriptParamsCallback, which turns it into T with Gson.
 */
package com.seldaro.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.seldaro.webview.core.CommonWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bridge link a page opened. A link that carries a "handler" asks the page for its parameters:
 * MTJs.getParams(handler) is evaluated and the JSON it returns goes to the callback.
 */
public abstract class MTScript {
    private final Activity activity;
    private final CommonWebView webView;
    private final Uri uri;

    /** Receives the page's parameters: as JSON text (notify) and parsed into T (onReceiveValue). */
    public abstract static class MTScriptParamsCallback<T> {
        private final MTScript script;
        private final Class<T> type;

        public MTScriptParamsCallback(MTScript script, Class<T> type) {
            this.script = script;
            this.type = type;
        }

        public abstract void onReceiveValue(T value);

        /**
         * Does nothing by default. Override it to see the raw text before it is parsed.
         */
        public void notify(String json) {
        }

        /**
         * notify always runs before parsing, so the raw text is seen even if Gson can't build T.
         */
        void deliver(String json) {
            notify(json);
            onReceiveValue(new Gson().fromJson(json, type));
        }
    }

    public MTScript(Activity activity, CommonWebView webView, Uri uri) {
        this.activity = activity;
        this.webView = webView;
        this.uri = uri;
    }

    public abstract boolean execute();

    public abstract boolean isNeedProcessInterval();

    public Activity getActivity() {
        return activity;
    }

    public CommonWebView getWebView() {
        return webView;
    }

    public Uri getUri() {
        return uri;
    }

    public String getHandlerCode() {
        // The handler is the "handler" query parameter. There is none when the link is null.
        return uri == null ? null : uri.getQueryParameter("handler");
    }

    public boolean hasHandlerCode() {
        // An empty handler counts the same as a missing one.
        return !TextUtils.isEmpty(getHandlerCode());
    }

    /** Only links from web pages (http/https) or the app's own pages may run scripts. */
    public boolean isWhiteListHost() {
        return webView != null && webView.getUrl() != null
                && (webView.getUrl().startsWith("https://") || webView.getUrl().startsWith("http://")
                || webView.getUrl().startsWith("file:///android_asset/"));
    }

    public <T> void requestParams(final MTScriptParamsCallback<T> callback) {
        // Without a view or a handler, the callback is never called.
        if (webView == null || !hasHandlerCode()) {
            return;
        }
        // The handler is always quoted, so "5" becomes MTJs.getParams("5").
        webView.evaluateJavascript("MTJs.getParams(" + JSONObject.quote(getHandlerCode()) + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // A page that returns undefined or null gives "null", and the callback is not
                // called.
                if (TextUtils.isEmpty(value) || "null".equals(value)) {
                    return;
                }
                try {
                    // evaluateJavascript hands back a JSON value; a string holds the JSON text.
                    String json = value.startsWith("\"") ? new JSONArray("[" + value + "]").getString(0) : value;
                    callback.deliver(json);
                } catch (JSONException e) {
                    // If the JSON can't be read, the error is only printed, and the callback is
                    // not called.
                    e.printStackTrace();
                }
            }
        });
    }
}
