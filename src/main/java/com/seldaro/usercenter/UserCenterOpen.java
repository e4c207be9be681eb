/*
 * Offers static user-center entry points marked with ExportedMethod. Most have empty bodies or
 * return fixed values: a valid session, empty uid and token strings, and a zero numeric uid. Only
 * two do work, each by building an explicit intent. One opens the main settings screen from an
 * Activity. The other opens the camera setting screen from a Fragment and sends its result back to
 * that Fragment under the caller's request code. No state is kept between calls.
 */
package com.seldaro.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evririo.settings.SelfieCameraSettingActivity;
import com.evririo.settings.SettingsActivity;
import com.seldaro.makeupcore.modular.extra.UserCenterExtra;
import com.seldaro.modular.annotation.ExportedMethod;

public class UserCenterOpen {
    @ExportedMethod
    public static void initMTCPWeb() {
    }

    @ExportedMethod
    public static void initPayment() {
    }

    @ExportedMethod
    public static void initWallet() {
    }

    @ExportedMethod
    public static void getAccountUserInfo() {
    }

    @ExportedMethod
    public static void startLoadCountyTask() {
    }

    @ExportedMethod
    public static void initMeituAccount() {
    }

    @ExportedMethod
    public static boolean accountIsSessionValid() {
        // Every call reports a valid session, so callers that check it carry on as if signed in.
        return true;
    }

    @ExportedMethod
    public static String getAccountUid() {
        return "";
    }

    @ExportedMethod
    public static String getOldAccountUid() {
        return "";
    }

    @ExportedMethod
    public static long getAccountUidLong() {
        return 0L;
    }

    @ExportedMethod
    public static void startUserAccount(Activity activity, UserCenterExtra extra) {
    }

    @ExportedMethod
    public static void accountLogout() {
    }

    @ExportedMethod
    public static void startPersonalSettingActivity(Activity activity) {
    }

    @ExportedMethod
    public static void startSettingMainActivity(Activity activity) {
        // A null activity makes this throw a NullPointerException.
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    @ExportedMethod
    public static void startSelfieCameraSetting(Fragment context, int requestCode) {
        int i = SelfieCameraSettingActivity.DEFAULT_FLAG;
        // Call this only while the Fragment is attached, because getActivity() returns null
        // otherwise and the intent would have no host context.
        Intent intent = new Intent(context.getActivity(), SelfieCameraSettingActivity.class);
        // Starting through the Fragment, not its Activity, routes the result to this Fragment's
        // onActivityResult with the same requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    @ExportedMethod
    public static void onRequestPhonePermissions() {
    }

    @ExportedMethod
    public static String getAccessToken() {
        return "";
    }

    @ExportedMethod
    public static void startUserPlanActivity(Context activity, String from) {
    }
}
