/*
 * Defines the fixed set of share targets as constants of a class with a private constructor, so
 * platforms are compared by identity, as supportsLink and the list filters do. ALL gives the
 * default order and is the only table fromShareId searches, so a new constant must also be added
 * there to be found by its id.
 */
package com.seldaro.makeupshare.platform;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * A place a picture or a link can be shared to: its id (as the online platform list names it),
 * its shown name, its icon, and the package of the app that receives it (null: Android's chooser).
 */
public final class SharePlatform {
    public static final SharePlatform INSTAGRAM = new SharePlatform("instagram", "Instagram", R.drawable.share_platform_instagram, "com.instagram.android");
    public static final SharePlatform FACEBOOK = new SharePlatform("facebook", "Facebook", R.drawable.share_platform_facebook, "com.facebook.katana");
    public static final SharePlatform TWITTER = new SharePlatform("twitter", "Twitter", R.drawable.share_platform_twitter, "com.twitter.android");
    public static final SharePlatform LINE = new SharePlatform("line", "Line", R.drawable.share_platform_line, "jp.naver.line.android");
    public static final SharePlatform WECHAT = new SharePlatform("wechat", "WeChat", R.drawable.share_platform_wechat, "com.tencent.mm");
    /**
     * Shares the package and icon of WECHAT; only the id and the shown name tell the two entries
     * apart.
     */
    public static final SharePlatform WECHAT_TIMELINE = new SharePlatform("wechattimeline", "Moments", R.drawable.share_platform_wechat, "com.tencent.mm");
    public static final SharePlatform QQ = new SharePlatform("qq", "QQ", R.drawable.share_platform_qq, "com.tencent.mobileqq");
    public static final SharePlatform QZONE = new SharePlatform("qzone", "Qzone", R.drawable.share_platform_qq, "com.qzone");
    public static final SharePlatform SINA = new SharePlatform("sina", "Weibo", R.drawable.share_platform_sina, "com.sina.weibo");
    public static final SharePlatform MEIPAI = new SharePlatform("meipai", "Meipai", R.drawable.share_platform_meipai, "com.meitu.meipaimv");
    /**
     * The only entry with a null package; SharePlatformManager removes it from stored lists and
     * appends it at the end when asked.
     */
    public static final SharePlatform MORE = new SharePlatform("more", "More", R.drawable.share_platform_more, null);

    /** Every platform, in the order they are offered when no online list says otherwise. */
    static final SharePlatform[] ALL = {INSTAGRAM, FACEBOOK, TWITTER, LINE, WECHAT, WECHAT_TIMELINE, QQ, QZONE, SINA, MEIPAI, MORE};

    private final String shareId;
    private final String platformName;
    private final int icon;
    private final String packageName;

    private SharePlatform(String shareId, String platformName, int icon, String packageName) {
        this.shareId = shareId;
        this.platformName = platformName;
        this.icon = icon;
        this.packageName = packageName;
    }

    public String getShareId() {
        return shareId;
    }

    public String getPlatformName() {
        return platformName;
    }

    /** The icon shown in the share list. */
    public int getTryShareIcon() {
        return icon;
    }

    /** The receiving app's package; null hands the share to Android's chooser. */
    public String getPackageName() {
        return packageName;
    }

    /** Whether the platform takes a link (text); Instagram takes only pictures. */
    public boolean supportsLink() {
        return this != INSTAGRAM;
    }

    /**
     * Linear search over ALL with an exact, case-sensitive id match; returns null when nothing
     * matches, including for a null id, since equals is called on each constant's id. Example:
     * "wechattimeline" gives WECHAT_TIMELINE, while "WeChat" gives null.
     */
    public static SharePlatform fromShareId(String shareId) {
        for (SharePlatform platform : ALL) {
            if (platform.shareId.equals(shareId)) {
                return platform;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Returns the id, so logging or concatenating a platform shows, for example, "qzone"
        // rather than the shown name.
        return shareId;
    }
}
