package com.seldaro.countrylocation;

import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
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
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import com.google.gson.Gson;

public class GpsLocalizer extends Localizer {
    private static JoinPoint.StaticPart requestUpdatesJoinPoint;
    private static JoinPoint.StaticPart getStringJoinPoint;
    private LocationListener locationListener;

    public GpsLocalizer(Context context, LocationConfig locationParameter) {
        super(context, locationParameter);
    }

    //处理地理位置变化事件，获取经纬度
    private void resolveLocation(final Location location) {
        if (location == null) {
            notifyFailure();
            return;
        }
        notifyLocation(location.getLongitude(), location.getLatitude());
        new Thread() {
            @Override
            public void run() {
                if (DeviceInfo.isNetworkAvailable(context)) {
                    //封装请求参数
                    HashMap params = getRequestParams(GpsLocalizer.this, location);
                    //发起请求，获取响应数据
                    String response = new HttpRequester().request(locationParameter.getUrl(), params, timeoutMillis);
                    Log.v("zsy", "gps result = " + response);
                    if (isCancelled()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.isNull("data")) {
                                notifyFailure();
                                return;
                            }
                            Gson jsonMapper = new Gson();
                            String dataString = jsonObject.getString("data");
                            LocationBean bean = jsonMapper.fromJson(dataString, LocationBean.class);
                            bean.setLongitude(location.getLongitude());
                            bean.setLatitude(location.getLatitude());
                            notifyResult(Type.GPS, dataString, bean);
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

    public static void dispatchLocation(GpsLocalizer localizer, Location location) {
        localizer.resolveLocation(location);
    }

    @Override
    public void start() {
        super.start();
        //判断url
        if (locationParameter == null || TextUtils.isEmpty(locationParameter.getUrl())) {
            notifyFailure();
            return;
        }
        if (!DeviceInfo.isNetworkAvailable(context)) {
            notifyFailure();
            return;
        }
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        if (DeviceInfo.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION") && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (DeviceInfo.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }

        if (!TextUtils.isEmpty(provider)) {
            //位置监听输出
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    Log.v("zsy", "onLocationChanged location  = " + location);
                    locationManager.removeUpdates(this);
                    //处理事件
                    if (!isCancelled()) {
                        resolveLocation(location);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    Log.v("zsy", "onStatusChanged   " + provider);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    Log.v("zsy", "onProviderEnabled   " + provider);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    Log.v("zsy", "onProviderDisabled   " + provider);
                    locationManager.removeUpdates(this);
                    if (!isCancelled()) {
                        notifyFailure();
                    }
                }
            };
            MethodAspect.getInstance().interceptVoid(new GpsUpdateClosure(new Object[]{
                    this,
                    locationManager,
                    provider,
                    Conversions.longObject(0L),
                    Conversions.floatObject(0.0F),
                    locationListener,
                    Factory.makeJP(requestUpdatesJoinPoint, this, locationManager, new Object[]{
                            provider,
                            Conversions.longObject(0L),
                            Conversions.floatObject(0.0F),
                            locationListener
                    })
            }).linkClosureAndJoinPoint(4112));
        } else {
            notifyFailure();
        }
    }

    @Override
    public void notifyTimeout() {
        if (locationListener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
        super.notifyTimeout();
    }

    public static HashMap getRequestParams(GpsLocalizer localizer, Location location) {
        return localizer.buildRequestParams(location);
    }

    //封装参数
    private HashMap<String, Object> buildRequestParams(Location location) {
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
        //模式，是否测试 : 1测试模式，不填代表正常模式
        int mode = locationParameter.getMode();
        if (mode == 1) {
            params.put("istest", mode);
        }
        //该token进行hash
        String hashSign = TokenHasher.sign(token);
        //提取签名中的计算好的某些“特定”字符
        String secretKey = "";
        if (!TextUtils.isEmpty(hashSign) && hashSign.length() > 22) {
            StringBuilder secretKeyBuilder = new StringBuilder();
            secretKeyBuilder.append(hashSign.charAt(2))
                    .append(hashSign.charAt(4))
                    .append(hashSign.charAt(7))
                    .append(hashSign.charAt(9))
                    .append(hashSign.charAt(12))
                    .append(hashSign.charAt(22));
            SimpleDateFormat sdf = new SimpleDateFormat("HH");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));//按东八区时间格式化
            secretKeyBuilder.append(sdf.format(date));//取小时
            secretKey = secretKeyBuilder.toString();//拼接secretKey : 2,4,7,9,12位，22位+小时
        }
        //加密token
        String secret = MtSecret.DesEnCrypt(token, secretKey);
        params.put("secret", secret == null ? "" : secret);
        params.put("timestamp", date.getTime() / 1000L);
        //组装设备信息
        String info = "";
        try {
            JSONObject infoJsonObj = new JSONObject();
            String imei = "";
            String iccid = "";
            if(DeviceInfo.hasPermission(context,"android.permission.READ_PHONE_STATE")){
                imei = DeviceInfo.getImei(context);
                iccid = DeviceInfo.getIccid(context);
            }
            infoJsonObj.put("imei", imei == null ? "" : imei);
            infoJsonObj.put("iccid", iccid == null ? "" : iccid);
            //获取广告ID
            String advertisingid = "";
            try {
                advertisingid = AdvertisingIdHelper.getInstance(context).getAdvertisingId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            infoJsonObj.put("advertsingid", advertisingid == null ? "" : advertisingid);
            ContentResolver contentResolver = context.getContentResolver();
            String androidId = (String) MethodAspect.getInstance().interceptAndroidId(new GpsSettingClosure(
                    new Object[]{
                            this,
                            contentResolver,
                            "android_id",
                            Factory.makeJP(getStringJoinPoint, this,
                                    null,
                                    contentResolver,
                                    "android_id")
                    }
            ).linkClosureAndJoinPoint(4096)
            );
            infoJsonObj.put("androidid", androidId == null ? "" : androidId);
            String mac = DeviceInfo.getMacAddress();
            infoJsonObj.put("mac", mac == null ? "" : mac);
            //接口添加经纬度
            infoJsonObj.put("lat", location.getLatitude());
            infoJsonObj.put("lng", location.getLongitude());
            info = infoJsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //加密data数据为info
        String infoData = MtSecret.DesEnCrypt(info, secretKey);
        //信息 并入参数
        params.put("info", infoData == null ? "" : infoData);
        return params;
    }

    static {
        ajc$preClinit();
    }

    public static final void requestLocationUpdates_aroundBody0(final GpsLocalizer gpsLocalizer, LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener locationListener, JoinPoint joinPoint) {
        locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener);
    }

    public static final String getString_aroundBody2(final GpsLocalizer gpsLocalizer, ContentResolver contentResolver, String name, JoinPoint joinPoint) {
        return Settings.System.getString(contentResolver, name);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GpsLocalizer.java", GpsLocalizer.class);
        requestUpdatesJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "requestLocationUpdates", "android.location.LocationManager", "java.lang.String:long:float:android.location.LocationListener", "provider:minTime:minDistance:listener", "", "void"), 136);
        getStringJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getString", "android.provider.Settings$System", "android.content.ContentResolver:java.lang.String", "resolver:name", "", "java.lang.String"), 287);
    }
}
