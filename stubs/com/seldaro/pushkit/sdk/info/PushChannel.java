// Stand-in for the push SDK's channel list (a push host that is not rebuilt).
package com.seldaro.pushkit.sdk.info;

public enum PushChannel {
    HUA_WEI
}
