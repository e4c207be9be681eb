/*
 * Adds authentication fields to outgoing request parameters. attachSignature derives a key from
 * the request token and the current hour, encrypts the token with it and adds "secret" and
 * "timestamp". attachDeviceInfo calls attachSignature first and then encrypts a JSON of device
 * identifiers with the same key under "info". Both depend on urlParams already holding "token";
 * without it neither adds anything.
 */
package com.seldaro.makeupcore.util;

import android.text.TextUtils;

import com.seldaro.countrylocation.util.DeviceInfo;
import com.seldaro.countrylocation.util.TokenHasher;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupcore.net.UrlParams;
import com.seldaro.secret.MtSecret;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class RequestSigner {
    public static void attachDeviceInfo(UrlParams urlParams) {
        String signature = attachSignature(urlParams);
        // A null key means there was no token, so no signature or info is added.
        if (signature == null) return;
        String info = "";
        try {
            JSONObject jsonObj = new JSONObject();
            String imei = DensityUtil.getImei();
            jsonObj.put("imei", imei != null ? imei : "");
            String mac = DeviceInfo.getMacAddress();
            String iccid = DeviceInfo.getIccid(BaseApplication.getApplication());
            jsonObj.put("iccid", iccid != null ? iccid : "");
            jsonObj.put("mac", mac != null ? mac : "");
            // If building the JSON throws, info stays "" and that empty string is still encrypted
            // and sent.
            info = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String des = MtSecret.DesEnCrypt(info, signature);
        urlParams.putString("info", des != null ? des : "");
    }

    /**
     * 往请求参数中加入timestamp + secret签名信息
     *
     * @return 使用的DES密钥
     */
    public static String attachSignature(UrlParams urlParams) {
        String token=urlParams.getValue("token");
        // Null or empty token returns null before any parameter is written.
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        String key;
        String md5 = TokenHasher.hash(token);
        StringBuffer sbKey = new StringBuffer();
        // Takes characters 2, 4, 7, 9, 12 and 22 of the hash string, so the hash must be at least
        // 23 characters long or charAt throws.
        sbKey.append(md5.charAt(2)).append(md5.charAt(4)).append(md5.charAt(7))
                .append(md5.charAt(9)).append(md5.charAt(12)).append(md5.charAt(22));
        long currentTime = System.currentTimeMillis();
        long timestamp = currentTime / 1000;
        Debug.debug("RequestParametersUtil", "timestamp值：" + timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // Two-digit hour in GMT+08. For example, 14:30 there gives "14", so the key is the six
        // chosen characters plus "14", eight characters in total. The key changes every hour.
        String t = formatter.format(new Date(currentTime));// 东八区
        key = sbKey.toString() + t;
        String des = MtSecret.DesEnCrypt(token, key);
        urlParams.putString("secret", des);
        // Timestamp is in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        urlParams.putLong("timestamp", timestamp);
        return key;
    }
}
