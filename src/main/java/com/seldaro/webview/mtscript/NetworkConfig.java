/*
 * Holds the settings for one request a page makes: a proxy flag, a timeout, the address and the
 * fields to sign.
 */
package com.seldaro.webview.mtscript;

import java.util.HashMap;

/**
 * How a page's request is to be sent: through the signing proxy or not, the timeout, and the
 * address and fields the proxy signs.
 */
public class NetworkConfig {
    public boolean isMeituProxy;
    /**
     * 15000 by default, and CommonWebView leaves it unchanged.
     */
    public int timeout = 15000;
    public String requestURL;
    /**
     * CommonWebView leaves this empty and passes the page's params separately.
     */
    public HashMap<String, String> requestParams = new HashMap<>();
}
