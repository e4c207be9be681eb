/*
 * Callback contract with tagged success and error outcomes plus a finish signal.
 */
package com.seldaro.makeupcore.callback;

public interface ResultCallback {
    void onSuccess(String tag);

    void onError(String tag);

    void onFinish();
}
