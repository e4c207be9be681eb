/*
 * Builds the share-channel display names for the available share platforms. getShareItemNames
 * walks the platform list from SharePlatformManager and drops the MEIPAI platform. It maps each
 * remaining platform's id through a fixed switch and keeps only non-empty results, preserving list
 * order. The single instance is created lazily by the nested Holder class.
 */
package com.seldaro.makeupbusiness;

import android.text.TextUtils;

import com.seldaro.makeupshare.platform.SharePlatform;
import com.seldaro.makeupshare.platform.SharePlatformManager;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelNames {

    /**
     * The JVM initialises Holder on first access, so the instance is created exactly once and
     * thread-safely without locking.
     */
    public static final class Holder {
        private static final ShareChannelNames instance = new ShareChannelNames();

        public static ShareChannelNames getInstance() {
            return instance;
        }
    }

    private ShareChannelNames() {}

    public static ShareChannelNames getInstance() {
        return Holder.getInstance();
    }

    /**
     * Ids outside the switch return an empty string, which getShareItemNames skips; a null id
     * would throw NullPointerException from the string switch.
     */
    private String getShareItemName(String shareId) {
        String shareItemName = "";
        switch (shareId) {
            case "wechat":
                shareItemName = "WeChat_Friend";
                break;
            case "wechattimeline":
                shareItemName = "WeChat_Moments";
                break;
            case "sina":
                shareItemName = "WeiBo";
                break;
            case "qq":
                shareItemName = "SHARE_ITEM_QQ";
                break;
            case "qzone":
                shareItemName = "QQ_Zone";
                break;
            case "facebook":
                shareItemName = "Facebook";
                break;
            case "instagram":
                shareItemName = "Instagram";
                break;
            case "twitter":
                shareItemName = "Twitter";
                break;
            case "line":
                shareItemName = "Line";
                break;
            case "meipai":
                shareItemName = "MeiPai";
                break;
        }
        return shareItemName;
    }

    private boolean isSupportedPlatform(SharePlatform platform) {
        if (platform == SharePlatform.MEIPAI) {
            return false;
        }
        return true;
    }

    /**
     * For example, a platform list holding one mapped id, MEIPAI and an unmapped id yields a
     * one-element array.
     */
    public String[] getShareItemNames() {
        List<SharePlatform> shareItems = SharePlatformManager.getInstance().getSharePlatforms(false);
        List<String> shareItemName = new ArrayList<>();
        for (SharePlatform shareItem : shareItems) {

            if (!isSupportedPlatform(shareItem)) {
                continue;
            }

            // 根据Id查名称
            String shareId = shareItem.getShareId();
            String name = getShareItemName(shareId);
            if (!TextUtils.isEmpty(name)) {
                shareItemName.add(name);
            }
        }

        return shareItemName.toArray(new String[shareItemName.size()]);
    }
}
