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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * IP Localizer.
 */
public class IpLocalizer extends Localizer {
    private static JoinPoint.StaticPart getStringJoinPoint;

    public IpLocalizer(Context context, LocationConfig locationParameter) {
        super(context, locationParameter);
    }

    public static HashMap getRequestParams(IpLocalizer ipLocalizer) {
        return ipLocalizer.buildRequestParams();
    }

    private HashMap<String, Object> buildRequestParams() {
        HashMap<String, Object> params = DeviceInfo.getCommonParams(context);
        Date date = new Date();
        String token = locationParameter.getToken();
        if (TextUtils.isEmpty(token)) {
            token = String.valueOf(date.getTime());
        }

        params.put("token", token);
        params.put("softid", locationParameter.getSoftId());
        String skin = locationParameter.getSkin();

        if (!TextUtils.isEmpty(skin)) {
            params.put("skin", skin);
        }
        String channel = locationParameter.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        int mode = locationParameter.getMode();
        if (mode == 1) {
            params.put("istest", mode);
        }
        String hashSign = TokenHasher.sign(token);
        String secretKey = "";
        if (!TextUtils.isEmpty(hashSign) && hashSign.length() > 22) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(hashSign.charAt(2)).append(hashSign.charAt(4))
                    .append(hashSign.charAt(7)).append(hashSign.charAt(9))
                    .append(hashSign.charAt(12)).append(hashSign.charAt(22));
            SimpleDateFormat sdf = new SimpleDateFormat("HH");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            stringBuilder.append(sdf.format(date));
            secretKey = stringBuilder.toString();
        }

        String secret = MtSecret.DesEnCrypt(token, secretKey);
        params.put("secret", secret == null ? "" : secret);
        params.put("timestamp", date.getTime() / 1000);
        String info = "";
        try {
            JSONObject isObj = new JSONObject();
            String imei = "";
            String iccid = "";
            if (DeviceInfo.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                imei = DeviceInfo.getImei(context);
                iccid = DeviceInfo.getIccid(context);
            }

            isObj.put("imei", imei == null ? "" : imei);
            isObj.put("iccid", iccid == null ? "" : iccid);
            String advertisingid = "";
            try {
                advertisingid = AdvertisingIdHelper.getInstance(context).getAdvertisingId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isObj.put("advertsingid", advertisingid == null ? "" : advertisingid);

            ContentResolver contentResolver = context.getContentResolver();
            String androidid = (String) MethodAspect.getInstance().interceptAndroidId(new IpSettingClosure(new Object[]{this, contentResolver, "android_id",
                    Factory.makeJP(getStringJoinPoint, this, (Object) null, contentResolver, "android_id")}).linkClosureAndJoinPoint(4096));
            isObj.put("androidid", androidid == null ? "" : androidid);
            String mac = DeviceInfo.getMacAddress();
            isObj.put("mac", mac == null ? "" : mac);
            isObj.put("lat", "");
            isObj.put("lng", "");
            info = isObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = MtSecret.DesEnCrypt(info, secretKey);
        params.put("info", data == null ? "" : data);
        return params;
    }

    static {
        ajc$preClinit();
    }

    public static final String getString_aroundBody0(IpLocalizer ipLocalizer, ContentResolver contentResolver, String name, JoinPoint joinPoint) {
        return Settings.System.getString(contentResolver, name);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("IpLocalizer.java", IpLocalizer.class);
        getStringJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getString", "android.provider.Settings$System", "android.content.ContentResolver:java.lang.String", "resolver:name", "", "java.lang.String"), 175);
    }

    @Override
    public void start() {
        super.start();
        if (locationParameter == null || TextUtils.isEmpty(locationParameter.getUrl())) {
            notifyFailure();
            return;
        }
        if (!DeviceInfo.isNetworkAvailable(context)) {
            notifyFailure();
            return;
        }
        new Thread() {
            @Override
            public void run() {
                if (DeviceInfo.isNetworkAvailable(context)) {
                    HashMap params = getRequestParams(IpLocalizer.this);
                    String response = new HttpRequester().request(locationParameter.getUrl(), params, timeoutMillis);
                    Log.v("zsy", "ip result = " + response);
                    if (isCancelled()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject responseJo = new JSONObject(response);
                            if (responseJo.isNull("data")) {
                                notifyFailure();
                                return;
                            } else {
                                Gson jsonMapper = new Gson();
                                String dataString = responseJo.getString("data");
                                LocationBean bean = jsonMapper.fromJson(dataString, LocationBean.class);
                                notifyResult(Type.IP, dataString, bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyFailure();
                        }
                        return;
                    }
                }
                notifyFailure();
            }
        }.start();
    }
}
