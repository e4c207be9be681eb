// Stand-in for the business ad SDK's startup-ad callback: the stand-in network only ever reports a failure.
package com.seldaro.business.ads.core.callback;

public interface MtbStartupAdCallback {
    void onStartupAdStartSuccess();

    void onStartupAdStartFail();
}
