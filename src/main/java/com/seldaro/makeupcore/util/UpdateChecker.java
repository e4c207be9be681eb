/*
 * Answers channel and review checks from the build's channel id in ConfigManager and from values
 * stored in MakeupPrefs. isVersionBlocked and isApkUrl act only for channels whose id contains
 * "google". isChannelAllowed matches the exact channel id against comma-separated allow and deny
 * lists.
 */
package com.seldaro.makeupcore.util;

import android.text.TextUtils;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.system.AppUtils;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.modular.prefs.MakeupPrefs;

public class UpdateChecker {
    public static boolean isVersionBlocked() {
        if (!isGoogleChannel()) { //只有google渠道才判断
            return true;
        }
        if (MakeupPrefs.isAuditOpen()) {
            return true;
        }
        // Returns false only when the stored version string parses to the installed version code.
        // parseInt throws NumberFormatException on non-numeric text.
        String versionCode = MakeupPrefs.getAuditVersion();
        if (TextUtils.isEmpty(versionCode)) { //versionCode下发为空
            return true;
        }
        int serviceVersionCode = Integer.parseInt(versionCode);
        int localVersionCode = AppUtils.getVersionCode();

        return localVersionCode != serviceVersionCode; //本地versionCode和服务器下发的不等 展示
    }

    public static boolean isApkUrl(String url) {
        // lastIndexOf > 0 accepts ".apk" anywhere after the first character, not only at the end,
        // so a URL with ".apk" before a query string also passes.
        return isGoogleChannel() && !TextUtils.isEmpty(url) && url.lastIndexOf(".apk") > 0;
    }

    public static boolean isGoogleChannel() {
        return ConfigManager.getConfig().getChannelId().contains("google");
    }

    /**
     *
     * @param allow 允许云端展示的渠道名集合
     * @param notAllow 不允许云端展示的渠道名集合
     * @return 是否可展示
     */
    public static boolean isChannelAllowed(String allow, String notAllow) {
        try {
            String[] allowArray = null;
            String[] notAllowArray = null;
            boolean isAuditValid;
            if (!TextUtils.isEmpty(allow)) {
                allowArray = allow.split(",");
            }

            if (!TextUtils.isEmpty(notAllow)) {
                notAllowArray = notAllow.split(",");
            }

            String channelName = ConfigManager.getConfig().getChannelId();
            // The allow list takes precedence: when it is set, the deny list is ignored and only
            // the listed channels pass.
            if (allowArray != null) { //如果配置了允许展示的话，看走的包是否属于允许展示的渠道
                isAuditValid = false;

                // Matching uses equals with no trimming, so in "a, b" the second entry is " b" and
                // does not match channel "b".
                for (String channelNameForAudit : allowArray) {
                    if (channelNameForAudit.equals(channelName)) {
                        isAuditValid = true;
                        break;
                    }
                }
            } else {
                isAuditValid = true;
                if (notAllowArray != null) { //如果配置了不允许展示的话，看走的包是否属于不允许展示的渠道
                    String[] channels = notAllowArray;
                    int count = notAllowArray.length;
                    for (int i = 0; i < count; ++i) {
                        String channelNameForNotAudit = channels[i];
                        if (channelNameForNotAudit.equals(channelName)) { //如果属于不允许展示的渠道，就不允许展示了
                            isAuditValid = false;
                            break;
                        }
                    }
                }
            }
            return isAuditValid;
        } catch (Exception e) {
            // Any exception is logged, and display is then allowed.
            Debug.error(e);
        }
        return true;
    }
}
