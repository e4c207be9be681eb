/*
 * Callbacks a download reports through, each keyed by URL: connection, error and speed.
 */
package com.seldaro.grace.http.callback2;

import java.net.InetAddress;

public interface DownloadListener2 {

	void onConnected(String url, InetAddress address, int cacheSize);

	void onError(String url, Exception exception);

	void onSpeed(String url, float speed);
}
