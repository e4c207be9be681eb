/*
 * Sends a GET for banner.json appended to the signature builder's path, with no parameters of its
 * own, and leaves all response handling to the given callback.
 */
package com.seldaro.makeup.api;

import com.seldaro.makeupcore.net.BaseRequest;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupcore.net.UrlParams;

/**
 * Fetches the banner data from the material server with the common parameters.
 */
public class BannerApi extends BaseRequest {

    public void requestBanner(ProgressCallback callback) {
        UrlParams params = new UrlParams();
        sendRequest(newSignatureBuilder().append("banner.json").toString(), params, "GET", callback);
    }
}
