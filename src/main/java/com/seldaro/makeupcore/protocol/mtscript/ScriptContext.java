/*
 * Holds the Activity and web view for a script call as weak references, plus the request Uri held
 * directly; subclasses decide readiness and permission through isReady and isAllowed.
 */
package com.seldaro.makeupcore.protocol.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.seldaro.webview.core.CommonWebView;

import java.lang.ref.WeakReference;

public abstract class ScriptContext {

    private WeakReference<Activity> activity;
    private WeakReference<CommonWebView> webView;
    private Uri uri;

    /**
     * A null Activity is ignored, so an earlier one stays; getActivity returns null if none was
     * set or it has been collected.
     */
    public void setActivity(Activity activity) {
        if (activity != null){
            this.activity = new WeakReference<>(activity);
        }
    }

    public void setUri(Uri uri){
        this.uri = uri;
    }

    public void setWebView(CommonWebView wb){
        if (wb != null){
            this.webView = new WeakReference<>(wb);
        }
    }

    public abstract boolean isReady();

    public abstract boolean isAllowed();

    public Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    public CommonWebView getWebView() {
        return webView == null ? null : webView.get();
    }

    public Uri getUri() {
        return uri;
    }

}
