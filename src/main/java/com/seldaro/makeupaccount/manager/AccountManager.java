/*
 * Static helpers answer account questions for the rest of the app by asking AccountSdk with the
 * application context, so callers never pass a Context of their own. getCurrentUser builds an
 * AccountUser from the SDK's uid and name only when isLoggedIn is true. getUserInfo, syncAccount
 * and getAccountInfo are all derived from getCurrentUser. login posts a LoginSuccessEvent carrying
 * getUserInfo's JSON on the default EventBus.
 */
package com.seldaro.makeupaccount.manager;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.seldaro.library.account.AccountSdk;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupaccount.login.LoginSuccessEvent;
import com.seldaro.makeupcore.bean.AccountUser;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's view of the signed-in account, over the account SDK. A finished sign-in is posted as a
 * LoginSuccessEvent, which LoginCallback subclasses receive.
 */
public class AccountManager {
    /** oprtType of a sign-in started from a page of the app. */
    public static final int OPRT_LOGIN = 0;

    private static Context context() {
        // The application object stands in for a caller's Context, so every helper except login
        // works without an Activity.
        return BaseApplication.getApplication();
    }

    public static boolean isLoggedIn() {
        return AccountSdk.isLogin(context());
    }

    /** null when nobody is signed in. */
    public static String getAccessToken() {
        return AccountSdk.getAccessToken(context());
    }

    /** Signs in (title is what the sign-in page shows) and posts the result. */
    public static void login(Activity activity, String title) {
        AccountSdk.login(activity);
        // The event carries the JSON that getUserInfo builds at the moment it runs, so it holds
        // "{}" if the SDK does not yet report a signed-in user.
        EventBus.getDefault().post(new LoginSuccessEvent(OPRT_LOGIN, getUserInfo()));
    }

    /** The signed-in user, or null. */
    public static AccountUser getCurrentUser() {
        // Checking first means uid and name are never read from the SDK when nobody is signed in.
        if (!isLoggedIn()) {
            return null;
        }
        AccountUser user = new AccountUser();
        user.setId(AccountSdk.getUid(context()));
        user.setName(AccountSdk.getUserName(context()));
        return user;
    }

    /** The signed-in user as a JSON object ("{}" when nobody is signed in). */
    public static String getUserInfo() {
        JsonObject json = new JsonObject();
        AccountUser user = getCurrentUser();
        // Properties are added only for a signed-in user, so the signed-out case serialises the
        // empty object as "{}".
        if (user != null) {
            json.addProperty("id", user.getId());
            json.addProperty("name", user.getName());
        }
        return json.toString();
    }

    /** Re-reads the account from the account SDK after an update; false when nobody is signed in. */
    public static boolean syncAccount() {
        // getCurrentUser returns null only when isLoggedIn is false, so this result always equals
        // isLoggedIn.
        return getCurrentUser() != null;
    }

    /** One line for the log: whether someone is signed in, and who. */
    public static String getAccountInfo() {
        // Example: when signed out this gives "login=false user={}". isLoggedIn is asked again
        // inside getUserInfo, so the two halves come from separate SDK reads.
        return "login=" + isLoggedIn() + " user=" + getUserInfo();
    }
}
