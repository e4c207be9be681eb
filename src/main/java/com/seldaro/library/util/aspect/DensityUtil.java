/*
 * Reads display metrics from a supplied context, the application, or the system resources, in that
 * order, and builds size queries and dp conversions on them. The no-context overloads always go
 * through the application or system fallback. Device identity strings come straight from Build
 * fields or from the advised-call bodies below, which turn permission and support failures into
 * null. The call* and exec* methods take an AspectJ JoinPoint so advice can run them in place of
 * the original call.
 */
package com.seldaro.library.util.aspect;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.seldaro.library.application.BaseApplication;

import org.aspectj.lang.JoinPoint;

import java.io.IOException;

/**
 * Screen sizes and dp conversions from the display metrics, device identity from Build and the
 * system services, and the bodies of the calls the aspect advices wrap (system settings, telephony
 * and wifi identity, Runtime.exec).
 */
public class DensityUtil {

    /**
     * A null context falls back to the application. If that is also null, Resources.getSystem()
     * supplies metrics, which reflect the system display rather than any app resource
     * configuration.
     */
    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : BaseApplication.getApplication();
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics(null).density;
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int getDensityDpi() {
        return metrics(null).densityDpi;
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenShortSide() {
        DisplayMetrics m = metrics(null);
        return Math.min(m.widthPixels, m.heightPixels);
    }

    public static int getScreenLongSide() {
        DisplayMetrics m = metrics(null);
        return Math.max(m.widthPixels, m.heightPixels);
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, and the height is then
        // 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dp(float dp) {
        // Adds 0.5 before truncating so the result rounds: 10 dp at density 2.75 is 27.5, plus 0.5
        // is 28.0, so 28 px.
        return (int) (dp * getDensity() + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    /**
     * Returns the exact product without rounding, unlike dp2px(Context, float): 1.5 dp at density
     * 3 gives 4.5.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * getDensity(context);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * getDensity(context);
    }

    public static float dpToPxExact(float dp) {
        return dp * getDensity();
    }

    public static int dipToPx(float dp) {
        return dp(dp);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dp2px(Context context, float dp) {
        // Same +0.5 rounding as dp, but with the density of the given context.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp(dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPxInt(float dp) {
        return dp(dp);
    }

    public static int dpToPxRounded(float dp) {
        // For negative dp this differs from dp: -1 dp at density 2 gives -2 here, but -1 from dp,
        // whose cast truncates -1.5 toward zero.
        return Math.round(dp * getDensity());
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device id, or null where the app may not read it (every non-system app since API 29). */
    public static String getImei() {
        Context context = BaseApplication.getApplication();
        if (context == null) {
            return null;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Calls the advised body directly with a null join point. A null service or a refused read
        // gives null.
        return manager == null ? null : (String) callTelephonyManager(manager, null);
    }

    public static String getAndroidId() {
        Context context = BaseApplication.getApplication();
        return context == null ? null : (String) callContentResolver(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
    }

    // ---- bodies of the advised calls

    public static Object callContentResolver(ContentResolver resolver, String name, JoinPoint joinPoint) {
        try {
            // A SecurityException from the settings read becomes null instead of reaching the
            // caller.
            return Settings.Secure.getString(resolver, name);
        } catch (SecurityException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static Object callTelephonyManager(TelephonyManager manager, JoinPoint joinPoint) {
        try {
            // A SecurityException or UnsupportedOperationException from getDeviceId becomes null.
            return manager.getDeviceId();
        } catch (SecurityException | UnsupportedOperationException e) {
            return null;
        }
    }

    public static Object callWifiInfo(WifiInfo info, JoinPoint joinPoint) {
        // A null WifiInfo gives null without a call.
        return info == null ? null : info.getMacAddress();
    }

    public static Process execCommand(Runtime runtime, String command, JoinPoint joinPoint) throws IOException {
        // Failures reach the caller as IOException. execCommandNoThrow below returns null instead,
        // so its callers must check for null.
        return runtime.exec(command);
    }

    public static Process execCommandNoThrow(Runtime runtime, String command, JoinPoint joinPoint) {
        try {
            return runtime.exec(command);
        } catch (IOException e) {
            return null;
        }
    }
}
