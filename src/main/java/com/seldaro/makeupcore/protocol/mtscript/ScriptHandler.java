/*
 * Base for script method handlers: attach stores the caller's Activity and web view weakly and
 * keeps the Uri, then each subclass acts in handle and reports through its boolean result.
 */
package com.seldaro.makeupcore.protocol.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.seldaro.webview.core.CommonWebView;

import java.lang.ref.WeakReference;

public abstract class ScriptHandler {

    private WeakReference<Activity> activity;

    private WeakReference<CommonWebView> webView;

    private Uri uri;

    public Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    public abstract boolean handle(String method, String data);

    /**
     * A null Activity or web view keeps the previous one, but the Uri is always replaced, even by
     * null.
     */
    public void attach(Activity activity, CommonWebView webView, Uri uri) {
        if (activity != null) {
            this.activity = new WeakReference<>(activity);
        }
        if (webView != null) {
            this.webView = new WeakReference<>(webView);
        }
        this.uri = uri;
    }
}
