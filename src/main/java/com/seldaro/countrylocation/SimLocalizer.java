/*
 * Finds the country from the SIM's country code by looking it up in a bundled JSON table, and
 * reports it to the listener. It also sends an encrypted report of device identifiers to the
 * configured url. start does all of this on a new thread. In sync mode it reports the table entry
 * at once and ignores the server's reply. In async mode it reports the server's "data" field
 * instead. buildParams assembles the form fields. android_id is read through MethodAspect with a
 * SimSettingClosure, which calls getSettingString if the aspect proceeds.
 */
package com.seldaro.countrylocation;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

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

public class SimLocalizer extends Localizer {
    /**
     * Describes the Settings.System.getString call site for the join point. It is built once in
     * the static block, before any instance can call buildParams.
     */
    private static JoinPoint.StaticPart getStringStaticPart;

    static {
        initStaticParts();
    }

    public SimLocalizer(Context context, LocationConfig locationParameter) {
        super(context, locationParameter);
    }

    @Override
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole asset is read into memory and parsed as one object keyed by
                    // upper-case country code.
                    InputStream is = context.getAssets().open("location/location_iso.json");
                    byte[] buffer = new byte[1024 * 4];
                    StringBuilder sb = new StringBuilder();
                    int len = 0;
                    while ((len = is.read(buffer)) > 0) {
                        sb.append(new String(buffer, 0, len, Charset.defaultCharset()));
                    }
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String countryCode = DeviceInfo.getSimCountryCode(context);
                    // With no SIM country code no lookup is possible, so this step fails and,
                    // under FallbackLocalizer, the next type runs.
                    if (TextUtils.isEmpty(countryCode)) {
                        notifyFailure();
                    } else {
                        // SIM codes are upper-cased to match the table keys, so "us" becomes "US".
                        countryCode = countryCode.toUpperCase();
                        Gson gson = new Gson();
                        //非异步时，直接返回本地的结果
                        if (!locationParameter.isAsync()) {
                            // getString throws if the code is not in the table, and the outer
                            // catch then reports failure.
                            String json = jsonObject.getString(countryCode);
                            LocationBean locationBean = gson.fromJson(json, LocationBean.class);
                            notifyResult(Type.SIM, json, locationBean);
                        }
                        HashMap<String, Object> paramerts = buildParams(countryCode);
                        // The request is sent in both modes, but its result is only used in async
                        // mode.
                        String result = new HttpRequester().request(locationParameter.getUrl(), paramerts, timeoutMillis);
                        //非异步时，请求url后就不做后续处理了
                        if (!locationParameter.isAsync()) {
                            return;
                        }
                        Log.v("loc_debug", "sim result = " + result);
                        // A cancelled localizer drops the server's answer without reporting
                        // anything.
                        if (!isCancelled()) {
                            // An empty result covers a non-200 reply, which comes back as null. An
                            // "error" result fails the JSON parse below, so both cases end in
                            // failure.
                            if (TextUtils.isEmpty(result)) {
                                notifyFailure();
                            } else {
                                try {
                                    JSONObject dataJSON = new JSONObject(result);
                                    // A missing or JSON-null "data" field is a failure. Otherwise
                                    // the "data" string is both parsed into a LocationBean and
                                    // passed on as raw JSON.
                                    if (dataJSON.isNull("data")) {
                                        notifyFailure();
                                    } else {
                                        String dataString = dataJSON.getString("data");
                                        LocationBean locationBean = gson.fromJson(dataString, LocationBean.class);
                                        notifyResult(Type.SIM, dataString, locationBean);
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    notifyFailure();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailure();
                }
            }
        }).start();
    }

    /**
     * Starts from DeviceInfo.getBaseParams and adds the country, token, softid, optional fields,
     * secret, timestamp and an encrypted device-info blob. Secret and info are encrypted with the
     * same subKey, which is derived from the token hash and the current hour.
     */
    private HashMap<String, Object> buildParams(String countryCode) {

        HashMap<String, Object> fields = DeviceInfo.getBaseParams(context);
        fields.put("country_code", countryCode);
        Date now = new Date();
        String token = locationParameter.getToken();
        if (TextUtils.isEmpty(token)) {
            // The substituted time value is also what gets hashed and encrypted below.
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
            // istest is sent only when mode is exactly 1; any other value adds nothing.
            fields.put("istest", mode);
        }
        //=================================
        String tokenHash = TokenHasher.hash(token);
        String subKey = "";
        // The key reads character index 22, so a hash of 22 characters or fewer leaves subKey
        // empty.
        if (!TextUtils.isEmpty(tokenHash) && tokenHash.length() > 22) {
            // The hour is taken in GMT+08, so every device gets the same digits at the same
            // instant whatever its local zone. subKey is six picked hash characters plus two hour
            // digits, eight characters in all.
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
        // A null from encryption is sent as an empty string.
        fields.put("secret", secret == null ? "" : secret);
        // The timestamp is whole seconds, so 12345678 ms becomes 12345.
        fields.put("timestamp", now.getTime() / 1000L);
        String deviceInfo = "";
        try {
            JSONObject param = new JSONObject();
            String imei = "";
            String iccid = "";
            // IMEI and ICCID are read only when READ_PHONE_STATE is granted; otherwise they stay
            // empty.
            if (DeviceInfo.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                imei = DeviceInfo.getImei(context);
                iccid = DeviceInfo.getIccid(context);
            }
            param.put("imei", imei == null ? "" : imei);
            param.put("iccid", iccid == null ? "" : iccid);
            String ad = "";
            try {
                // If the advertising id cannot be fetched, the failure is logged and the value
                // stays empty.
                ad = AdvertisingIdHelper.getAdvertisingIdInfo(context).getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            param.put("advertsingid", ad == null ? "" : ad);
            //经切面读取 android_id
            ContentResolver contentResolver = context.getContentResolver();
            // The join point records this call site with the resolver and name as arguments. The
            // aspect either proceeds through the closure to getSettingString or returns a value of
            // its own.
            JoinPoint joinPoint = Factory.makeJP(getStringStaticPart, this, null, contentResolver, "android_id");
            String androidId = (String) MethodAspect.getInstance().interceptAndroidId(
                    new SimSettingClosure(new Object[]{this, contentResolver, "android_id", joinPoint})
                            .linkClosureAndJoinPoint(4096));
            param.put("androidid", androidId == null ? "" : androidId);
            String mac = DeviceInfo.getMacAddress();
            param.put("mac", mac == null ? "" : mac);
            // lat and lng are always empty for this localizer.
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
    public static final String getSettingString(SimLocalizer localizer, ContentResolver resolver, String name,
                                                JoinPoint joinPoint) {
        // Reached through SimSettingClosure when the aspect proceeds; localizer and joinPoint are
        // carried along that path but not used here.
        return Settings.System.getString(resolver, name);
    }

    private static void initStaticParts() {
        Factory factory = new Factory("SimLocalizer.java", SimLocalizer.class);
        // Runs once per class load. The signature names the static
        // Settings.System.getString(ContentResolver, String) returning String, which is what the
        // join point describes.
        getStringStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "getString", "android.provider.Settings$System",
                        "android.content.ContentResolver:java.lang.String", "resolver:name", "", "java.lang.String"), 205);
    }
}
