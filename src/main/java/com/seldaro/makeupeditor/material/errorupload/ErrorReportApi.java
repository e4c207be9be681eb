/*
 * Sends a batch of material errors to the warning endpoint as a POST, with the JSON array string
 * in the content parameter. The host switches to the test server when the config is marked for
 * testers.
 */
package com.seldaro.makeupeditor.material.errorupload;

import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.net.BaseRequest;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupcore.net.UrlParams;

public class ErrorReportApi extends BaseRequest {

    private String getBaseUrl() {
        if (ConfigManager.getConfig().isForTester()) {
            return "https://test-api.beautyapp.example/warning";
        } else {
            return "https://api.beautyapp.example/warning";
        }
    }

    public void reportError(String jsonArray, ProgressCallback callback) {
        UrlParams params = new UrlParams();
        // 应用id为2
        params.putInt("softid", 2);
        params.putString("content", jsonArray);
        String baseUrl = getBaseUrl();
        sendRequest(baseUrl, params, "POST", callback);
    }
}
