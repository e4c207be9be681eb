/*
 * Copies text from a makeup copy link to the clipboard. isReady takes the text either from the
 * page, through a HandlerCodeScript callback reading the content field of the JSON reply, or
 * straight from the content query parameter; both routes end in copyToClipboard, which shows a
 * success toast. isAllowed returns false, so the executor skips its one-second throttle for this
 * script.
 */
package com.seldaro.makeupcore.protocol.mtscript;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.webview.mtscript.MTScript;
import com.seldaro.makeupcore.util.UnProguard;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResIds;

public class MakeupCopyScript extends ScriptContext {

    public static class MakeupModel implements UnProguard {
    }

    @Override
    public boolean isAllowed() {
        return false;
    }

    /**
     * Static entry the anonymous callback uses to reach the private copy method of the given
     * script.
     */
    public static boolean copyText(MakeupCopyScript script, String text) {
        return script.copyToClipboard(text);
    }

    private boolean copyToClipboard(String text) {
        // Empty text or a missing activity returns false without touching the clipboard or showing
        // a toast.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        manager.setPrimaryClip(clip);

        ToastHelper.showRes(StringResIds.copy_link_success);

        return true;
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
                        String content = jsonObject.optString("content");
                        copyText(MakeupCopyScript.this, content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {

            // Uri.parse treats # as the start of the fragment, so it is swapped for @_@ first to
            // keep it inside the query and restored afterwards: a link with content=a#b yields
            // a#b.
            Uri uriEncode = Uri.parse(uri.toString().replaceAll("#", "@_@"));

            String content = uriEncode.getQueryParameter("content");
            if (!TextUtils.isEmpty(content)) {
                content = content.replaceAll("@_@", "#");
            }
            copyToClipboard(content);
        }
        // Returns true once the copy has been started, even if the text was empty or will arrive
        // later through the callback.
        return true;
    }

}
