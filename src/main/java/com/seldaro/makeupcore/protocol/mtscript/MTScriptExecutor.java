package com.seldaro.makeupcore.protocol.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.net.UrlParams;
import com.seldaro.webview.core.CommonWebView;
import com.seldaro.webview.mtscript.MTScript;
import com.seldaro.makeupcore.util.UnProguard;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MTScriptExecutor {

    /**
     * Last call time in milliseconds per script class name; read and written only under the class
     * lock in isRecentlyInvoked.
     */
    private static Map<String, Long> lastInvokeTimes = new HashMap<>(8);
    /**
     * Global resolver for hosts other than postData and copy; setScriptResolver replaces it for
     * every caller.
     */
    private static ScriptResolver scriptResolver;

    /**
     * 设置自定义 Scheme 解析器
     */
    public static void setScriptResolver(MTScriptExecutor.ScriptResolver resolver) {
        scriptResolver = resolver;
    }

    public static void openUrl(String url, Activity application) {
        startViewIntent(url, application);
    }

    public static boolean handleUri(Activity activity, com.seldaro.webview.core.CommonWebView webView, Uri uri) {
        ScriptContext script = resolveScript(activity, webView, uri);
        if (script != null) {
            // Scripts whose isAllowed is false run every time; allowed ones run only if the same
            // class was not invoked within the last second, otherwise the call falls through to
            // return false.
            if (!script.isAllowed()) {
                return script.isReady();
            } else if (!isRecentlyInvoked(script.getClass().getName())) {
                return script.isReady();
            }
        } else if (isMakeupUrl(uri.toString())) {

            try {
                final HandlerCodeScript handlerCodeScript = new HandlerCodeScript(activity, webView, uri);

                if (handlerCodeScript.hasHandlerCode()) {

                    // 有handler就跑到自定义协议
                    handlerCodeScript.requestWithCallback(new MTScript.MTScriptParamsCallback<MakeupModel>(handlerCodeScript, MakeupModel.class) {

                        @Override
                        public void onReceiveValue(MakeupModel value) {
                        }

                        @Override
                        public void notify(String json) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Iterator iterator = jsonObject.keys();
                                UrlParams urlParams = new UrlParams();
                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    urlParams.putString(key, jsonObject.getString(key));
                                }
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("makeup://");
                                stringBuilder.append(uri.getHost());
                                stringBuilder.append("?");
                                stringBuilder.append(urlParams.encode());
                                Debug.debug("Debug_", "协议带handle,转换后：" + stringBuilder.toString());
                                MTScriptExecutor.openUrl(stringBuilder.toString(),handlerCodeScript.getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Debug.debug("Debug_", "协议没有带handle，直接处理");
                    startViewIntent(uri.toString(), activity);
                }

            } catch (Exception e) {
                // Failures here are only logged; the link still counts as handled and true is
                // returned.
                e.printStackTrace();
                return true;
            }
            return true;
        }
        return false;
    }


    public static boolean handleUrl(Activity activity, CommonWebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            return handleUri(activity, webView, Uri.parse(url));
        }
        return false;
    }

    /**
     * 防重复调用
     */
    public static boolean isRecentlyInvoked(String className) {
        boolean result;
        synchronized (MTScriptExecutor.class) {
            Long lastInvokeTime = lastInvokeTimes.get(className);
            // Recent means 0 to 999 ms ago; a negative gap, as after a clock change, counts as not
            // recent.
            if (lastInvokeTime != null && ((System.currentTimeMillis() - lastInvokeTime) < 1000)
                && ((System.currentTimeMillis() - lastInvokeTime) >= 0)) {
                result = true;
            } else {
                result = false;
            }
            // The time is stored on every call, even a rejected one, so calls at 0, 600 and 1200
            // ms give false, true, true.
            lastInvokeTimes.put(className, System.currentTimeMillis());
        }
        return result;
    }

    public static ScriptContext resolveScript(Activity activity, CommonWebView webView, Uri uri) {
        ScriptContext script = null;
        // Only the exact makeup scheme is resolved; a null uri or scheme yields null.
        String scheme = uri == null ? null : uri.getScheme();

        if (scheme != null) {
            if ("makeup".equals(scheme)) {
                script = createScript(activity, webView, uri);
            }
        }

        return script;
    }

    /**
     * Errors such as no activity matching the intent are logged and swallowed, so callers see no
     * failure.
     */
    private static void startViewIntent(String url, Activity activity) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isMakeupUrl(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("makeup")) {
                result = true;
            }
        }
        return result;
    }

    private static ScriptContext createScript(Activity activity, CommonWebView webView, Uri uri) {

        ScriptContext script = null;
        Class clazz = null;

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        if (!TextUtils.isEmpty(host)) {
            switch (host) {
                case "postData":
                    clazz = MakeupPostDataScript.class;
                    break;
                case "copy":
                    clazz = MakeupCopyScript.class;
                    break;

                default:
                    if (scriptResolver != null) {
                        clazz = scriptResolver.resolveScriptClass(host);
                    }
                    break;
            }
        }

        if (clazz != null) {
            try {
                // Instantiated through the class's no-argument constructor, then given activity,
                // web view and uri; a reflection failure is logged and yields null, as does a null
                // class.
                script = (ScriptContext) clazz.newInstance();
                script.setActivity(activity);
                script.setWebView(webView);
                script.setUri(uri);
            } catch (Exception e) {
                Debug.error(e);
            }
        }

        return script;
    }

    // /////////////////////////////////////////
    // //////// Data Model
    // /////////////////////////////////////////

    /**
     * 自定义 Scheme 映射表
     */
    public interface ScriptResolver {
        /**
         * Returns the script class for a host, or null to leave the link unresolved.
         */
        Class<? extends ScriptContext> resolveScriptClass(String host);
    }

    /**
     * Empty parameter type for the callback; only the raw JSON passed to notify is used.
     */
    public static class MakeupModel implements UnProguard {

    }
}
