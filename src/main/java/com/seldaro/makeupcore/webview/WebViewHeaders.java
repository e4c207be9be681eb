/*
 * Builds the extra HTTP headers that WebViewFragment sends with its initial URL load: a ver entry,
 * OS release, app version code, device and SIM identifiers, model, channel, country, screen size,
 * carrier, network type and account uid. The from argument is the source tag of the page being
 * opened, taken from the fragment's extra.
 */
package com.seldaro.makeupcore.webview;

import android.os.Build;
import android.text.TextUtils;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.system.AppUtils;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.location.LocationStorage;
import com.seldaro.makeupcore.modular.router.UserCenterModuleRouter;
import com.seldaro.makeupcore.util.DeviceUtils;

import java.util.HashMap;

import unnamed.TextUtil;

public class WebViewHeaders {
    /**
     * Each value is added only when non-empty, so missing data drops its header instead of sending
     * a blank value; resolution is the one value always added.
     */
    public static HashMap<String, String> buildHeaders(String from) {
        HashMap<String, String> headerMap = TextUtil.newMap(15, "ver", "1");
        // 设置操作系统版本
        String sdkVersion = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(sdkVersion)) {
            headerMap.put("os-version", sdkVersion);
        }
        // 设置应用版本号
        String appVersionName = String.valueOf(AppUtils.getVersionCode());
        if (!TextUtils.isEmpty(appVersionName)) {
            headerMap.put("app-version", appVersionName);
        }

        String imei = DensityUtil.getImei();

        if (!TextUtils.isEmpty(imei)) {
            headerMap.put("imei", imei);
        }

        if (!TextUtils.isEmpty(from)) {
            headerMap.put("from", from);
        }

        String model = DensityUtil.getModel();
        if (!TextUtils.isEmpty(model)) {
            headerMap.put("model", model);
        }

        // Channel comes from the app config and country from the last stored location, so either
        // header is absent until that data exists.
        String channelId = ConfigManager.getConfig().getChannelId();
        if (!TextUtils.isEmpty(channelId)) {
            headerMap.put("channel", channelId);
        }
        String country = LocationStorage.loadLocation().getCountry_code();
        if (!TextUtils.isEmpty(country)) {
            headerMap.put("country", country);
        }

        // Formatted as width*height, for example 1080*1920.
        String resolution = DensityUtil.getScreenWidth()
                + "*" + DensityUtil.getScreenHeight();
        headerMap.put("resolution", resolution);

        //iccid
        String iccid = DeviceUtils.ensureValue(BaseApplication.getApplication(), "");
        if (!TextUtils.isEmpty(iccid)) {
            headerMap.put("iccid", iccid);
        }

        //android id
        String androidId = DeviceUtils.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            headerMap.put("android-id", androidId);
        }

        String simOperatorName = DeviceUtils.getSimOperatorName(BaseApplication.getApplication());
        if (!TextUtils.isEmpty(simOperatorName)) {
            headerMap.put("carrier", simOperatorName);
        }

        String networkType = DeviceUtils.getNetworkType(BaseApplication.getApplication());
        if (!TextUtils.isEmpty(networkType)) {
            headerMap.put("network", networkType);
        }

        //mac地址
        String macAddress = DeviceUtils.getWifiMacAddress(BaseApplication.getApplication());
        if (!TextUtils.isEmpty(macAddress)) {
            headerMap.put("mac-addr", macAddress);
        }

        // uid 参数
        String uid = UserCenterModuleRouter.getAccountUid();
        if (!TextUtils.isEmpty(uid)) {
            headerMap.put("uid", uid);
        }
        return headerMap;
    }
}
