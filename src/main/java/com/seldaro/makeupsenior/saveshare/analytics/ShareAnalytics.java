/*
 * Sends share-page analytics events through AnalyticsAgent; each static method fires one fixed
 * event name, and the banner and compare methods attach a one-entry parameter map.
 */
package com.seldaro.makeupsenior.saveshare.analytics;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.analytics.EventType;

import java.util.HashMap;

import unnamed.SqlHelper;

/**
 * 保存分享页相关的统计
 */
public class ShareAnalytics
{

    /**
     * 进入分享页点击下一步的次数
     */
    public static void logShareNext()
    {
        AnalyticsAgent.logEvent("editor_share_next", EventType.ACTION);
    }

    /**
     * 分享页小秀秀相关统计
     */
    public static void logShareXiuxiu()
    {
        AnalyticsAgent.logEvent("editor_share_xiuxiu",EventType.ACTION);
    }

    /**
     * 进入分享页点击分享，然后点击回到首页
     */
    public static void logShareHome()
    {
        AnalyticsAgent.logEvent("editor_share_home",EventType.ACTION);
    }

    /**
     * 分享页面banner广告展示量统计
     */
    public static void logBannerShow(String num)
    {
        // Capacity 1 because the map carries exactly one entry: the caller-supplied count string,
        // passed through unchanged.
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("Banner展示量", num);
        AnalyticsAgent.logEvent("ad_share_bottom_show", map);
    }

    /**
     * 分享页面banner广告点击量统计
     */
    public static void logBannerClick(String num)
    {
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("Banner点击量", num);
        AnalyticsAgent.logEvent("ad_share_bottom_click",map);
    }

    /**
     * 高级美妆保存分享页的前后对比统计
     */
    public static void logPictureCompare()
    {
        // The single location entry is built through SqlHelper, and unlike the banner events this
        // call also passes EventType.ACTION along with the map.
        HashMap<String, String> map = SqlHelper.newHashMap(1, "位置", "高级美妆保存分享页");
        AnalyticsAgent.logEvent("universal_picture_compare", EventType.ACTION, map);
    }

}
