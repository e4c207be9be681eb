// Stand-in for the analytics SDK's device identifiers: the SIM serial needs a privileged permission, so the given default is handed back.
package com.seldaro.library.analytics.sdk.utils;

import android.content.Context;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static final class IdentifyUtil {
        private IdentifyUtil() {
        }

        public static String getICCID(Context context, String defaultValue) {
            return defaultValue;
        }
    }
}
