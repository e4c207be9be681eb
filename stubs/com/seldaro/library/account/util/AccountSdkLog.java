// Stand-in for the account SDK's logger: writes to the Android log.
package com.seldaro.library.account.util;

import android.util.Log;

public final class AccountSdkLog {
    private static final String TAG = "AccountSdk";

    private AccountSdkLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
