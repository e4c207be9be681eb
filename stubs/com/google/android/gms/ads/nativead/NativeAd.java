// Stand-in for the mobile ads SDK's NativeAd: no ad network is linked, so none is ever loaded.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract void destroy();

    /** Loading always fails at once: there is no ad network here. */
    public static void load(android.content.Context context, String adUnitId, LoadCallback callback) {
        // Reports a plain message here. The SDK loads native ads through AdLoader and reports a
        // LoadAdError.
        callback.onAdFailedToLoad("No fill: no ad network in this build");
    }

    public interface LoadCallback {
        void onAdLoaded(NativeAd ad);

        void onAdFailedToLoad(String message);
    }
}
