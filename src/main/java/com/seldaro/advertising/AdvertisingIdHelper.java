/*
 * Looks up the device advertising ID through Play services using the application context. It
 * returns null when the lookup throws or yields no info, including when it is called on the main
 * thread.
 */
package com.seldaro.advertising;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.seldaro.library.application.BaseApplication;

public class AdvertisingIdHelper {

    public static String getAdvertisingId() {
        AdvertisingIdClient.Info info = null;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(BaseApplication.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            return info.getId();
        }
        return null;
    }
}
