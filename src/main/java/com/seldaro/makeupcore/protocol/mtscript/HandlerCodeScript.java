/*
 * Adapts the web view's MTScript so makeup links can fetch their parameters from the page:
 * requestWithCallback forwards to the inherited requestParams, execute always reports true,
 * interval processing is switched off, and tester builds treat every host as whitelisted while
 * other builds defer to the base check.
 */
package com.seldaro.makeupcore.protocol.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.webview.core.CommonWebView;
import com.seldaro.webview.mtscript.MTScript;
import com.seldaro.makeupcore.util.UnProguard;

public class HandlerCodeScript extends MTScript {

    public HandlerCodeScript(Activity from, CommonWebView webView, Uri uri) {
        super(from, webView, uri);
    }

    public <T extends UnProguard> void requestWithCallback(MTScriptParamsCallback<T> callback) {
        requestParams(callback);
    }

    public boolean execute() {
        return true;
    }

    public boolean isNeedProcessInterval() {
        return false;
    }

    @Override
    public boolean isWhiteListHost() {
        if (ConfigManager.getConfig().isForTester()) {
            return true;
        }
        return super.isWhiteListHost();
    }
}
