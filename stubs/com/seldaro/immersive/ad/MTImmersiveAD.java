// Stand-in for the immersive ad kit (an ad network, not rebuilt): keeps the scheme white list; it shows no ads, so no link ever comes from it.
package com.seldaro.immersive.ad;

import com.seldaro.advertiseweb.callback.WhiteListSchemeCallBack;

import java.util.ArrayList;
import java.util.List;

public final class MTImmersiveAD {
    private static final List<String> whiteList = new ArrayList<>();
    private static WhiteListSchemeCallBack callBack;

    private MTImmersiveAD() {
    }

    public static void setAppWhiteList(List<String> schemes, WhiteListSchemeCallBack schemeCallBack) {
        whiteList.clear();
        if (schemes != null) {
            whiteList.addAll(schemes);
        }
        callBack = schemeCallBack;
    }
}
