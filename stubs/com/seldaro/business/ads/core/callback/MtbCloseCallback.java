// Stand-in for the business ad SDK's close callback: the stand-in network shows no ads, so it is never called.
package com.seldaro.business.ads.core.callback;

import android.view.View;

public interface MtbCloseCallback {
    void onCloseClick(View closeView);
}
