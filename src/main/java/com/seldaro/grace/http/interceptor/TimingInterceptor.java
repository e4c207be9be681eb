/*
 * Measures wall-clock time around chain.proceed and reports it to an optional DownloadListener2.
 * On failure it calls onError first and then onSpeed.
 */
package com.seldaro.grace.http.interceptor;

import com.seldaro.grace.http.callback2.DownloadListener2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimingInterceptor implements Interceptor {
    private DownloadListener2 listener;

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long startNanos = System.nanoTime();
        Response response = null;
        Request request = null;
        try {
            request = chain.request();
            response = chain.proceed(request);
        } catch (Exception ex) {
            if (listener != null) {
                String url = request == null || request.url() == null ? null : request.url().toString();
                // Rethrown after notifying, so OkHttp callers still see the original exception.
                listener.onError(url, ex);
            }
            throw ex;
        } finally {
            // The finally block makes onSpeed fire on both success and failure, with the elapsed
            // time in milliseconds. Example: 25,000,000 ns gives 25.0.
            long endNanos = System.nanoTime();

            if (listener != null) {
                String url = request == null || request.url() == null ? null : request.url().toString();
                listener.onSpeed(url, (float) (((double) (endNanos - startNanos)) / 1e6));
            }
        }


        return response;
    }
}
