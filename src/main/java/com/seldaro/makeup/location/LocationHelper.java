/*
 * Keeps at most one FallbackLocalizer in a static field, guarded by the class lock. startLocation
 * first detaches the previous lookup, then builds a config from the server URL in resources and
 * TIMEOUT_MS (10 000), and starts a lookup that reports to the caller's callback.
 */
package com.seldaro.makeup.location;

import android.content.Context;

import com.seldaro.countrylocation.FallbackLocalizer;
import com.seldaro.countrylocation.Localizer;
import com.seldaro.countrylocation.LocationCallback;
import com.seldaro.countrylocation.LocationConfig;
import com.seldaro.library.application.BaseApplication;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * Starts the app's country lookup: IP first, then the SIM country, then the time zone, against the
 * location server named by R.string.location_server_url. Only one lookup runs at a time.
 */
public class LocationHelper {
    private static final int TIMEOUT_MS = 10 * 1000;
    private static final Localizer.Type[] ORDER = {Localizer.Type.IP, Localizer.Type.SIM, Localizer.Type.TIMEZONE};

    private static Localizer localizer;

    public static synchronized void startLocation(LocationCallback callback) {
        // This runs under the same lock, so an earlier caller's callback is detached before the
        // new localizer is set.
        stopLocation();
        Context context = BaseApplication.getApplication();
        LocationConfig config = new LocationConfig(context.getString(R.string.location_server_url),
                null, 0, null, null, TIMEOUT_MS, false, 0);
        localizer = new FallbackLocalizer(context, config, ORDER);
        localizer.setListener(callback);
        localizer.start();
    }

    /** Drops the running lookup's listener, so a late answer reaches no one. */
    public static synchronized void stopLocation() {
        if (localizer != null) {
            localizer.setListener(null);
            localizer = null;
        }
    }
}
