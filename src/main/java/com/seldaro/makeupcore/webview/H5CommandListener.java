/*
 * Bridges commands from web pages to native actions by implementing the script listener callbacks.
 * File downloads are queued on the shared request utility and report back only success or error,
 * log events go to the composite tracker, and album or camera requests launch other modules when
 * the context is an Activity. Synchronous GET and POST calls both go through doRequest, which sets
 * the shared client's timeout, copies headers and, when the network config's proxy flag is set,
 * adds an access token, common device parameters and a signature. Several callbacks have empty
 * bodies and do nothing.
 */
package com.seldaro.makeupcore.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.seldaro.grace.http.HttpClient;
import com.seldaro.grace.http.HttpConfig;
import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.callback.FileDownloadCallback;
import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.library.util.system.AppUtils;
import com.seldaro.makeupcore.analytics.CompositeTracker;
import com.seldaro.makeupcore.bean.H5Param;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.modular.extra.AlbumExtra;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.router.AlbumModuleRouter;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.modular.router.SelfieModuleRouter;
import com.seldaro.makeupcore.modular.router.UserCenterModuleRouter;
import com.seldaro.makeupcore.net.HttpRequestUtil;
import com.seldaro.makeupcore.util.ActivityTransitions;
import com.seldaro.makeupcore.util.DeviceUtils;
import com.seldaro.makeupcore.util.JsonUtils;
import com.seldaro.makeupcore.util.RegionUtils;
import com.seldaro.makeupcore.util.UrlSigner;
import com.seldaro.webview.listener.MTCommandScriptListener;
import com.seldaro.webview.mtscript.NetworkConfig;
import com.seldaro.webview.mtscript.OpenWebViewConfig;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class H5CommandListener implements MTCommandScriptListener {

    /**
     * Only logs the failing URL; nothing is shown to the user.
     */
    @Override public void onRequestProxyShowError(Context context, WebView webView, String requestUrl) {
        Debug.error("tag", "requestUrl==" + requestUrl);
    }

    @Override public void onDownloadFile(Context context, String url, String saveFile,
            final MTCommandScriptListener.DownloadCallback downloadCallback) {
        // Only failure and completion reach the page's callback, so start and progress events
        // never reach the page.
        HttpRequestUtil.getInstance().enqueueRequest(url, new FileDownloadCallback(saveFile) {
            @Override public void onStart(long downloadId, long totalSize) {

            }

            @Override public void onFailure2(HttpRequest request, int id, Exception e) {
                downloadCallback.onError();
            }

            @Override public void onProgress(long progress, long total, long downloadId) {

            }

            @Override public void onComplete(long progress, long total, long downloadId) {
                downloadCallback.onSuccess();
            }
        });
    }

    @Override public void onWebViewLoadingStateChanged(Context context, boolean loading) {

    }

    @Override public void onOpenWebViewActivity(Context context, boolean showTitle, String title, String url, OpenWebViewConfig config) {

    }

    @Override public void onWebViewShare(Context context, String imagePath, String title, String description, String clickUrl,
            final MTCommandScriptListener.ShareCallback shareCallback) {

    }

    @Override public void onWebViewLogEvent(Context context, String category, HashMap<String, String> eventInfo) {
        // An empty category, or a null or empty event map, drops the event silently, so at least
        // one entry is needed to log.
        if (TextUtils.isEmpty(category)) {
            return;
        }
        if (eventInfo != null && eventInfo.size() > 0) {
            CompositeTracker.getInstance().logEvent(category, eventInfo);
        }
    }

    @Override public void onWebViewSharePhoto(Context context, String imagePath, String fullPath, int sharePhotoWay,
            ShareCallback callback) {

    }

    /**
     * Returns true only when the context is an Activity, meaning the album was launched; cbFuncId
     * is not used here.
     */
    @Override public boolean onOpenAlbum(Context context, String cbFuncId) {
        if (context instanceof Activity) {
            openAlbum((Activity) context);
            return true;
        }
        return false;
    }

    @Override public void onWebViewBouncesEnableChanged(Context context, boolean isBounce) {

    }

    @Override public String onDoHttpPostSyncRequest(Context context, String requestUrl, HashMap<String, String> params,
            HashMap<String, String> headers, NetworkConfig networkConfig) {
        // For POST the params become form fields, and the headers are passed on to be copied onto
        // the request.
        return doRequest(requestUrl, params, headers, networkConfig, FALSE);
    }

    @Override public String onDoHttpGetSyncRequest(Context context, String requestUrl, HashMap<String, String> params,
            NetworkConfig networkConfig) {
        // For GET the params are folded into the URL first, then null params and headers are
        // passed, so no form fields and no caller headers are sent.
        return doRequest(buildQueryString(requestUrl, params), null, null, networkConfig, TRUE);
    }

    @Override public boolean onOpenCamera(Context context, String shotPositionName) {
        // shotPositionName carries a JSON string that is parsed into H5Param; without a param or a
        // non-empty bag id the plain camera opens, otherwise the editor opens with the parsed
        // param. A non-Activity context starts nothing and returns false.
        H5Param h5Param = null;
        if (!TextUtils.isEmpty(shotPositionName)) {
            h5Param = JsonUtils.parseObject(shotPositionName, H5Param.class);
        }
        if (context instanceof Activity) {
            if (h5Param == null || TextUtils.isEmpty(h5Param.getBagId())) {
                openCamera((Activity) context, 3000);
            } else {
                openEditor((Activity) context, h5Param);
            }
            return true;
        }
        return false;
    }

    private static String buildQueryString(String url, HashMap<String, String> params) {
        if (params == null) {
            return url;
        }
        final StringBuilder urlBuilder = new StringBuilder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                String prefix = "?";
                if (urlBuilder.indexOf(prefix) >= 0) {
                    prefix = "&";
                }
                urlBuilder.append(prefix).append(URLEncoder.encode(entry.getKey()));
                urlBuilder.append("=");
                urlBuilder.append(URLEncoder.encode(entry.getValue()));
            }
        }
        return urlBuilder.toString();
    }

    /**
     * These constants name the isGet argument at the two call sites.
     */
    private static final boolean TRUE = true;
    private static final boolean FALSE = false;

    /**
     * Returns the response body, or null when the call throws or the body is empty.
     */
    private static String doRequest(String requestUrl, HashMap<String, String> params, HashMap<String, String> headers, NetworkConfig networkConfig,
            boolean isGet) {
        String response = null;
        boolean useProxy = false;
        // The proxy flag and timeout come only from a non-null config; the timeout is applied to
        // the shared client through reconfigure before this request is built.
        if (networkConfig != null) {
            useProxy = networkConfig.isMeituProxy;
            HttpConfig httpConfig = new HttpConfig();
            httpConfig.setConnectTimeout(networkConfig.timeout);
            HttpClient.getInstance().reconfigure(httpConfig);
        }
        HttpRequest request = new HttpRequest();
        String token = null;
        // Null param values are replaced with "" in the caller's own map, so signing and form
        // building never see a null value.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    entry.setValue("");
                }
            }
        }
        // Every header is copied onto the request. An "Access-Token" header (exact, case-sensitive
        // key) is also kept for signing.
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                final String key = entry.getKey();
                final String value =  entry.getValue();
                if ("Access-Token".equals(key)) {
                    token = value;
                }
                request.addHeader(key, value);
            }
        }

        // useProxy can be true only when networkConfig is non-null, so its fields are read safely
        // below. A token from the headers takes precedence; otherwise the user center token is
        // used and added as a header only if it is non-empty.
        if (useProxy) {
            if (TextUtils.isEmpty(token)) {
                token = UserCenterModuleRouter.getAccessToken();
                if (!TextUtils.isEmpty(token)) {
                    request.addHeader("Access-Token", token);
                }
            }
            HashMap<String, String> commonParams = networkConfig.requestParams;
            // Common parameters are written into networkConfig.requestParams in place, so they
            // persist in that config object.
            addCommonParams(commonParams);

            if (isGet) {
                // For GET the final URL is rebuilt from networkConfig.requestURL plus the common
                // params and then signed, and it replaces the URL built from the caller's params.
                String urlWithSign = buildQueryString(networkConfig.requestURL, commonParams);
                requestUrl = UrlSigner.signUrl(urlWithSign, token, networkConfig.requestParams);
            } else {
                // For POST the URL stays as given; the token and form params are handed to the
                // signer.
                UrlSigner.signUrlParams(requestUrl, token, params, null);
            }
        }
        request.url(requestUrl);
        // 构造表单
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addForm(entry.getKey(), entry.getValue());
            }
        }

        try {
            response = HttpClient.getInstance().newCall(request).getBodyString();
        } catch (Exception e) {
            // A failed request yields a null result.
        }
        // An empty body is treated like a failure, so callers see null in both cases.
        if (!TextUtils.isEmpty(response)) {
            return response;
        }
        return null;
    }

    private void openAlbum(Activity activity) {
        // Starts the album module with fixed extra values and the multiple-task flag, then applies
        // a fade transition on the calling activity.
        AlbumExtra albumExtra = new AlbumExtra();
        albumExtra.mFrom = 5;
        AlbumModuleRouter.start(activity, albumExtra, 1281, Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        ActivityTransitions.enterFade(activity);
    }

    private void openCamera(Activity activity, int selectMaxPictureSize) {
        // The size limit from onOpenCamera is passed through in the camera extra before the normal
        // camera starts.
        CameraExtra extra = new CameraExtra();
        extra.mWhat = 8;
        extra.mSelectMaxPictureSize = selectMaxPictureSize;
        AppModuleRouter.startNormalCamera(activity, extra, false, 1282);
        ActivityTransitions.enterFade(activity);
    }

    private void openEditor(Activity activity, H5Param h5Param) {
        // The parsed H5Param goes directly to the selfie module, followed by the same fade
        // transition.
        SelfieModuleRouter.starOperatingCamera(activity, h5Param, 1283);
        ActivityTransitions.enterFade(activity);
    }

    /**
     * Keys are overwritten if already present. client_id, sdk_version, os_type and device_name are
     * always set; every other value is added only when non-empty, so absent device data leaves its
     * key out.
     */
    private static void addCommonParams(HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>(16);
        }
        params.put("client_id", "YOUR_CLIENT_ID");
        // The version code is turned into a string, so this check passes unless the value comes
        // back empty.
        String strVer = String.valueOf(AppUtils.getVersionCode());
        if (!TextUtils.isEmpty(strVer)) {
            params.put("version", strVer);
        }
        params.put("sdk_version", "2.1.6.0");

        String strGid = AnalyticsAgent.getGid();
        if (!TextUtils.isEmpty(strGid)) {
            params.put("gid", strGid);
        }
        String strIccid = DeviceUtils.ensureValue(BaseApplication.getBaseApplication(), "");
        if (!TextUtils.isEmpty(strIccid)) {
            params.put("iccid", strIccid);
        }
        String strImei = DensityUtil.getImei();
        if (!TextUtils.isEmpty(strImei)) {
            params.put("imei", strImei);
        }
        String wifiMac = DeviceUtils.getWifiMacAddress(BaseApplication.getBaseApplication());
        if (!TextUtils.isEmpty(wifiMac)) {
            params.put("mac", wifiMac);
        }
        String language = RegionUtils.getRegion();
        if (!TextUtils.isEmpty(language)) {
            params.put("client_language", language);
        }
        String clientOs = DensityUtil.getOsVersion();
        if (!TextUtils.isEmpty(clientOs)) {
            params.put("client_os", clientOs);
        }
        params.put("os_type", "android");
        String model = DensityUtil.getDeviceModel();
        if (!TextUtils.isEmpty(model)) {
            params.put("client_model", model);
        }
        String clientNet = NetworkUtil.getNetworkType(BaseApplication.getBaseApplication());
        if (!TextUtils.isEmpty(clientNet)) {
            params.put("client_network", clientNet);
        }
        String channel = ConfigManager.getConfig().getChannelId();
        if (!TextUtils.isEmpty(channel)) {
            params.put("client_channel_id", channel);
        }
        // Brand and model are joined with "_" even when the brand is empty; for example, brand
        // "Acme" and model "X1" give "Acme_X1".
        String deviceName = DensityUtil.getDeviceBrand() + "_" + Build.MODEL;
        params.put("device_name", deviceName);
    }
}
