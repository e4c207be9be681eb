/*
 * Callback that receives an integer error code with a message.
 */
package com.seldaro.library.renderarch.arch.listener;

public interface ErrorListener {
    void onError(int errorCode, String errorMsg);
}
