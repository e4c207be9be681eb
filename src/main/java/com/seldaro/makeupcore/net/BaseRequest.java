/*
 * Base for API requests. It merges device and app fields into UrlParams, then passes the call to
 * HttpRequestUtil's shared instance. For GET, params are encoded and appended after "?" and no
 * body map is sent; any other method string sends them as a form map. Entry points differ in
 * whether common params are added (executeRequest and submitRequest add them, requestWithMethod
 * and executeGetOrPost do not), whether headers and files are accepted, and whether a progress
 * callback is first told the request path.
 */
package com.seldaro.makeupcore.net;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.location.LocationStorage;

import java.io.File;
import java.util.HashMap;

import com.seldaro.library.application.BaseApplication;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.TextJoiner;

public abstract class BaseRequest {
    public static String TAG = "MakeupAPI";
    public final int versionCode = 5505;
    public String lang = "en";
    public String channel;
    public String model = Build.MODEL;
    public String versionName = "5.5.05";
    /**
     * Read once when the request object is built; later changes in LocationStorage do not reach
     * this instance.
     */
    public String countryCode = LocationStorage.getCountryCode();
    /**
     * Starts empty and is not reassigned in this class, so addCommonParams adds an empty device_id
     * unless the caller already set one.
     */
    private String deviceId = "";

    public String accessToken = null;

    // Returns the URL from its second-to-last "/" on, e.g. "/dir/file".
    private String getUrlPath(String url) {
        String path = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                // For "a/b/c/d", the inner lastIndexOf finds index 5, "a/b/c" then gives 3, and
                // the result is "/c/d". With one "/" or none, an index is -1, substring throws,
                // and "" is returned.
                path = url.substring(url.substring(0, url.lastIndexOf("/")).lastIndexOf("/"), url.length());
            }
            return path;
        } catch (Exception e) {
            Debug.error(e);
            return path;
        }
    }

    /**
     * accessToken and lang are put whenever they are non-empty. The other fields only fill keys
     * the caller left unset (getValue returns null), and null fields are skipped.
     */
    public void addCommonParams(UrlParams params) {
        if (!TextUtils.isEmpty(this.accessToken)) {
            params.putString("access_token", this.accessToken);
        }

        if (!TextUtils.isEmpty(this.lang)) {
            params.putString("lang", this.lang);
        }

        if (params.getValue("device_id") == null && this.deviceId != null) {
            params.putString("device_id", this.deviceId);
        }
        if (params.getValue("version") == null) {
            params.putInt("version", versionCode);
        }
        if (params.getValue("channel") == null && this.channel != null) {
            params.putString("channel", this.channel);
        }
        if (params.getValue("model") == null && this.model != null) {
            params.putString("model", this.model);
        }
        if (params.getValue("country_code") == null && this.countryCode != null) {
            params.putString("country_code", this.countryCode);
        }
    }


    /**
     * Returns a new builder on each call, so callers can append to it without sharing state.
     */
    public static StringBuilder newSignatureBuilder() {
        // The material server is the one the material_server_url setting names.
        return new StringBuilder().append(BaseApplication.getApplication().getString(R.string.material_server_url));
    }


    /**
     * Fills params through CommonParams in this chained order, separately from addCommonParams.
     */
    public void applyFilters(UrlParams params) {
        new CommonParams(params).addType().addLang().addArea().addCountryCode().addTestFlag().addSoftId().addTimestamp();
    }


    /**
     * Adds no common params. With null params, GET sends the bare URL and other methods send a
     * null map.
     */
    public void requestWithMethod(String url, UrlParams params, String httpMethod, ProgressCallback progressCallback) {
        if (progressCallback != null) {
            progressCallback.onRequestStart(getUrlPath(url));
        }
        if ("GET".equals(httpMethod)) {
            if (params != null) {
                // If encode() gives "a=1", the URL "x/list" becomes "x/list?a=1".
                url = TextJoiner.concatPair(url, "?").append(params.encode()).toString();
            }
            Debug.info("hsl", "=HTTPMETHOD_GET==URL=" + url);

            HttpRequestUtil.getInstance().enqueueString(url, null, null, progressCallback);
            return;
        }
        HashMap<String, String> paramMap;
        if (params != null) {
            paramMap = params.toMap();
            Debug.info("hsl", TextJoiner.concatTriple("=HTTPMETHOD_POST==URL=", url, "\nparams=").append(paramMap.toString()).toString());
        } else {
            paramMap = null;
        }
        HttpRequestUtil.getInstance().enqueueString(url, paramMap, null, progressCallback);
    }

    /**
     * The method is fixed to POST; common params are added inside executeRequest.
     */
    public void uploadFiles(String url, UrlParams params, HashMap<String, File> files, ProgressCallback progressCallback) {
        if (progressCallback != null) {
            progressCallback.onRequestStart(getUrlPath(url));
        }
        executeRequest(url, params, files, "POST", progressCallback);
    }

    public void sendRequest(String url, UrlParams params, String httpMethod, ProgressCallback progressCallback) {
        if (progressCallback != null) {
            progressCallback.onRequestStart(getUrlPath(url));
        }
        executeRequest(url, params, null, httpMethod, progressCallback);
    }

    /**
     * addCommonParams changes the caller's UrlParams in place before encoding, so an object reused
     * later already holds those fields.
     */
    public void executeRequest(String url, UrlParams params, HashMap<String, File> files, String httpMethod, ApiCallback progressCallback) {
        StringBuilder okhttpStringBuilder = new StringBuilder();
        if (params != null) {
            addCommonParams(params);
        }
        HashMap<String, String> paramMap = null;
        if ("GET".equals(httpMethod)) {
            if (params != null) {
                url = TextJoiner.concatPair(url, "?").append(params.encode()).toString();
            }
            okhttpStringBuilder.append("=HTTPMETHOD_GET==URL=");
            okhttpStringBuilder.append(url);
        } else {
            if (params != null) {
                paramMap = params.toMap();
                // Replaces the empty builder; a non-GET call with null params logs an empty line.
                okhttpStringBuilder = TextJoiner.concatTriple("=HTTPMETHOD_POST==URL=", url, "\nparams=");
                okhttpStringBuilder.append(paramMap.toString());
            }
        }
        Debug.info("NERTTT", okhttpStringBuilder.toString());
        // For GET, paramMap stays null, so the query string is the only place params travel; files
        // are passed for either method.
        HttpRequestUtil.getInstance().enqueueString(url, paramMap, files, progressCallback);
    }

    /**
     * Works like submitRequest but without common params; headers and files are forwarded even for
     * GET.
     */
    public void executeGetOrPost(String url, HashMap<String, String> headerMap, UrlParams params, HashMap<String, File> files, String httpMethod, ApiCallback progressCallback) {
        if ("GET".equals(httpMethod)) {
            if (params != null) {
                url = TextJoiner.concatPair(url, "?").append(params.encode()).toString();
            }
            Debug.info("hsl", "=HTTPMETHOD_GET==URL=" + url);
            HttpRequestUtil.getInstance().enqueueStringWithFiles(url, headerMap, null, files, progressCallback);
            return;
        }
        HashMap<String, String> paramMap = null;
        if (params != null) {
            paramMap = params.toMap();
            Debug.info("hsl", TextJoiner.concatTriple("=HTTPMETHOD_POST==URL=", url, "\nparams=").append(paramMap.toString()).toString());
        }
        HttpRequestUtil.getInstance().enqueueStringWithFiles(url, headerMap, paramMap, files, progressCallback);
    }

    /**
     * Posts jsonBody unchanged, with no common params and no URL changes.
     */
    public void sendRaw(String url, String jsonBody, TextCallback callback) {
        HttpRequestUtil.getInstance().postRawBody(url, jsonBody, callback);
    }

    /**
     * Common params are added before the method check, so they reach both the query string and the
     * form map.
     */
    public void submitRequest(String url, HashMap<String, String> headerMap, UrlParams params, HashMap<String, File> files, String httpMethod, ApiCallback progressCallback) {
        if (params != null) {
            addCommonParams(params);
        }
        if ("GET".equals(httpMethod)) {
            if (params != null) {
                url = TextJoiner.concatPair(url, "?").append(params.encode()).toString();
            }
            Debug.info("hsl", "=HTTPMETHOD_GET==URL=" + url);
            HttpRequestUtil.getInstance().enqueueStringWithFiles(url, headerMap, null, files, progressCallback);
            return;
        }
        HashMap<String, String> paramMap = null;
        if (params != null) {
            paramMap = params.toMap();
            Debug.info("hsl", TextJoiner.concatTriple("=HTTPMETHOD_POST==URL=", url, "\nparams=").append(paramMap.toString()).toString());
        }
        HttpRequestUtil.getInstance().enqueueStringWithFiles(url, headerMap, paramMap, files, progressCallback);
    }
}
