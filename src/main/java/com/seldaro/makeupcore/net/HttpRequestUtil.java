/*
 * Builds HttpRequest objects from a URL, form or text parameters, files and headers, runs them on
 * an unbounded thread pool or hands them to the shared HttpClient queue, and reports text results
 * through an ApiCallback. The enqueue methods submit work to the executor. On a pool thread,
 * executeString and executeStringWithFiles make a blocking call through requestDownload or
 * requestStringWithParams and route the body to onResult or onException. buildRequestFor picks the
 * request shape: with no params and no files, params go into the URL; with files, params become
 * multipart text parts; with params alone, they become form fields. postRawBody does not use
 * HttpClient and sends through its own OkHttpClient.
 */
package com.seldaro.makeupcore.net;

import android.text.TextUtils;

import com.seldaro.grace.http.HttpClient;
import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.HttpResponse;
import com.seldaro.grace.http.callback.FileDownloadCallback;
import com.seldaro.library.util.Debug.Debug;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.SqlHelper;

public class HttpRequestUtil {
    /**
     * Created lazily by getInstance; every caller then shares one executor and one OkHttpClient.
     */
    private static HttpRequestUtil instance;
    /**
     * Core size 0, no upper bound and a SynchronousQueue: a task that finds no idle thread gets a
     * new thread instead of waiting in a queue, and threads idle for 60 seconds exit.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadFactory() {
        // Counts from 1 so each pool thread gets a distinct numbered name, which the request logs
        // print.
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            StringBuilder builder = SqlHelper.newBuilder("Makeup-HttpRequestUtil #");
            builder.append(this.threadCounter.getAndIncrement());
            return new Thread(runnable, builder.toString()) {
                // Priority is set inside run because setThreadPriority without a thread id changes
                // the calling thread, which here is the new pool thread itself.
                @Override
                public void run() {
                    // Run request threads at background priority
                    android.os.Process.setThreadPriority(10);
                    super.run();
                }
            };
        }
    });
    /**
     * Used only by postRawBody; the other requests go through the HttpClient singleton.
     */
    private final OkHttpClient client = new OkHttpClient();

    private HttpRequestUtil() {
    }

    public static HttpRequestUtil getInstance() {
        if (instance == null) {
            instance = new HttpRequestUtil();
        }
        return instance;
    }

    /**
     * Adds each entry as a form field; the + "" turns a null key or value into the text "null"
     * instead of passing null. The map must not be null, which buildRequest checks before calling.
     */
    private void addFormFields(HttpRequest httpRequest, HashMap<String, String> fields) {
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            httpRequest.addForm(entry.getKey() + "", entry.getValue() + "");
        }
    }

    /**
     * Runs the request on the current thread and routes the outcome to apiCallback, returning the
     * body or error text. A non-empty body goes to onResult with the HTTP code, and a null or
     * empty body goes to onException. When the call throws, response becomes
     * NetErrorMessages.requestError, and if that text is non-empty it reaches onResult with status
     * -1.
     */
    private String executeString(String url, HashMap<String, String> params, HashMap<String, File> files, ApiCallback<String> apiCallback) {
        String response = null;
        // Stays -1 when no response was received.
        int statusCode = -1;
        try {
            HttpResponse httpResponse = requestDownload(url, params, files, apiCallback);
            // requestDownload returns null when newCall throws, leaving response null for the
            // onException branch below.
            if (httpResponse != null) {
                response = httpResponse.getBodyString();
                statusCode = httpResponse.getCode();
            }
        } catch (Throwable e) {
            response = NetErrorMessages.requestError;
            Debug.warning("HttpRequestUtil", e);
        } finally {
            if (!TextUtils.isEmpty(response)) {
                // If the debug log line itself throws, onException is reported once and onResult
                // is skipped.
                boolean deliver = apiCallback != null;
                if (apiCallback != null) {
                    try {
                        Debug.debug("HttpRequestUtil", "[" + Thread.currentThread().getName() + "]" + " response str = " + response);
                    } catch (Throwable e2) {
                        Debug.warning("HttpRequestUtil", e2);
                        apiCallback.onException(statusCode, null, NetErrorMessages.errorNetwork);
                        deliver = false;
                        response = NetErrorMessages.errorNetwork;
                    }
                }
                if (deliver) {
                    // An exception from the callback's own onResult is reported back to it as
                    // onException with the raw body and errorType "-1", so the callback can
                    // receive both calls.
                    try {
                        apiCallback.onResult(statusCode, response);
                    } catch (Throwable e3) {
                        Debug.warning("HttpRequestUtil", e3);
                        apiCallback.onException(statusCode, response, "-1");
                    }
                }
            } else if (apiCallback != null) {
                // A null body becomes errorNetwork, but an empty string is passed through, so
                // onException then gets "" as its error text.
                if (response == null) {
                    response = NetErrorMessages.errorNetwork;
                }
                apiCallback.onException(statusCode, null, response);
            }
        }
        // The enqueue wrappers discard this value; it matters only to direct callers.
        return response;
    }

    /**
     * Same delivery rules as executeString; the only difference is that the request carries
     * headers and multipart text fields (params) through requestStringWithParams.
     */
    private String executeStringWithFiles(String url, HashMap<String, String> headers, HashMap<String, String> params, HashMap<String, File> files, ApiCallback<String> apiCallback) {
        String response = null;
        int statusCode = -1;
        try {
            HttpResponse httpResponse = requestStringWithParams(url, headers, params, files, apiCallback);
            if (httpResponse != null) {
                response = httpResponse.getBodyString();
                statusCode = httpResponse.getCode();
            }
        } catch (Throwable e) {
            response = NetErrorMessages.requestError;
            Debug.warning("HttpRequestUtil", e);
        } finally {
            if (!TextUtils.isEmpty(response)) {
                boolean deliver = apiCallback != null;
                if (apiCallback != null) {
                    try {
                        Debug.debug("HttpRequestUtil", "[" + Thread.currentThread().getName() + "]" + " response str = " + response);
                    } catch (Throwable e2) {
                        Debug.warning("HttpRequestUtil", e2);
                        apiCallback.onException(statusCode, null, NetErrorMessages.errorNetwork);
                        deliver = false;
                        response = NetErrorMessages.errorNetwork;
                    }
                }
                if (deliver) {
                    try {
                        apiCallback.onResult(statusCode, response);
                    } catch (Throwable e3) {
                        Debug.warning("HttpRequestUtil", e3);
                        apiCallback.onException(statusCode, response, "-1");
                    }
                }
            } else if (apiCallback != null) {
                if (response == null) {
                    response = NetErrorMessages.errorNetwork;
                }
                apiCallback.onException(statusCode, null, response);
            }
        }
        return response;
    }

    /**
     * Unlike the form, text and header helpers, this one accepts a null map and then adds nothing.
     */
    private void addFiles(HttpRequest httpRequest, HashMap<String, File> files) {
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                httpRequest.addFile(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Adds entries as multipart text parts rather than form fields; as in addFormFields, null keys
     * or values become "null".
     */
    private void addTextParts(HttpRequest httpRequest, HashMap<String, String> fields) {
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            httpRequest.addText(entry.getKey() + "", entry.getValue() + "");
        }
    }

    /**
     * Keys and values pass through unchanged; the map must be non-null, which
     * requestStringWithParams checks before calling.
     */
    private void addHeaders(HttpRequest httpRequest, HashMap<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            httpRequest.addHeader(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Form-encoded variant: returns null for a null or empty URL, otherwise adds params as form
     * fields plus any files.
     */
    private HttpRequest buildRequest(String url, HashMap<String, String> params, HashMap<String, File> files, ApiCallback<String> apiCallback) {
        HttpRequest httpRequest = new HttpRequest();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        httpRequest.url(url);
        if (params != null && params.size() > 0) {
            addFormFields(httpRequest, params);
        }
        if (files != null && files.size() > 0) {
            addFiles(httpRequest, files);
        }
        return httpRequest;
    }

    /**
     * Used when there are neither params nor files; the URL is not checked for emptiness here, and
     * params, if any, are added as URL query parameters.
     */
    public HttpRequest buildGetRequest(String url, HashMap<String, String> params, ApiCallback<String> apiCallback) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.url(url);
        addUrlParams(httpRequest, params);
        return httpRequest;
    }

    /**
     * Builds the request with buildRequestFor and executes it on the calling thread, blocking,
     * after logging the URL; an Exception from newCall is printed and null is returned.
     */
    public HttpResponse requestDownload(String url, HashMap<String, String> params, HashMap<String, File> files, ApiCallback<String> apiCallback) {
        HttpResponse httpResponse;
        StringBuilder builder = SqlHelper.newBuilder("[");
        builder.append(Thread.currentThread().getName());
        builder.append("] request url = ");
        builder.append(url);
        Debug.error("HttpRequestUtil", builder.toString());
        HttpRequest httpRequest = buildRequestFor(url, params, files, apiCallback);
        try {
            httpResponse = HttpClient.getInstance().newCall(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
            httpResponse = null;
        }
        return httpResponse;
    }

    public HttpResponse requestStringWithParams(String url, HashMap<String, String> headers, HashMap<String, String> params, HashMap<String, File> files, ApiCallback<String> apiCallback) {
        HttpResponse httpResponse;
        StringBuilder builder = SqlHelper.newBuilder("[");
        builder.append(Thread.currentThread().getName());
        builder.append("] request url = ");
        builder.append(url);
        Debug.error("HttpRequestUtil", builder.toString());
        // Headers are added after the request is built; an empty URL gives a null request here, so
        // headers are skipped and the null request fails inside the try block.
        HttpRequest httpRequest = buildRequestFor(url, params, files, apiCallback);
        if (httpRequest != null && headers != null && headers.size() > 0) {
            addHeaders(httpRequest, headers);
        }
        httpResponse = null;
        try {
            httpResponse = HttpClient.getInstance().newCall(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResponse;
    }

    /**
     * A null map is allowed and adds nothing; values are passed as given.
     */
    public void addUrlParams(HttpRequest httpRequest, HashMap<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpRequest.addUrlParam(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * With null params and files, buildRequestFor picks buildGetRequest, so this is a plain URL
     * request queued on HttpClient with the download callback; it does not use the executor.
     */
    public void enqueueRequest(String url, FileDownloadCallback fileDownloadCallback) {
        StringBuilder builder = SqlHelper.newBuilder("[");
        builder.append(Thread.currentThread().getName());
        builder.append("] request url = ");
        builder.append(url);
        Debug.error("HttpRequestUtil", builder.toString());
        HttpRequest httpRequest = buildRequestFor(url, null, null, null);
        HttpClient.getInstance().enqueue(httpRequest, fileDownloadCallback);
    }

    /**
     * Returns at once; executeString runs on a pool thread, so apiCallback is invoked there, not
     * on the main thread.
     */
    public void enqueueString(final String url, final HashMap<String, String> params, final HashMap<String, File> files, final ApiCallback<String> apiCallback) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequestUtil.this.executeString(url, params, files, apiCallback);
            }
        });
    }

    /**
     * Same as enqueueString, with headers applied by requestStringWithParams.
     */
    public void enqueueStringWithFiles(final String url, final HashMap<String, String> headers, final HashMap<String, String> params, final HashMap<String, File> files, final ApiCallback<String> apiCallback) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequestUtil.this.executeStringWithFiles(url, headers, params, files, apiCallback);
            }
        });
    }

    /**
     * Sends jsonBody as an octet-stream body to url on the pool and reports through
     * textCallback, which may be null.
     */
    public void postRawBody(final String url, final String jsonBody, final TextCallback textCallback) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                Request.Builder builder = new Request.Builder();
                try {
                    // The text is sent as an octet-stream body; an invalid URL makes builder.url
                    // throw inside this try.
                    RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), jsonBody);
                    builder.url(url);
                    builder.post(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (textCallback != null) {
                        // After a build failure onFailure is called and the task ends without
                        // sending the request.
                        textCallback.onFailure();
                    }
                    return;
                }
                Request request = builder.build();
                try {
                    // execute blocks this pool thread until the reply arrives.
                    Response response = HttpRequestUtil.this.client.newCall(request).execute();
                    // Any non-2xx status is turned into an IOException so the catch below reports
                    // onFailure.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    // isSuccessful accepts 200 to 299, but only exactly 200 reaches onSuccess; a
                    // 204 reply, for example, calls neither callback.
                    if (response.code() == 200) {
                        if (textCallback != null) {
                            // Reading the body can throw IOException, which also ends in
                            // onFailure.
                            textCallback.onSuccess(response.body().string());
                        }
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                    if (textCallback != null) {
                        textCallback.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Multipart variant of buildRequest: returns null for an empty URL and adds params as text
     * parts alongside the files.
     */
    public HttpRequest buildMultipartRequest(String url, HashMap<String, String> params, HashMap<String, File> files, ApiCallback<String> apiCallback) {
        HttpRequest httpRequest = new HttpRequest();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        httpRequest.url(url);
        if (params != null && params.size() > 0) {
            addTextParts(httpRequest, params);
        }
        if (files != null && files.size() > 0) {
            addFiles(httpRequest, files);
        }
        return httpRequest;
    }

    /**
     * Chooses the request shape. No params and no files gives buildGetRequest; otherwise
     * buildRequestWithFiles decides between multipart and form. For example, params {a=1} with no
     * files gives a form request, and an empty params map with no files gives a plain URL request.
     */
    public HttpRequest buildRequestFor(String url, HashMap<String, String> params, HashMap<String, File> files, ApiCallback<String> apiCallback) {
        boolean noParams = params == null || params.isEmpty();
        boolean noFiles = files == null || files.isEmpty();
        return (noParams && noFiles) ? buildGetRequest(url, params, apiCallback) : buildRequestWithFiles(url, params, files, apiCallback);
    }

    /**
     * Non-empty files give a multipart request with params as text parts; otherwise params become
     * form fields.
     */
    public HttpRequest buildRequestWithFiles(String url, HashMap<String, String> params, HashMap<String, File> files, ApiCallback<String> apiCallback) {
        return files != null && files.size() > 0 ? buildMultipartRequest(url, params, files, apiCallback) : buildRequest(url, params, files, apiCallback);
    }
}
