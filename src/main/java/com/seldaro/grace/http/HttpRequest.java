package com.seldaro.grace.http;

import android.content.Context;

import com.seldaro.grace.http.callback.progress.ProgressRequestBody;
import com.seldaro.grace.http.callback.progress.ProgressRequestBody.ProgressListener;
import com.seldaro.grace.http.storage.Log2;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The REQUEST for HTTP Connection
 */

@SuppressWarnings({"unused", "LoopStatementThatDoesntLoop"})
public class HttpRequest {
    private static final String TAG = "c";
    private String method = null;
    private String url = "";
    private ConcurrentHashMap<String, String> paramUrl = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, String> paramHeader = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, String> paramForm = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, String> paramText = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, File> paramFile = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, byte[]> paramBytes = new ConcurrentHashMap<>();
    private Request.Builder builder = new Request.Builder();
    private Call call = null;
    private Object tag = null;
    private ProgressListener requestBodyOnWriteLinstener;
    private Context context;

    /**
     * The EMPTY REQUEST has NO REQUEST BODY
     */
    public HttpRequest() {
    }

    /**
     * The REQUEST with only a method. The method is kept only if it is GET or POST,
     * otherwise it is chosen on build from whether a body was added.
     */
    public HttpRequest(String method) {
        // Delegates with no URL, so the url field stays empty until url(String) is called.
        this(method, null);
    }

    /**
     * The REQUEST with a method and a URL. The method is kept only if it is GET or POST,
     * otherwise it is chosen on build from whether a body was added.
     */
    public HttpRequest(String method, String url) {
        this(method, url, null);
    }

    /**
     * The REQUEST with a method, a URL and headers. The method is kept only if it is GET or POST,
     * otherwise it is chosen on build from whether a body was added.
     */
    public HttpRequest(String method, String url, Map<String, String> headers) {
        this(method, url, headers, null);
    }

    /**
     * The REQUEST with a method, a URL, headers and form fields. The method is kept only if it is
     * GET or POST, otherwise it is chosen on build from whether a body was added.
     */
    public HttpRequest(String method, String url, Map<String, String> headers, Map<String, String> forms) {
        // Only GET or POST is stored; any other verb, or null, leaves method null so build() picks
        // GET or POST from whether a body exists. The stored string keeps its original spacing and
        // case, which build() trims and compares ignoring case.
        if (method != null && method.length() > 0 &&
                (method.trim().equalsIgnoreCase("GET") || method.trim().equalsIgnoreCase("POST"))) {
            this.method = method;
        }


        // A null or empty URL is skipped rather than parsed, so url keeps its empty default.
        if (url != null && url.length() > 0) {
            this.url(url);
        }


        // Null keys and values are dropped by addHeader, so a map holding them does not throw
        // here.
        if (headers != null && !headers.isEmpty()) {
            for (Entry<String, String> entry : headers.entrySet()) {
                addHeader(entry.getKey(), entry.getValue());
            }
        }


        if (forms != null && !forms.isEmpty()) {
            for (Entry<String, String> entry : forms.entrySet()) {
                addForm(entry.getKey(), entry.getValue());
            }
        }

    }

    /**
     * Wrap requestBody so that its write progress is reported to the listener
     */
    private RequestBody _buildRequestBodyWithSkinEntity(RequestBody requestBody) {
        // A fresh wrapper is made on every call, so each body built by this request reports to the
        // listener set at the time of building.
        return new ProgressRequestBody(requestBody, requestBodyOnWriteLinstener);
    }

    private Request _buildRequestGET() {
        return builder.build();
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    private Request _buildRequestPOST() {
        if (isBodyEmpty()) {
            // With no body parameters a POST still sends an empty octet-stream body, because a
            // POST needs a body object.
            builder.post(RequestBody.create(MediaType.parse("application/octet-stream"), ""));
        }


        else if (!paramForm.isEmpty() && paramText.isEmpty() && paramFile.isEmpty() && paramBytes.isEmpty()) {
            FormBody.Builder tmp = new FormBody.Builder();
            for (Entry<String, String> entry : paramForm.entrySet()) {
                tmp.add(entry.getKey(), entry.getValue());
            }
            builder.post(_buildRequestBodyWithSkinEntity(tmp.build()));
        }


        else if (paramForm.isEmpty() && !paramText.isEmpty() && paramFile.isEmpty() && paramBytes.isEmpty()) {
            // Two or more text entries become separate form-data parts; only one entry is sent as
            // a raw body.
            if (paramText.size() > 1) {
                MultipartBody.Builder tmp = new MultipartBody.Builder();
                tmp.setType(MultipartBody.FORM);
                for (Entry<String, String> entry : paramText.entrySet()) {
                    tmp.addFormDataPart(entry.getKey(), entry.getValue());
                }
                builder.post(_buildRequestBodyWithSkinEntity(tmp.build()));
            } else {
                // A single text entry is sent as the whole body, its key used as the media type
                Iterator it = paramText.entrySet().iterator();
                while (it.hasNext()) {
                    Entry entry = (Entry) it.next();
                    // The key is parsed as a media type, so addText("application/json", "{}")
                    // sends "{}" as a JSON body. The loop breaks after the first entry, since the
                    // map holds exactly one here.
                    builder.post(_buildRequestBodyWithSkinEntity(RequestBody.create(MediaType.parse((String) entry.getKey()), (String) entry.getValue())));
                    break;
                }
            }
        }


        else if (paramForm.isEmpty() && paramText.isEmpty() && !paramFile.isEmpty() && paramBytes.isEmpty()) {
            // A single file is sent as the raw body with no part name or file name; two or more
            // become form-data parts named by their keys.
            if (paramFile.size() > 1) {
                MultipartBody.Builder tmp = new MultipartBody.Builder();
                tmp.setType(MultipartBody.FORM);
                for (Entry<String, File> entry : paramFile.entrySet()) {
                    File item = entry.getValue();
                    tmp.addFormDataPart(entry.getKey(), item.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), item));
                }
                builder.post(_buildRequestBodyWithSkinEntity(tmp.build()));
            } else {
                Iterator it = paramFile.entrySet().iterator();
                while (it.hasNext()) {
                    Entry entry = (Entry) it.next();
                    builder.post(_buildRequestBodyWithSkinEntity(RequestBody.create(MediaType.parse("application/octet-stream"), (File) entry.getValue())));
                    break;
                }
            }
        }


        else if (paramForm.isEmpty() && paramText.isEmpty() && paramFile.isEmpty() && !paramBytes.isEmpty()) {
            // In the multipart case each byte array uses its key as both the field name and the
            // file name; a single array is sent raw.
            if (paramBytes.size() > 1) {
                MultipartBody.Builder tmp = new MultipartBody.Builder();
                tmp.setType(MultipartBody.FORM);
                for (Entry<String, byte[]> entry : paramBytes.entrySet()) {
                    tmp.addFormDataPart(entry.getKey(), entry.getKey(), RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue()));
                }
                builder.post(_buildRequestBodyWithSkinEntity(tmp.build()));
            } else {
                Iterator it = paramBytes.entrySet().iterator();
                while (it.hasNext()) {
                    Entry entry = (Entry) it.next();
                    builder.post(_buildRequestBodyWithSkinEntity(RequestBody.create(MediaType.parse("application/octet-stream"), (byte[]) entry.getValue())));
                    break;
                }
            }
        }


        else {
            MultipartBody.Builder tmp = new MultipartBody.Builder();
            // The type is set explicitly so the mixed parts are sent under one multipart type.
            tmp.setType(MultipartBody.FORM);


            if (!paramForm.isEmpty()) {
                // Each form field goes into its own named form-data part.
                for (Entry<String, String> entry : paramForm.entrySet()) {
                    tmp.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }


            if (!paramText.isEmpty()) {
                for (Entry<String, String> entry : paramText.entrySet()) {
                    tmp.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }


            if (!paramFile.isEmpty()) {
                for (Entry<String, File> entry : paramFile.entrySet()) {
                    File item = entry.getValue();
                    tmp.addFormDataPart(entry.getKey(), item.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), item));
                }
            }


            if (!paramBytes.isEmpty()) {
                for (Entry<String, byte[]> entry : paramBytes.entrySet()) {
                    String key = entry.getKey();
                    tmp.addFormDataPart(key, key, RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue()));
                }
            }


            builder.post(_buildRequestBodyWithSkinEntity(tmp.build()));
        }


        // The builder is shared, so a second build() reuses the URL, headers and tag already set
        // on it.
        return builder.build();
    }

    /**
     * Build the Header
     */
    private Headers _buildSubPartOfHeaders() {
        return Headers.of(paramHeader);
    }

    /**
     * Build the Url
     */
    @SuppressWarnings("SuspiciousMethodCalls")
    private String _buildSubPartOfUrl() {
        String url = this.url;


        // With no query parameters the stored URL is returned as is, without being parsed again.
        if (paramUrl != null && !paramUrl.isEmpty()) {
            HttpUrl httpurl = null;
            {
                // When the stored URL cannot be parsed, the query parameters are dropped and the
                // URL is returned unchanged.
                httpurl = HttpUrl.parse(url);
            }


            if (httpurl == null) {
                return url;
            }


            HttpUrl.Builder builder = httpurl.newBuilder();
            {
                for (Entry<String, String> entry : paramUrl.entrySet()) {
                    // Parameters are appended after any query already in the URL, so a key present
                    // in both appears twice.
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }


            url = builder.build().toString();
        }


        return url;
    }

    /**
     * Check If RequestBody is needed
     */
    private boolean isBodyEmpty() {
        // Headers and URL parameters do not count as a body; only form, text, file and byte
        // entries do.
        if (paramForm.isEmpty() && paramText.isEmpty() && paramFile.isEmpty() && paramBytes.isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * Add The BYTES to the Request Body
     */
    public void addBytes(String key, byte[] bytes) {
        // Null keys or values are ignored, and a repeated key replaces the earlier value.
        if (key != null && bytes != null) {
            paramBytes.put(key, bytes);
        }
    }

    /**
     * Add The File to the Request Body
     */
    public void addFile(String key, File file) {
        // Null keys or files are ignored, and a repeated key replaces the earlier file.
        if (key != null && file != null) {
            paramFile.put(key, file);
        }
    }

    /**
     * ADD PARAMETER FOR URLENCODED OR FORM-DATA as a FORM
     */
    public void addForm(String key, byte value) {
        if (key != null) {
            paramForm.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD PARAMETER FOR URLENCODED OR FORM-DATA as a FORM
     */
    public void addForm(String key, char value) {
        if (key != null) {
            paramForm.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD PARAMETER FOR URLENCODED OR FORM-DATA as a FORM
     */
    public void addForm(String key, double value) {
        if (key != null) {
            paramForm.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD PARAMETER FOR URLENCODED OR FORM-DATA as a FORM
     */
    public void addForm(String key, float value) {
        if (key != null) {
            paramForm.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD PARAMETER FOR URLENCODED OR FORM-DATA as a FORM
     */
    public void addForm(String key, int value) {
        if (key != null) {
            paramForm.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD PARAMETER FOR URLENCODED OR FORM-DATA as a FORM
     */
    public void addForm(String key, long value) {
        if (key != null) {
            paramForm.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD PARAMETER FOR URLENCODED OR FORM-DATA as a FORM
     */
    public void addForm(String key, String value) {
        // A null value is ignored here because ConcurrentHashMap rejects null values.
        if (key != null && value != null) {
            paramForm.put(key, value);
        }
    }

    /**
     * ADD PARAMETER FOR URLENCODED OR FORM-DATA as a FORM
     */
    public void addForm(String key, short value) {
        if (key != null) {
            paramForm.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD PARAMETER FOR URLENCODED OR FORM-DATA as a FORM
     */
    public void addForm(String key, boolean value) {
        if (key != null) {
            paramForm.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD HEADER K/V
     */
    public void addHeader(String key, byte value) {
        if (key != null) {
            paramHeader.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD HEADER K/V
     */
    public void addHeader(String key, char value) {
        if (key != null) {
            paramHeader.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD HEADER K/V
     */
    public void addHeader(String key, double value) {
        if (key != null) {
            paramHeader.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD HEADER K/V
     */
    public void addHeader(String key, float value) {
        if (key != null) {
            paramHeader.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD HEADER K/V
     */
    public void addHeader(String key, int value) {
        if (key != null) {
            paramHeader.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD HEADER K/V
     */
    public void addHeader(String key, long value) {
        if (key != null) {
            paramHeader.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD HEADER K/V
     */
    public void addHeader(String key, String value) {
        // A null value is ignored here because ConcurrentHashMap rejects null values.
        if (key != null && value != null) {
            paramHeader.put(key, value);
        }
    }

    /**
     * ADD HEADER K/V
     */
    public void addHeader(String key, short value) {
        if (key != null) {
            paramHeader.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD HEADER K/V
     */
    public void addHeader(String key, boolean value) {
        if (key != null) {
            paramHeader.put(key, String.valueOf(value));
        }
    }

    /**
     * Add The Listener for the Request Body write progress
     */
    public void addRequestBodyOutputStreamLinstener(ProgressListener requestBodyOutputStreamLinstener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.requestBodyOnWriteLinstener = requestBodyOutputStreamLinstener;
    }

    /**
     * Add TAG
     */
    public void addTag(Object tag) {
        this.tag = tag;
        // The tag is passed to the builder at once, so it also reaches requests built later.
        this.builder.tag(this.tag);
    }

    /**
     * Add The Text to the Request Body
     */
    public void addText(String key, String text) {
        // Null keys or texts are ignored, and a repeated key replaces the earlier text.
        if (key != null && text != null) {
            paramText.put(key, text);
        }
    }

    /**
     * ADD QUERY PARAMETER to the URL
     */
    public void addUrlParam(String key, byte value) {
        if (key != null) {
            paramUrl.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD QUERY PARAMETER to the URL
     */
    public void addUrlParam(String key, char value) {
        if (key != null) {
            paramUrl.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD QUERY PARAMETER to the URL
     */
    public void addUrlParam(String key, double value) {
        if (key != null) {
            paramUrl.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD QUERY PARAMETER to the URL
     */
    public void addUrlParam(String key, float value) {
        if (key != null) {
            paramUrl.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD QUERY PARAMETER to the URL
     */
    public void addUrlParam(String key, int value) {
        if (key != null) {
            paramUrl.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD QUERY PARAMETER to the URL
     */
    public void addUrlParam(String key, long value) {
        if (key != null) {
            paramUrl.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD QUERY PARAMETER to the URL
     */
    public void addUrlParam(String key, String value) {
        // A null value is ignored here because ConcurrentHashMap rejects null values.
        if (key != null && value != null) {
            paramUrl.put(key, value);
        }
    }

    /**
     * ADD QUERY PARAMETER to the URL
     */
    public void addUrlParam(String key, short value) {
        if (key != null) {
            paramUrl.put(key, String.valueOf(value));
        }
    }

    /**
     * ADD QUERY PARAMETER to the URL
     */
    public void addUrlParam(String key, boolean value) {
        if (key != null) {
            paramUrl.put(key, String.valueOf(value));
        }
    }

    /**
     * Build the OkHttp.Request Object
     */
    public Request build() {
        // URL and headers are applied before the method is chosen, so both GET and POST carry
        // them.
        builder.url(_buildSubPartOfUrl());
        // Headers are replaced as a whole on every build, so entries removed from paramHeader
        // disappear from the next request.
        builder.headers(_buildSubPartOfHeaders());


        // An explicit GET is sent without a body even when body parameters were added.
        if (this.method != null) {
            if (method.trim().equalsIgnoreCase("GET")) {
                return _buildRequestGET();
            } else if (method.trim().equalsIgnoreCase("POST")) {
                return _buildRequestPOST();
            }
        }


        if (isBodyEmpty()) {
            return _buildRequestGET();
        } else {
            return _buildRequestPOST();
        }
    }

    /**
     * Cancel this Request If its Call has been set
     */
    public void cancel() {
        // Without a stored call there is nothing to cancel, so this does nothing until
        // setCallAfterNewCall has been called.
        if (call != null) {
            Log2.LOGGER.debug(TAG, "Cancel in HttpRequest :　" + this.url);
            call.cancel();
        }
    }

    public Context getRequestFileResumeFromBreakPointContext() {
        return this.context;
    }

    /**
     * Get TAG
     */
    public Object getTag() {
        return tag;
    }

    /**
     * Get URL
     */
    public String getUrl() {
        return url;
    }

    /**
     * Is This Request Canceled
     */
    public boolean isCanceled() {
        // A request whose call was never set always reports false.
        if (call != null) {
            return call.isCanceled();
        }
        return false;
    }

    // The live map is returned, not a copy, so changes made through it affect the next build().
    public ConcurrentHashMap paramBytes() {
        return this.paramBytes;
    }

    public ConcurrentHashMap paramFile() {
        return this.paramFile;
    }

    public ConcurrentHashMap paramForm() {
        return this.paramForm;
    }

    public ConcurrentHashMap paramHeader() {
        return this.paramHeader;
    }

    public ConcurrentHashMap paramText() {
        return this.paramText;
    }

    public ConcurrentHashMap paramUrl() {
        return this.paramUrl;
    }

    /**
     * Keep the Call made for this Request so that it can be canceled
     */
    public void setCallAfterNewCall(Call call) {
        // Must be called with the call made from build() before cancel() or isCanceled() can act
        // on it.
        this.call = call;
    }

    /**
     * Mark this Request for resuming a file download from a break point.
     */
    public void setRequestSupportFileResumeFromBreakPoint(Context context) {
        // The marker header goes into paramHeader, so it is only sent if build() runs after this
        // call.
        addHeader("RFBP", "enable");
        this.context = context;
    }

    public void url(String url) {
        HttpUrl httpUrl = null;
        {

            try {
                httpUrl = HttpUrl.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // An unparsable URL is stored as the empty string instead of keeping the bad input, and a
        // parsed URL is stored in its normalized form.
        this.url = httpUrl == null ? "" : httpUrl.toString();
    }

}
