/*
 * Callback that receives a caught Exception object.
 */
package com.seldaro.library.renderarch.arch.listener;

public interface ExceptionListener {

    void onException(Exception e);
}
