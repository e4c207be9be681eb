/*
 * Wraps one OkHttpClient behind a lazily created shared instance and runs HttpRequest objects on
 * it, either blocking on the caller's thread or queued with a RequestHandler's callback. The
 * constructor fixes the interceptor chain and default timeouts, while reconfigure and
 * executeWithConfig derive new clients from the current one, so those interceptors carry over.
 * Every path builds the OkHttp request, creates a Call and records it on the HttpRequest before
 * running it. The callback paths first run prepareRequest, which binds the request to the handler
 * and registers resumable downloads with the BreakpointResumeInterceptor.
 */
package com.seldaro.grace.http;

import android.text.TextUtils;

import com.seldaro.grace.http.callback.FileDownloadCallback;
import com.seldaro.grace.http.callback2.DownloadListener2;
import com.seldaro.grace.http.callback2.RequestHandler;
import com.seldaro.grace.http.interceptor.ABTestingInterceptor;
import com.seldaro.grace.http.interceptor.BreakpointResumeInterceptor;
import com.seldaro.grace.http.interceptor.ConnectionInfoInterceptor;
import com.seldaro.grace.http.interceptor.TimingInterceptor;
import com.seldaro.grace.http.storage.Log2;

import java.io.IOException;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HttpClient 负责执行请求，并回调结果给调用方
 */
public class HttpClient {

    private static final String TAG = "a";

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built client to other
     * threads.
     */
    private static volatile HttpClient INSTANCE = null;

    private OkHttpClient okHttpClient;

    //进度拦截器
    private TimingInterceptor resumeInterceptor;

    private BreakpointResumeInterceptor progressInterceptor;

    //连接日志拦截器
    private ConnectionInfoInterceptor logInterceptor;

    /**
     * Lazy double-checked creation; the constructor is public too, so separate instances with
     * their own interceptors can exist beside this one.
     */
    public static HttpClient getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpClient();
                }
            }
        }
        return INSTANCE;
    }

    public HttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(HttpConfig.DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(HttpConfig.DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(HttpConfig.DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        builder.retryOnConnectionFailure(true);

        resumeInterceptor = new TimingInterceptor();

        progressInterceptor = new BreakpointResumeInterceptor();

        logInterceptor = new ConnectionInfoInterceptor();

        // Application interceptors run once per call in the order added; the network interceptor
        // runs for each network request, including redirects and retries.
        builder.addInterceptor(new ABTestingInterceptor());
        builder.addInterceptor(resumeInterceptor);
        builder.addInterceptor(progressInterceptor);
        builder.addNetworkInterceptor(logInterceptor);

        okHttpClient = builder.build();
    }

    /**
     * Any exception from building or executing reaches the caller; the Call is stored on the
     * request before execute, so the HttpRequest holds it while this thread blocks.
     */
    private final Response executeCall(HttpRequest request, OkHttpClient okclient) throws IOException {
        Request req = request.build();
        Call okCall = okclient.newCall(req);
        // 保存执行此次请求的 okHttp.Call 对象
        request.setCallAfterNewCall(okCall);
        Response response = okCall.execute();

        return response;
    }

    /**
     * A failure to build the request is reported at once on the calling thread, through the
     * handler's callback with a null Call and an IOException carrying the original message, and
     * nothing is enqueued.
     */
    private final void enqueueCall(HttpRequest request, RequestHandler requestHandler, OkHttpClient okclient) {
        Request req;
        try {
            req = request.build();
        } catch (Exception e) {
            if(requestHandler == null) {
                Log2.error(TAG,"not set callback . use default callback onFailure " + e.getMessage());
            } else {
                requestHandler.callback().onFailure(null, new IOException(e.getMessage()));
            }
            return;
        }

        Call okCall = okclient.newCall(req);
        request.setCallAfterNewCall(okCall);
        //异步队列执行
        okCall.enqueue(requestHandler == null ? new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                Log2.error(TAG,"not set callback . use default callback onFailure " + ex.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log2.debug(TAG,"not set callback . use default callback onResponse");
                response.close();
            }
        } : requestHandler.callback());
    }

    /**
     * 重新配置 OkHttpClient, 优先级高于默认配置
     * @param parameters
     */
    public void reconfigure(HttpConfig parameters) {
        // Derives the new client from the current one, so interceptors, redirect and retry
        // settings are kept and only the fields in parameters change; every later call on this
        // instance uses it.
        Objects.requireNonNull(okHttpClient, "okhttpclient instance is null.");
        Objects.requireNonNull(parameters, "parameters is null.");
        okHttpClient = createClient(parameters);
    }

    /**
     * 使用 HttpConfig 参数创建 okHttpClient
     * @param parameters
     */
    private OkHttpClient createClient(HttpConfig parameters) {
        Objects.requireNonNull(okHttpClient, "okhttpclient instance is null.");
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        builder.connectTimeout(parameters.getConnectTimeout(), TimeUnit.MILLISECONDS);
        builder.readTimeout(parameters.getReadTimeout(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(parameters.getWriteTimeout(), TimeUnit.MILLISECONDS);

        //proxy
        builder.proxy((parameters.getProxy() != null) ? parameters.getProxy() : Proxy.NO_PROXY);

        if (parameters.isTrustAll()) {
            try {
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trusted
                // certificates; the first X509TrustManager found backs both the SSL context and
                // OkHttp's certificate checks.
                trustManagerFactory.init((KeyStore) null);
                X509TrustManager trustManager = null;
                for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) tm;
                        break;
                    }
                }
                // With no X509 manager or a null socket factory, the builder keeps its inherited
                // socket factory; the exceptions caught below are logged and the client is still
                // built.
                if (trustManager != null) {
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, new TrustManager[]{trustManager}, null);
                    SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                    if (sslSocketFactory != null) {
                        builder.sslSocketFactory(sslSocketFactory, trustManager);
                    }
                }
            } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException ex) {
                Log2.logThrowable(ex);
            }
        }

        return builder.build();
    }

    /**
     * 同步执行
     * @param request
     * @return 执行结果返回，包含所有执行信息 {@link HttpResponse}
     */
    public HttpResponse newCall(HttpRequest request) throws IOException {
        // Does not run prepareRequest, so no handler binding or resume-task registration happens
        // on this path.
        return new HttpResponse(request, executeCall(request, okHttpClient));
    }

    /**
     * 同步执行
     * @param request 请求
     * @param requestHandler 回调接口，不能为null
     */
    public void executeWithCallback(HttpRequest request, RequestHandler requestHandler) {
        try {
            //准备进行网络请求
            prepareRequest(request, requestHandler);
            // Runs on the calling thread; any exception, even one from handleResponse, goes to
            // handleCancel if the request reports it was canceled, otherwise to handleException.
            Response response = executeCall(request, okHttpClient);

            requestHandler.handleResponse(new HttpResponse(request, response));
        } catch (Exception e) {
            if (request.isCanceled()) {
                requestHandler.handleCancel(request);
            } else {
                requestHandler.handleException(request, e);
            }
        }
    }

    /**
     * 异步执行，若 config 为 null，则使用默认的 okHttpClient, 否则重新创建okHttpCLient
     * @param request
     * @param requestHandler
     * @param config 新的配置参数
     */
    public void executeWithConfig(HttpRequest request, RequestHandler requestHandler, HttpConfig config) {
        prepareRequest(request, requestHandler);
        // A non-null config builds a fresh client for this call only; it is not stored, so the
        // default client stays as it was.
        enqueueCall(request, requestHandler, config == null ? okHttpClient : createClient(config));
    }

    /**
     * 使用默认的okHttpClient执行异步请求
     * @param request 请求，不能为 null
     * @param requestHandler 回调接口，不能为 null
     */
    public void enqueue(HttpRequest request, RequestHandler requestHandler) {
        executeWithConfig(request, requestHandler, null);
    }

    /**
     * 准备网络请求
     * @param request
     * @param requestHandler
     */
    private void prepareRequest(HttpRequest request, RequestHandler requestHandler) {
        // With either argument null nothing is bound or registered; when only the handler is null,
        // the enqueue path still runs with the fallback callback.
        if (request == null || requestHandler == null) {
            return;
        }

        requestHandler.setRequest(request);

        if (requestHandler instanceof FileDownloadCallback) {
            FileDownloadCallback downLoadCallback = (FileDownloadCallback) requestHandler;
            // Only resumable downloads with a non-empty save path get a resume task for this
            // request in the BreakpointResumeInterceptor.
            if (request.getRequestFileResumeFromBreakPointContext() != null
                    && !TextUtils.isEmpty(downLoadCallback.getSavePath())
                    && logInterceptor != null) {
                progressInterceptor.addTask(request, downLoadCallback.getSavePath());
            }
        }
    }

    /**
     * 设置进度监听器
     * @param listener
     */
    public void setProgressListener(DownloadListener2 listener) {
        // The same listener goes to the TimingInterceptor and the ConnectionInfoInterceptor, whose
        // instances are shared by every call on this client and by clients derived from it through
        // newBuilder.
        if (resumeInterceptor != null) {
            resumeInterceptor.setListener(listener);
        }

        if (logInterceptor != null) {
            logInterceptor.setListener(listener);
        }
    }
}
