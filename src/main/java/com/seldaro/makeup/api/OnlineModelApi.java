/*
 * Sends a GET for model_album.json appended to the signature builder's path, with no parameters of
 * its own, and leaves response handling to the given callback.
 */
package com.seldaro.makeup.api;

import com.seldaro.makeupcore.net.BaseRequest;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupcore.net.UrlParams;

/**
 * Fetches the model album data from the material server with the common parameters.
 */
public class OnlineModelApi extends BaseRequest {

    public void request(ProgressCallback callback) {
        UrlParams params = new UrlParams();
        sendRequest(newSignatureBuilder().append("model_album.json").toString(), params, "GET", callback);
    }
}
