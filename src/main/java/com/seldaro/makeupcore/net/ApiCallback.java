/*
 * Base callback for request results and failures; both hooks do nothing unless overridden.
 */
package com.seldaro.makeupcore.net;

public abstract class ApiCallback<T> {
    public void onResult(int responseCode, T result) {
    }

    public void onException(int responseCode, String responseString, String exception) {
    }
}
