/*
 * Logs app-wide user actions straight to AnalyticsAgent, bypassing CompositeTracker and the extra
 * fields that FirebaseTracker adds. Most methods take one string and send it under a fixed Chinese
 * key, in a map sized for its entries.
 */
package com.seldaro.makeupcore.analytics.events;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.analytics.EventType;

import java.util.HashMap;

import unnamed.SqlHelper;

public class UniversalEvents {

    /**
     * 精修按钮的点击情况
     */
    public static void logFinetuneClick() {
        // Sent with an EventType and no parameters, unlike the other events here.
        AnalyticsAgent.logEvent("universal_finetune_click", EventType.ACTION);
    }

    /**
     * 好物按钮点击
     *
     * @param entrance 入口
     */
    public static void logGoodiesEnter(String entrance) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("入口", entrance);
        AnalyticsAgent.logEvent("universal_goodies_enter", params);
    }


    public static void logMakeupDownload(String moduleId, String makeupId) {
        HashMap<String, String> params = new HashMap<>(1);
        // The module id is itself the key, so the parameter name changes per module; for example,
        // module 12 with makeup 340 sends {12=340}.
        params.put(moduleId, makeupId);
        AnalyticsAgent.logEvent("universal_makeup_download", params);
    }

    /**
     * @param makeupName 要删除的妆容名称
     */
    public static void logManageDelete(String makeupName, boolean isLiked) {
        // The map comes from SqlHelper.newMap holding the deleted name, and the favourite flag is
        // then added as a yes or no value.
        HashMap<String, String> params = SqlHelper.newMap(2, "删除妆容", makeupName);
        params.put("是否为我最爱", isLiked ? "是" : "否");
        AnalyticsAgent.logEvent("universal_manage_delete", params);
    }

    public static void logMakeupManage(String resource) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("入口", resource);
        AnalyticsAgent.logEvent("universal_makeupmanage", params);
    }

    public static void logFavoriteConfirm(String makeupName) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("最爱妆容", makeupName);
        AnalyticsAgent.logEvent("universal_favorite_confirm", params);
    }

    public static void logFavoriteDiscard(String makeupName) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("取消妆容", makeupName);
        AnalyticsAgent.logEvent("universal_favorite_discard", params);
    }

    /**
     * 拍照失败，记录来源
     */
    public static void logTakePictureFail(String fromSource) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("来源", fromSource);
        AnalyticsAgent.logEvent("take_picture_fail", params);
    }
}
