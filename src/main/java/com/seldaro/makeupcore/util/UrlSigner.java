/*
 * Signs request URLs with SigEntity.generatorSig over a path and the request's parameter values.
 * signUrl appends sig, sigVersion and sigTime to the URL itself, while signUrlParams adds them to
 * the params map. Both put the token into params as "Access-Token" only for the signing and then
 * remove it, which changes the caller's map.
 */
package com.seldaro.makeupcore.util;

import android.net.Uri;
import android.text.TextUtils;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.secret.SigEntity;

import java.util.HashMap;

public class UrlSigner {
    /**
     * 1.url不为空
     * 2.params不为空
     * 3.将Access-Token token放入参数 以用于sig签名
     * 4.取出所有value的值 并以String[]的方式传入
     * 5.以url的path(去掉开头的/)生成sig相关的参数 后追加到url中
     * 6.如果token非空 需要将Access-Token token删除
     */
    public static String signUrl(String url, String token, HashMap<String, String> params) {
        if (!TextUtils.isEmpty(url) && params != null && !params.isEmpty()) {
            boolean hasToken = !TextUtils.isEmpty(token);
            if (hasToken) {
                //如果包含token 参数中添加一个token
                params.put("Access-Token", token);
            }

            // Only the values are passed, in the map's iteration order; the keys are not part of
            // the input.
            String[] values = params.values().toArray(new String[0]);
            // The path without its leading slash is signed, or the whole URL when it has no path.
            String path = Uri.parse(url).getPath();
            SigEntity entity = SigEntity.generatorSig(
                    !TextUtils.isEmpty(path) ? path.substring(1) : url, values, "YOUR_SIG_KEY",
                    BaseApplication.getApplication());

            // The suffix is appended with '&', so url is expected to already contain a query
            // string.
            String postfix = "&sig=" + String.valueOf(entity.sig) +
                    "&sigVersion=" + entity.sigVersion +
                    "&sigTime=" + entity.sigTime;
            url = url + postfix;
            if (hasToken) {
                params.remove("Access-Token");
            }
        }
        return url;
    }

    public static void signUrlParams(String url, String token, HashMap<String, String> params, String sigKey) {
        if (!TextUtils.isEmpty(url) && params != null && !params.isEmpty()) {
            boolean hasToken = !TextUtils.isEmpty(token);
            if (hasToken) {
                params.put("Access-Token", token);
            }

            String[] values = params.values().toArray(new String[0]);
            //拿到host
            String host = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(host)) {
                //拿到host后的/的位置
                int hostEnd = url.indexOf(host) + host.length();
                int _slash = url.indexOf("/", hostEnd) + 1;

                if (_slash <= url.length()) {
                    url = url.substring(_slash);
                }
            }
            // An empty sigKey falls back to the same built-in key that signUrl uses.
            if (TextUtils.isEmpty(sigKey)) {
                sigKey = "YOUR_SIG_KEY";
            }
            SigEntity entity = SigEntity.generatorSig(
                    url, values, sigKey,
                    BaseApplication.getApplication());

            params.put("sig", entity.sig);
            params.put("sigVersion", entity.sigVersion);
            params.put("sigTime", entity.sigTime);
            if (hasToken) {
                params.remove("Access-Token");
            }
        }
    }
}
