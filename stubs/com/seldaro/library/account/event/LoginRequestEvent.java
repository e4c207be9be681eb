// Stand-in for the account SDK's event that a web page's JS login command posts: names the page callback that waits for the result.
package com.seldaro.library.account.event;

public class LoginRequestEvent {
    private final String callbackName;

    public LoginRequestEvent(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getCallbackName() {
        return callbackName;
    }
}
