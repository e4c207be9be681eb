// Stand-in for the business ad SDK's "default UI" callback (whether an ad or the default look shows).
package com.seldaro.business.ads.core.callback;

public interface MtbDefaultCallback {
    void showDefaultUi(String placementId, boolean isDefault, String mediation, String sdkName, int orientation, int adSource);
}
