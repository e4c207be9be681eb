/*
 * Static helpers that gather device facts for the location requests. Each lookup is independent
 * and most swallow failures, returning null, false or an empty string rather than throwing, so
 * callers must handle absent values. getBaseParams builds a fresh map on each call;
 * getCommonParams adds the time zone to it, so callers can add their own fields without affecting
 * other requests.
 */
package com.seldaro.countrylocation.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Device facts that the location requests send: SIM country, identifiers (only where the
 * permission is granted), network state and the common request fields.
 */
public class DeviceInfo {

    /** The fields every location request carries: platform, device, language and app version. */
    public static HashMap<String, Object> getBaseParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("os_type", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("device_model", Build.MODEL);
        // This is the bare language code, such as "en", without a country.
        params.put("language", Locale.getDefault().getLanguage());
        // Stays "" when the package lookup fails or the app has no version name, so the key is
        // always present.
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("version", version);
        return params;
    }

    /** The base fields plus the device's time zone, for the IP and GPS requests. */
    public static HashMap<String, Object> getCommonParams(Context context) {
        HashMap<String, Object> params = getBaseParams(context);
        // An id such as "Europe/Paris", read from the device default at call time.
        params.put("timezone", TimeZone.getDefault().getID());
        return params;
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The device id, or null where the system refuses it. */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            // Any exception, such as a refused phone-state permission, falls to the catch and
            // gives null.
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /** The SIM serial number, or null where the system refuses it. */
    public static String getIccid(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            return tm == null ? null : tm.getSimSerialNumber();
        } catch (Exception e) {
            return null;
        }
    }

    /** The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff", or null when there is none. */
    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 is read. If it has no hardware address, the method
            // returns null at once without looking further. A null interface enumeration throws
            // inside the try and also ends as null.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // For a byte, %02x prints the unsigned value, so -1 becomes "ff" and 10
                    // becomes "0a".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            // A null context throws here and is caught, giving false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** The SIM's ISO country code (lower case), "" without a SIM, null without telephony. */
    public static String getSimCountryIso(Context context) {
        // Unlike the id getters, this has no try, so a failure in the telephony call propagates.
        TelephonyManager tm = telephony(context);
        return tm == null ? null : tm.getSimCountryIso();
    }

    /**
     * Returns the same ISO string as getSimCountryIso, not a numeric code.
     */
    public static String getSimCountryCode(Context context) {
        return getSimCountryIso(context);
    }
}
