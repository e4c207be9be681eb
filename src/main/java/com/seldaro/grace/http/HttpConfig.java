/*
 * Holds millisecond timeouts, a trust flag and an optional proxy that HttpClient.createClient
 * applies on top of its current client; the static defaults also seed the HttpClient constructor.
 */
package com.seldaro.grace.http;

import java.net.Proxy;

/**
 * okHttpClient 的设置参数
 * @see HttpClient#reconfigure(HttpConfig)
 */
public final class HttpConfig {

    /**
     * 10 * 1000 = 10000 ms; these statics are mutable and read when an HttpClient is built, so
     * later changes only reach new clients and new HttpConfig objects.
     */
    public static long DEFAULT_CONNECT_TIMEOUT = 10 * 1000;
    public static long DEFAULT_READ_TIMEOUT = 10 * 1000;
    public static long DEFAULT_WRITE_TIMEOUT = 10 * 1000;

    private long connectTimeout = DEFAULT_CONNECT_TIMEOUT;

    private long readTimeout = DEFAULT_READ_TIMEOUT;

    private long writeTimeout = DEFAULT_WRITE_TIMEOUT;

    private boolean trustAll = false;

    private Proxy proxy = null;

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public boolean isTrustAll() {
        return trustAll;
    }

    public Proxy getProxy() {
        return proxy;
    }

}
