/*
 * A WebView that routes page links to the app. The client sends mtcommand links to executeCommand.
 * It reads the command from the host and the reply handler from the "handler" query parameter,
 * then calls the matching MTCommandScriptListener method. Replies come back through callbacks or a
 * request thread into postToPage, which runs MTJs.postMessage on the main thread. The download
 * listener and the page events go first to an optional CommonWebViewListener.
 */
package com.seldaro.webview.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldaro.webview.listener.CommonWebViewListener;
import com.seldaro.webview.listener.MTCommandScriptListener;
import com.seldaro.webview.mtscript.MTCommandOpenCameraScript;
import com.seldaro.webview.mtscript.NetworkConfig;
import com.seldaro.webview.mtscript.OpenWebViewConfig;
import com.seldaro.webview.utils.Utils;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A WebView with the page bridge: a page opens mtcommand://&lt;command&gt;?handler=..&amp;... links
 * and each command goes to the app's MTCommandScriptListener; answers go back to the page as
 * MTJs.postMessage({handler, data}).
 */
public class CommonWebView extends WebView {
    /**
     * CommonWebViewClient matches this against a link's scheme to tell bridge links from others.
     */
    public static final String COMMAND_SCHEME = "mtcommand";
    private static final String TAG = "CommonWebView";

    private static int softId;
    private static boolean isForTest;
    private static String appProviderAuthority;

    private CommonWebViewListener commonWebViewListener;
    private MTCommandScriptListener scriptListener;
    private boolean canDownloadApk;
    private boolean canSaveImageOnLongPress;
    /**
     * Replies can come from the request thread, so this handler moves the loadUrl call onto the
     * main thread, where WebView calls must run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CommonWebView(Context context) {
        super(context);
        // Each constructor runs the same setup, so inflating the view and creating it in code give
        // the same bridge.
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // JavaScript must be on, or the page can't run the MTJs.postMessage replies.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Calls super directly, so the setWebViewClient override is not called from the
        // constructor.
        super.setWebViewClient(new CommonWebViewClient());
        super.setWebChromeClient(new CommonWebChromeClient());
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The listener gets the first say. When it returns true, it owns the download and
                // nothing else happens.
                if (commonWebViewListener != null
                        && commonWebViewListener.onInterruptDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)) {
                    return;
                }
                // An .apk link is dropped silently unless APK downloads were allowed. Any other
                // link opens in an outside app.
                if (canDownloadApk || !url.endsWith(".apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // getContext() need not be an Activity, and starting an activity from another
                    // context needs a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    public static void setSoftId(int id) {
        softId = id;
    }

    public static void setWriteLog(boolean writeLog) {
        Utils.setWriteLog(writeLog);
    }

    public static void setIsForTest(boolean forTest) {
        isForTest = forTest;
    }

    public static void setAppProviderAuthority(String authority) {
        appProviderAuthority = authority;
    }

    public void setCommonWebViewListener(CommonWebViewListener listener) {
        this.commonWebViewListener = listener;
    }

    public CommonWebViewListener getCommonWebViewListener() {
        return commonWebViewListener;
    }

    public void setMTCommandScriptListener(MTCommandScriptListener listener) {
        this.scriptListener = listener;
    }

    public void setIsCanDownloadApk(boolean canDownloadApk) {
        this.canDownloadApk = canDownloadApk;
    }

    public void setIsCanSaveImageOnLongPress(boolean canSave) {
        this.canSaveImageOnLongPress = canSave;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Only a CommonWebViewClient keeps the bridge; another client would bypass it.
        super.setWebViewClient(client instanceof CommonWebViewClient ? client : new CommonWebViewClient());
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Unlike the web client, any chrome client is accepted as is.
        super.setWebChromeClient(client);
    }

    /** Passes a result of a screen the page opened (album, camera) on; nothing to do here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Runs one mtcommand:// link; true when it was a known command. */
    public boolean executeCommand(Uri uri) {
        Utils.d(TAG, "command " + uri);
        // With no script listener, every command is reported as handled, so the link doesn't load,
        // but nothing runs.
        if (scriptListener == null) {
            return true;
        }
        final Context context = getContext();
        final String handler = uri.getQueryParameter("handler");
        String command = uri.getHost() == null ? "" : uri.getHost();
        switch (command) {
            case "openAlbum":
                // The handler is kept as an int in one static field. A non-numeric handler becomes
                // 0, and a later album or camera request from any view replaces it.
                MTCommandOpenCameraScript.setCurrentHandlerCode(parseInt(handler));
                scriptListener.onOpenAlbum(context, handler);
                return true;
            case "openCamera":
                MTCommandOpenCameraScript.setCurrentHandlerCode(parseInt(handler));
                scriptListener.onOpenCamera(context, uri.getQueryParameter("data"));
                return true;
            case "share":
                // Only a successful share is reported back to the page, through resultCallback.
                scriptListener.onWebViewShare(context, uri.getQueryParameter("image"), uri.getQueryParameter("title"),
                        uri.getQueryParameter("description"), uri.getQueryParameter("link"), resultCallback(handler));
                return true;
            case "sharePhoto":
                scriptListener.onWebViewSharePhoto(context, uri.getQueryParameter("title"), uri.getQueryParameter("image"),
                        parseInt(uri.getQueryParameter("way")), resultCallback(handler));
                return true;
            case "download":
                final String url = uri.getQueryParameter("url");
                String name = uri.getQueryParameter("name");
                if (TextUtils.isEmpty(name)) {
                    name = Uri.parse(url).getLastPathSegment();
                }
                // getName() keeps only the last path element, so a name such as "../x.png" is
                // saved as x.png in the app's external files directory.
                File saveFile = new File(context.getExternalFilesDir(null), new File(name).getName());
                scriptListener.onDownloadFile(context, url, saveFile.getAbsolutePath(), new MTCommandScriptListener.DownloadCallback() {
                    @Override
                    public void onSuccess() {
                        postToPage(handler, "{\"success\":true}");
                    }

                    @Override
                    public void onError() {
                        postToPage(handler, "{\"success\":false}");
                    }
                });
                return true;
            case "getRequest":
            case "postRequest":
                // GET and POST share one path. The command name alone picks the method.
                request(context, command.equals("getRequest"), uri, handler);
                return true;
            case "openWebView":
                // Flags are on only when the parameter is exactly "1". Any other value, or none,
                // means off.
                scriptListener.onOpenWebViewActivity(context, "1".equals(uri.getQueryParameter("showTitle")),
                        uri.getQueryParameter("title"), uri.getQueryParameter("url"), new OpenWebViewConfig());
                return true;
            case "loading":
                scriptListener.onWebViewLoadingStateChanged(context, "1".equals(uri.getQueryParameter("show")));
                return true;
            case "log":
                // The log data is a JSON object in one parameter. Bad JSON leaves the event with
                // an empty map.
                scriptListener.onWebViewLogEvent(context, uri.getQueryParameter("category"), toMap(uri.getQueryParameter("data")));
                return true;
            case "bounces":
                scriptListener.onWebViewBouncesEnableChanged(context, "1".equals(uri.getQueryParameter("enable")));
                return true;
            default:
                // An unknown command returns false, which the client passes on as "not
                // overridden".
                return false;
        }
    }

    /**
     * Reads url, params and headers from the link and puts the URL and the "proxy" flag into a
     * fresh NetworkConfig. It then calls the listener's blocking request method on its own thread
     * and posts the body to the page.
     */
    private void request(final Context context, final boolean isGet, final Uri uri, final String handler) {
        final String url = uri.getQueryParameter("url");
        final HashMap<String, String> params = toMap(uri.getQueryParameter("params"));
        final HashMap<String, String> headers = toMap(uri.getQueryParameter("headers"));
        final NetworkConfig config = new NetworkConfig();
        config.requestURL = url;
        config.isMeituProxy = "1".equals(uri.getQueryParameter("proxy"));
        // The listener's request methods block, so each request gets a new thread. This keeps them
        // off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = isGet
                        ? scriptListener.onDoHttpGetSyncRequest(context, url, params, config)
                        : scriptListener.onDoHttpPostSyncRequest(context, url, params, headers, config);
                // A null body counts as a failure. The listener is told, and the page still gets a
                // reply with data null.
                if (result == null) {
                    scriptListener.onRequestProxyShowError(context, CommonWebView.this, url);
                }
                // The body goes to the page as a JSON string, not a parsed object. A body of
                // {"a":1} arrives as the text "{\"a\":1}".
                postToPage(handler, result == null ? "null" : JSONObject.quote(result));
            }
        }, "CommonWebView-request").start();
    }

    private MTCommandScriptListener.ShareCallback resultCallback(final String handler) {
        return new MTCommandScriptListener.ShareCallback() {
            @Override
            public void onShareSuccess(String platform) {
                // The platform name is quoted, so {"platform":"x"} is always valid JSON, even when
                // the name holds quotes.
                postToPage(handler, "{\"platform\":" + JSONObject.quote(platform) + "}");
            }
        };
    }

    /** Sends data to the page's handler, on the main thread. */
    public void postToPage(String handler, String data) {
        // A link with no handler wants no reply, so nothing is sent.
        if (TextUtils.isEmpty(handler)) {
            return;
        }
        // A numeric handler is written bare and any other is quoted, so "12" becomes 12 and cb_1
        // becomes "cb_1".
        String handlerValue = handler.matches("-?\\d+") ? handler : JSONObject.quote(handler);
        // data is put into the script unchanged, so callers must pass valid JSON text.
        final String script = "javascript:MTJs.postMessage({handler: " + handlerValue + ", data: " + data + "});";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadUrl(script);
            }
        });
    }

    /**
     * A null, empty or non-numeric value gives 0, because Integer.parseInt throws
     * NumberFormatException for all of them.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Turns a JSON object's text into a flat map of strings. Empty text or bad JSON gives an empty
     * map, never null.
     */
    private static HashMap<String, String> toMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns every value into text: {"n":1} gives "n" → "1", and a nested
                // object is kept as its JSON text.
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            Utils.d(TAG, "bad json " + json);
        }
        return map;
    }
}
