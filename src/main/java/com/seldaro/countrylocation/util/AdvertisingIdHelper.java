/*
 * Looks up the Google Play services advertising id; failures in the lookup propagate to the
 * caller.
 */
package com.seldaro.countrylocation.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id for the location requests. The lookup blocks: call it off the main
 * thread.
 */
public class AdvertisingIdHelper {
    private final Context context;

    private AdvertisingIdHelper(Context context) {
        // Keeps only the application context, so an Activity passed in is not retained.
        this.context = context.getApplicationContext();
    }

    public static AdvertisingIdHelper getInstance(Context context) {
        // Returns a new helper on every call, not a shared instance.
        return new AdvertisingIdHelper(context);
    }

    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) throws java.io.IOException {
        return AdvertisingIdClient.getAdvertisingIdInfo(context);
    }

    public String getAdvertisingId() throws Exception {
        AdvertisingIdClient.Info info = getAdvertisingIdInfo(context);
        // A null info gives null instead of throwing.
        return info == null ? null : info.getId();
    }
}
