/*
 * fetchSetting sends a GET for setting.json with the pass key and a pre_environment value of "1"
 * or "0", then maps the ApiCallback onto the three SettingCallback methods.
 */
package com.seldaro.makeup.setting.api;

import com.seldaro.makeupcore.net.ApiCallback;
import com.seldaro.makeupcore.net.BaseRequest;
import com.seldaro.makeupcore.net.UrlParams;

/**
 * Fetches the settings that a tester's pass key unlocks from the material server.
 */
public class SettingRequester extends BaseRequest {

    public interface SettingCallback {
        void onResult(String key);

        void onSuccess();

        void onFailure();
    }

    public static void fetchSetting(String passKey, boolean preEnvironment, final SettingCallback callback) {
        UrlParams params = new UrlParams();
        params.putString("pass_key", passKey);
        params.putString("pre_environment", preEnvironment ? "1" : "0");
        SettingRequester requester = new SettingRequester();
        requester.executeRequest(newSignatureBuilder().append("setting.json").toString(), params, null, "GET",
                new ApiCallback<String>() {
                    @Override
                    public void onResult(int responseCode, String result) {
                        // A result calls onResult with the body and then onSuccess; the response
                        // code is not checked here.
                        callback.onResult(result);
                        callback.onSuccess();
                    }

                    @Override
                    public void onException(int responseCode, String responseString, String exception) {
                        // An exception calls only onFailure, never onResult.
                        callback.onFailure();
                    }
                });
    }
}
