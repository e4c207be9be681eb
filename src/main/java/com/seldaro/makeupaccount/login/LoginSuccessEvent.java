/*
 * Immutable carrier: both values are fixed at construction and read back unchanged by
 * LoginCallback.onEvent.
 */
package com.seldaro.makeupaccount.login;

/**
 * Posted on EventBus when a sign-in ends well: the kind of operation and the sign-in result as JSON.
 */
public class LoginSuccessEvent {
    private final int oprtType;
    private final String authResult;

    public LoginSuccessEvent(int oprtType, String authResult) {
        this.oprtType = oprtType;
        this.authResult = authResult;
    }

    public int getOprtType() {
        return oprtType;
    }

    public String getAuthResult() {
        return authResult;
    }
}
