/*
 * Reports download progress per URL. getClient builds an OkHttp client on its first call, and that
 * client's network interceptor wraps each response body in a ProgressResponseBody that reports to
 * one shared dispatcher. The dispatcher looks up the request's URL string in a static map of
 * weakly held listeners, which register fills and unregister empties, and forwards the byte counts
 * to the listener it finds. A listener hears about a URL only if it is registered before that body
 * is read.
 */
package com.seldaro.makeupcore.glide.progress;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.load.engine.GlideException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressManager {
    private static OkHttpClient client;

    /**
     * Keys must equal request.url().toString() as the interceptor sees it. Values are weak, so a
     * listener that nothing else holds can be collected, and its entry is purged when register or
     * unregister next looks it up.
     */
    private static Map<String, WeakReference<ProgressListener>> listeners = Collections.synchronizedMap(new HashMap(32));

    public static OkHttpClient getClient() {
        if (client == null) {
            client = (new OkHttpClient.Builder())
                    .addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    // Runs as a network interceptor, so it wraps the body that comes back from the
                    // network; the wrapper reports nothing until something reads the body.
                    Response response = chain.proceed(request);
                    return response.newBuilder()
                            .body(new ProgressResponseBody(request.url().toString(), response.body(), getDispatcher()))
                            .build();
                }
            })
                    .build();
        }

        return client;
    }

    public static void unregister(String url) {
        if (url == null) {
            return;
        }

        WeakReference<ProgressListener> listener = findListener(url);

        if (listener != null) {
            listeners.remove(url);
        }
    }

    public static void register(String url, ProgressListener listener) {
        if (listener == null || url == null) {
            return;
        }

        // Avoid registering the same url
        WeakReference<ProgressListener> l = findListener(url);
        if (l == null) {
            listeners.put(url, new WeakReference<ProgressListener>(listener));
        }
    }

    public static ProgressListener getDispatcher() {
        return dispatcher;
    }

    private static WeakReference<ProgressListener> findListener(String url) {
        if (url == null) {
            return null;
        }

        if (listeners == null || listeners.size() == 0 || !listeners.containsKey(url)) {
            return null;
        }

        WeakReference<ProgressListener> ref = listeners.get(url);

        // A collected listener is removed here, which lets register store a replacement for the
        // same URL.
        if (ref.get() == null) {
            listeners.remove(url);
            return null;
        } else {
            return listeners.get(url);
        }
    }

    private static final ProgressListener dispatcher = new ProgressListener() {
        @Override
        public void onProgress(String url, long bytesRead, long totalBytes, GlideException e) {
            if (getListeners() == null) {
                return;
            }

            if (getListeners().size() == 0) {
                return;
            }

            if (!getListeners().containsKey(url)) {
                return;
            }

            Object ref = getListeners().get(url);

            // Null once the listener has been collected; the dispatcher skips the call but leaves
            // the stale entry in the map.
            ProgressListener listener = (ProgressListener) ((WeakReference) ref).get();
            if (listener != null) {
                listener.onProgress(url, bytesRead, totalBytes, e);
            }
        }
    };

    public static Map getListeners() {
        return listeners;
    }
}
