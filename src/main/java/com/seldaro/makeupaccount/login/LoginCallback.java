/*
 * onEvent unpacks each LoginSuccessEvent into its operation type and JSON result and passes both
 * to onLoginSuccess; a subclass must unregister itself, since nothing here does.
 */
package com.seldaro.makeupaccount.login;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Register a subclass on EventBus to hear of a finished sign-in; the result arrives on the main
 * thread through onLoginSuccess.
 */
public abstract class LoginCallback {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        onLoginSuccess(event.getOprtType(), event.getAuthResult());
    }

    public abstract void onLoginSuccess(int oprtType, String authResult);
}
