// Stand-in for the account SDK (sign-in host): a local account on this device that signs in when the user asks; no remote account exists.
package com.seldaro.library.account;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class AccountSdk {
    private static final String PREFS = "account_sdk_local";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_NAME = "name";
    /** The one local account's id. */
    public static final long LOCAL_UID = 1L;

    private AccountSdk() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return getAccessToken(context) != null;
    }

    public static String getAccessToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    /** 0 when nobody is signed in. */
    public static long getUid(Context context) {
        return prefs(context).getLong(KEY_UID, 0L);
    }

    public static String getUserName(Context context) {
        return prefs(context).getString(KEY_NAME, null);
    }

    /** Signs the local account in with a fresh token and returns the token. */
    public static String login(Context context) {
        String token = UUID.randomUUID().toString();
        prefs(context).edit()
                .putString(KEY_TOKEN, token)
                .putLong(KEY_UID, LOCAL_UID)
                .putString(KEY_NAME, "User " + LOCAL_UID)
                .apply();
        return token;
    }

    public static void logout(Context context) {
        prefs(context).edit().clear().apply();
    }
}
