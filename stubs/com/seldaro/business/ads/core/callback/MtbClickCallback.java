// Stand-in for the business ad SDK's click callback: the stand-in network shows no ads, so it is never called.
package com.seldaro.business.ads.core.callback;

public interface MtbClickCallback {
    void onAdClick(String placementId, String mediation, String title);
}
