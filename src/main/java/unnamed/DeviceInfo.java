/*
 * Collects a device profile in one object: locale, which URI schemes have a handler, installed app
 * versions, display metrics, and the changeable audio, telephony, network and battery readings.
 * The context-only constructor runs every query, and toSnapshot copies the slower part into a
 * DeviceSnapshot. The snapshot constructor rebuilds an instance from that snapshot, re-reading
 * only audio, telephony, battery, build identifiers and the emulator check. Both constructors call
 * the three gather methods first, and those methods write the non-final fields.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.internal.util.zzr;
import com.google.android.gms.ads.internal.zzs;

import java.util.Locale;

//设备信息
public final class DeviceInfo {

    /**
     * Final fields are fixed at construction, either from package and locale queries or copied
     * from a snapshot; the mutable fields below are overwritten each time a gather method runs.
     */
    public final boolean geoIntentSupported;
    public final boolean browserIntentSupported;
    public final String countryCode;
    public final boolean adTrackingLimited;
    public final boolean isTabletDevice;
    public final boolean isLowRamDevice;
    public final String language;
    public final String marketAppVersion;
    public final String vendingAppVersion;
    /**
     * Display values keep their default 0 when the context-only constructor finds no resources or
     * metrics, because it returns before assigning them.
     */
    public float density;
    public int screenWidth;
    public int screenHeight;
    public double batteryLevel;
    public boolean isCharging;
    /**
     * fingerprint, deviceName and isEmulator are set only by the snapshot constructor, so a
     * context-only instance carries null and false here.
     */
    public String fingerprint;
    public String deviceName;
    public boolean isEmulator;
    public int audioMode;
    public boolean musicActive;
    public boolean speakerphoneOn;
    public int musicVolume;
    public int ringerMode;
    public int ringVolume;
    public String networkOperator;
    public int phoneType;
    public int activeNetworkType;
    public boolean networkMetered;
    public int telephonyNetworkType;
    public int detailedNetworkState;

    public DeviceInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        gatherAudioInfo(context);
        gatherTelephonyInfo(context);
        gatherBatteryInfo(context);
        Locale locale = Locale.getDefault();
        // True when some activity resolves a VIEW intent for a geo query URI; the next line makes
        // the same check for a web URI.
        geoIntentSupported = getResolveInfo(pm, "geo:0,0?q=donuts") != null;
        browserIntentSupported = getResolveInfo(pm, "http://www.google.com") != null;
        countryCode = locale.getCountry();
        AdTracking tracking = AdsRegistry.instance.tracking;
        adTrackingLimited = AdTracking.isLimited();
        isTabletDevice = Utils.isTablet(context);
        isLowRamDevice = Utils.isLowRam(context);
        language = locale.getLanguage();
        String marketApp = null;
        // The package that handles a market details link supplies marketAppVersion as
        // versionCode.packageName, e.g. 812 and com.example.app give 812.com.example.app; a
        // missing package leaves it null.
        ResolveInfo ri = getResolveInfo(pm, "market://details?id=com.google.android.gms.ads");
        if (ri != null) {
            ActivityInfo ai = ri.activityInfo;
            if (ai != null) {
                try {
                    PackageInfo info = PackageHelper.getInstance(context).getPackageInfo(ai.packageName, 0);
                    if (info != null) {
                        marketApp = new StringBuilder(String.valueOf(ai.packageName).length() + 12).append(info.versionCode).append(".").append(ai.packageName).toString();
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        }
        marketAppVersion = marketApp;
        String vendingApp = null;
        try {
            // The lookup goes through PackageHelper's context rather than the caller's; any
            // exception, including a missing package, leaves vendingAppVersion null.
            Context remotePackageContext = PackageHelper.getInstance(context).context;
            //获取Play商店对应包信息
            PackageInfo gmsPackageInfo = remotePackageContext.getPackageManager().getPackageInfo("com.android.vending", 128);
            if (gmsPackageInfo != null) {
                StringBuilder sb = new StringBuilder(String.valueOf(gmsPackageInfo.packageName).length() + 12);
                sb.append(gmsPackageInfo.versionCode).append(".").append(gmsPackageInfo.packageName);
                vendingApp = sb.toString();
            }
        } catch (Exception ignored) {
        }
        vendingAppVersion = vendingApp;
        // Every final field is already assigned at this point, which the early returns below
        // require; they only skip the display metrics.
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return;
        }
        density = displayMetrics.density;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    //查找能处理该链接的应用
    public static ResolveInfo getResolveInfo(PackageManager pm, String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            return pm.resolveActivity(intent, 65536);
        } catch (Throwable t) {
            RuntimeContext runtime = zzs.zzg();
            ExceptionReporter.get(runtime.context, runtime.versionInfo).report(t, "DeviceInfo.getResolveInfo");
            return null;
        }
    }

    //收集电池信息
    public final void gatherBatteryInfo(Context context) {
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without keeping a registration; a null result sends the method to the fallback values
        // below.
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (intent != null) {
            int status = intent.getIntExtra("status", -1);
            // Level is a fraction of scale, e.g. level 45 of scale 100 gives 0.45.
            batteryLevel = ((float) intent.getIntExtra("level", -1)) / ((float) intent.getIntExtra("scale", -1));
            isCharging = status == 2 || status == 5;
            //充电中或已充满
            return;
        }
        batteryLevel = -1.0;
        isCharging = false;
    }

    //收集声音信息
    public final void gatherAudioInfo(Context context) {
        // On success the readings are kept and the method returns; a missing AudioManager, or any
        // Throwable from a query (reported first), falls through to the fixed fallback values.
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager != null) {
            try {
                audioMode = audioManager.getMode();
                musicActive = audioManager.isMusicActive();
                speakerphoneOn = audioManager.isSpeakerphoneOn();
                musicVolume = audioManager.getStreamVolume(3);
                ringerMode = audioManager.getRingerMode();
                ringVolume = audioManager.getStreamVolume(2);
                return;
            } catch (Throwable t) {
                RuntimeContext runtime = zzs.zzg();
                ExceptionReporter.get(runtime.context, runtime.versionInfo).report(t, "DeviceInfo.gatherAudioInfo");
            }
        }
        audioMode = -2;
        musicActive = false;
        speakerphoneOn = false;
        musicVolume = 0;
        ringerMode = 2;
        ringVolume = 0;
    }

    //收集运营商信息
    @TargetApi(16)
    public final void gatherTelephonyInfo(Context context) {
        // telephonyNetworkType is forced to 0 only when the override is active and its flag is
        // true; in every other case the real network type is read.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        networkOperator = telephonyManager.getNetworkOperator();
        //获取网络类型
        if (Utils.isNetworkTypeOverridden()) {
            Flag<Boolean> negate = FlagConstants.NETWORK_TYPE_OVERRIDE;
            if (!FlagRegistry.INSTANCE.flags.get(negate).booleanValue()) {
                telephonyNetworkType = telephonyManager.getNetworkType();
            } else {
                telephonyNetworkType = 0;
            }
        } else {
            telephonyNetworkType = telephonyManager.getNetworkType();
        }
        phoneType = telephonyManager.getPhoneType();
        // Preset values that remain when the network-state permission is missing: -2 for the
        // active type, not metered, and -1 for the detailed state.
        activeNetworkType = -2;
        networkMetered = false;
        detailedNetworkState = -1;
        zzs.zzc();
        // 判断是否有访问网络状态权限，若有则获取网络状态
        if (zzr.zzE(context, "android.permission.ACCESS_NETWORK_STATE")) {
            // With the permission but no active network, the type becomes -1 and the detailed
            // state stays -1; otherwise detailedNetworkState is the ordinal of the network's
            // DetailedState enum.
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                activeNetworkType = activeNetworkInfo.getType();
                detailedNetworkState = activeNetworkInfo.getDetailedState().ordinal();
            } else {
                activeNetworkType = -1;
            }
            networkMetered = cm.isActiveNetworkMetered();
        }
    }

    //参数Info全部输出到Snapshot
    public final DeviceSnapshot toSnapshot() {
        // The snapshot holds the locale, intent, installed-app, display and build values plus the
        // network operator and types; audio, battery and the emulator flag are left out.
        return new DeviceSnapshot(geoIntentSupported, browserIntentSupported, networkOperator, countryCode, adTrackingLimited, isTabletDevice, isLowRamDevice, language, marketAppVersion, vendingAppVersion, activeNetworkType, telephonyNetworkType, density, screenWidth, screenHeight, fingerprint, deviceName);
    }

    //构建DeviceInfo，输入上下文及Snapshot解耦后拼接
    public DeviceInfo(Context context, DeviceSnapshot snapshot) {
        // Re-queries the changeable fields, then copies every final field and the display metrics
        // from the snapshot, so the intent and installed-version lookups of the other constructor
        // are skipped.
        gatherAudioInfo(context);
        gatherTelephonyInfo(context);
        gatherBatteryInfo(context);
        fingerprint = Build.FINGERPRINT;
        deviceName = Build.DEVICE;
        isEmulator = EmulatorCheck.isEmulator(context);
        geoIntentSupported = snapshot.geoIntentSupported;
        browserIntentSupported = snapshot.browserIntentSupported;
        countryCode = snapshot.countryCode;
        adTrackingLimited = snapshot.adTrackingLimited;
        isTabletDevice = snapshot.isTabletDevice;
        isLowRamDevice = snapshot.isLowRamDevice;
        language = snapshot.language;
        marketAppVersion = snapshot.marketAppVersion;
        vendingAppVersion = snapshot.vendingAppVersion;
        density = snapshot.density;
        screenWidth = snapshot.screenWidth;
        screenHeight = snapshot.screenHeight;
    }
}
