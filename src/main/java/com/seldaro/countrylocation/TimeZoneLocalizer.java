/*
 * Finds the country from the device's default time-zone ID by looking it up in a bundled JSON
 * table and reports it at once. It then sends the same kind of encrypted device report as
 * SimLocalizer and ignores the reply. start does the work on a new thread, and buildParams
 * assembles the fields. android_id is read through MethodAspect with a TimeZoneSettingClosure,
 * which calls getSettingString if the aspect proceeds. Unlike SimLocalizer, the async flag is
 * never read, and the country code sent comes from the table entry rather than from the device.
 */
package com.seldaro.countrylocation;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.seldaro.countrylocation.util.AdvertisingIdHelper;
import com.seldaro.countrylocation.util.DeviceInfo;
import com.seldaro.countrylocation.util.TokenHasher;
import com.seldaro.makeup.aspect.MethodAspect;
import com.seldaro.secret.MtSecret;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import com.google.gson.Gson;

public class TimeZoneLocalizer extends Localizer {
    /**
     * Static part for the Settings.System.getString join point, set once by the static block.
     */
    private static JoinPoint.StaticPart getStringStaticPart;

    static {
        initStaticParts();
    }

    public TimeZoneLocalizer(Context context, LocationConfig locationParameter) {
        super(context, locationParameter);
    }

    @Override
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The table is keyed by time-zone ID, such as "Asia/Tokyo".
                    InputStream is = context.getAssets().open("location/location_timezone.json");
                    byte[] buffer = new byte[1024 * 4];
                    StringBuilder sb = new StringBuilder();
                    int len = 0;
                    while ((len = is.read(buffer)) > 0) {
                        sb.append(new String(buffer, 0, len, Charset.defaultCharset()));
                    }
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    // A zone that is absent from the table, or mapped to JSON null, ends in
                    // failure.
                    String timeZone = TimeZone.getDefault().getID();
                    if (jsonObject.isNull(timeZone)) {//时区表中不存在该时区
                        notifyFailure();
                    } else {
                        Gson gson = new Gson();
                        String json = jsonObject.getString(timeZone);
                        LocationBean locationBean = gson.fromJson(jsonObject.getString(timeZone), LocationBean.class);
                        // The result is reported before the network request, so it never waits on
                        // the server. The request's return value is discarded.
                        notifyResult(Type.TIMEZONE, json, locationBean);

                        //请求服务端，返回结果不做处理
                        HashMap<String, Object> paramerts = buildParams(locationBean.getCountry_code());
                        new HttpRequester().request(locationParameter.getUrl(), paramerts, timeoutMillis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailure();
                }
            }
        }).start();
    }

    /**
     * Builds the same field set as SimLocalizer.buildParams, with country_code taken from the
     * time-zone table entry.
     */
    private HashMap<String, Object> buildParams(String countryCode) {
        HashMap<String, Object> fields = DeviceInfo.getBaseParams(context);
        fields.put("country_code", countryCode);

        Date now = new Date();
        String token = locationParameter.getToken();
        if (TextUtils.isEmpty(token)) {
            // With no token, the current time in ms is used, and that same value feeds the hash
            // and the encryption.
            token = String.valueOf(now.getTime());
        }
        fields.put("token", token);
        fields.put("softid", locationParameter.getSoftId());
        //============ optional ============
        String skin = locationParameter.getSkin();
        if (!TextUtils.isEmpty(skin)) {
            fields.put("skin", skin);
        }
        String channel = locationParameter.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            fields.put("channel", channel);
        }

        int mode = locationParameter.getMode();
        if (mode == 1) {
            // istest is added only when mode equals 1.
            fields.put("istest", mode);
        }
        //=================================
        String tokenHash = TokenHasher.hash(token);
        String subKey = "";
        // charAt(22) needs at least 23 characters; a shorter or empty hash leaves subKey empty.
        if (!TextUtils.isEmpty(tokenHash) && tokenHash.length() > 22) {
            // The hour digits come from GMT+08, not the device zone, so at one instant all devices
            // share them. subKey is the six chosen hash characters followed by two hour digits.
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
            hourFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            subKey = new StringBuilder()
                    .append(tokenHash.charAt(2))
                    .append(tokenHash.charAt(4))
                    .append(tokenHash.charAt(7))
                    .append(tokenHash.charAt(9))
                    .append(tokenHash.charAt(12))
                    .append(tokenHash.charAt(22))
                    .append(hourFormat.format(now)).toString();
        }
        String secret = MtSecret.DesEnCrypt(token, subKey);
        fields.put("secret", secret == null ? "" : secret);
        // The timestamp is whole seconds, so 98765432 ms becomes 98765.
        fields.put("timestamp", now.getTime() / 1000L);
        String deviceInfo = "";
        try {
            JSONObject param = new JSONObject();
            String imei = "";
            String iccid = "";
            // Without READ_PHONE_STATE, IMEI and ICCID are sent as empty strings.
            if (DeviceInfo.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                imei = DeviceInfo.getImei(context);
                iccid = DeviceInfo.getIccid(context);
            }
            param.put("imei", imei == null ? "" : imei);
            param.put("iccid", iccid == null ? "" : iccid);
            String ad = "";
            try {
                ad = AdvertisingIdHelper.getAdvertisingIdInfo(context).getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            param.put("advertsingid", ad == null ? "" : ad);
            //经切面读取 android_id
            ContentResolver contentResolver = context.getContentResolver();
            // The aspect receives the closure and either proceeds to getSettingString or supplies
            // its own value.
            JoinPoint joinPoint = Factory.makeJP(getStringStaticPart, this, null, contentResolver, "android_id");
            String androidId = (String) MethodAspect.getInstance().interceptAndroidId(
                    new TimeZoneSettingClosure(new Object[]{this, contentResolver, "android_id", joinPoint})
                            .linkClosureAndJoinPoint(4096));
            param.put("androidid", androidId == null ? "" : androidId);
            String mac = DeviceInfo.getMacAddress();
            param.put("mac", mac == null ? "" : mac);
            // This localizer never has coordinates, so lat and lng are always empty.
            param.put("lat", "");
            param.put("lng", "");
            deviceInfo = param.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encrypted = MtSecret.DesEnCrypt(deviceInfo, subKey);
        fields.put("info", encrypted == null ? "" : encrypted);
        return fields;
    }

    //切面放行时执行的原始调用
    public static final String getSettingString(TimeZoneLocalizer localizer, ContentResolver resolver, String name,
                                                JoinPoint joinPoint) {
        // Only reached through TimeZoneSettingClosure when the aspect proceeds; localizer and
        // joinPoint are not used.
        return Settings.System.getString(resolver, name);
    }

    private static void initStaticParts() {
        Factory factory = new Factory("TimeZoneLocalizer.java", TimeZoneLocalizer.class);
        // Runs once per class load and describes the static
        // Settings.System.getString(ContentResolver, String) call that the join point stands for.
        getStringStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "getString", "android.provider.Settings$System",
                        "android.content.ContentResolver:java.lang.String", "resolver:name", "", "java.lang.String"), 162);
    }
}
