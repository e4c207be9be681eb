/*
 * Reports the remote IP address and port of each request's route to an optional DownloadListener2,
 * after the response comes back.
 */
package com.seldaro.grace.http.interceptor;

import com.seldaro.grace.http.callback2.DownloadListener2;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ConnectionInfoInterceptor implements Interceptor {
    private DownloadListener2 listener;

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request == null || request.url() == null ? null : request.url().toString();

        // Read before proceed. This needs chain.connection() to be non-null, as OkHttp provides
        // for network interceptors.
        InetSocketAddress address = chain.connection().route().socketAddress();

        Response response = chain.proceed(request);

        // Runs only if proceed returns. When proceed throws, the exception propagates and no
        // onConnected call is made.
        if (listener != null) {
            listener.onConnected(url, address.getAddress(), address.getPort());
        }

        return response;
    }
}
