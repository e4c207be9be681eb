/*
 * Receives a raw POST outcome: the reply body on success, or a bare failure signal.
 */
package com.seldaro.makeupcore.net;

public interface TextCallback {
    void onFailure();

    void onSuccess(String body);
}
