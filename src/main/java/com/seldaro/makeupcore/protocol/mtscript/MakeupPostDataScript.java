/*
 * Passes a from/data pair from a makeup postData link to registered ScriptHandler listeners.
 * isReady reads the pair from the page's JSON reply when the link has handler code, otherwise from
 * the query parameters, and dispatchToListeners offers it to each listener in registration order
 * until one accepts it. The listener list is static, so every instance and link shares the same
 * registrations.
 */
package com.seldaro.makeupcore.protocol.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.seldaro.webview.mtscript.MTScript;
import com.seldaro.makeupcore.util.UnProguard;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MakeupPostDataScript extends ScriptContext {

    public static class MakeupModel implements UnProguard {
    }

    @Override
    public boolean isAllowed() {
        // Returning false lets the executor run this script on every call, without its throttle.
        return false;
    }

    private static List<ScriptHandler> listeners = new ArrayList<>();

    public static void addListener(ScriptHandler listener) {
        // Null and already registered listeners are ignored, so each listener appears once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static boolean dispatchData(MakeupPostDataScript script, String from, String data) {
        return script.dispatchToListeners(from, data);
    }

    private boolean dispatchToListeners(String from, String data) {
        if (listeners.isEmpty()) {
            return false;
        }
        // Each handler is attached to this script's activity, web view and uri before it is asked;
        // the first returning true stops the loop, and false means none accepted or none are
        // registered.
        for (ScriptHandler handler : listeners) {
            handler.attach(getActivity(), getWebView(), getUri());
            if (handler.handle(from, data)) {
                return true;
            }
        }
        return false;
    }

    public static void removeListener(ScriptHandler listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public boolean isReady() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        Uri uri = getUri();
        if (uri == null) {
            return false;
        }

        final HandlerCodeScript handlerCodeScript = new HandlerCodeScript(activity, getWebView(), uri);
        if (handlerCodeScript.hasHandlerCode()) {
            handlerCodeScript.requestWithCallback(new MTScript.MTScriptParamsCallback<MakeupModel>(handlerCodeScript, MakeupModel.class) {

                @Override
                public void onReceiveValue(MakeupModel value) {
                }

                @Override
                public void notify(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString gives an empty string for a missing key, so a reply without
                        // from is still dispatched here.
                        String from = jsonObject.optString("from");
                        String data = jsonObject.optString("data");
                        dispatchData(MakeupPostDataScript.this, from, data);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Same # swap as in the copy script, keeping a # inside the data value.
            Uri uriEncode = Uri.parse(uri.toString().replaceAll("#", "@_@"));
            String from = uriEncode.getQueryParameter("from");
            // Without handler code, an empty from rejects the link and isReady returns false; data
            // may be missing.
            if (TextUtils.isEmpty(from)) {
                return false;
            }
            String data = uriEncode.getQueryParameter("data");
            // 替换回来
            if (!TextUtils.isEmpty(data)) {
                data = data.replaceAll("@_@", "#");
            }
            dispatchToListeners(from, data);
        }
        // Returns true even when no listener accepted the data.
        return true;
    }

}
