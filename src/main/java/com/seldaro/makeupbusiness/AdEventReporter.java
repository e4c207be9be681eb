/*
 * Logs a named ad event to the shared tracker with the ad id attached as a parameter.
 */
package com.seldaro.makeupbusiness;

import android.text.TextUtils;

import com.seldaro.makeupcore.analytics.CompositeTracker;

import java.util.HashMap;

import unnamed.SqlHelper;

public class AdEventReporter {
    public static void reportAdEvent(String eventName,String adId){
        // A null or empty adId is replaced by a fixed fallback value.
        HashMap<String, String> params = SqlHelper.newMap(8, "广告id", TextUtils.isEmpty(adId) ? "无" : adId);
        CompositeTracker.getInstance().logEvent(eventName,params);
    }
}
