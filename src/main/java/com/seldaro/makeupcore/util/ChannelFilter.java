/*
 * Decides whether something may be shown in the user's country by comparing the string from
 * LocationStorage.getUserCountry with comma-separated code lists. isAllowedByMode treats one list
 * as a whitelist or a blacklist depending on a type flag. isAllowedByList takes separate hide and
 * show lists. A code matches when the current country string contains it as a substring.
 */
package com.seldaro.makeupcore.util;

import android.text.TextUtils;

import com.seldaro.makeupcore.location.LocationStorage;

/**
 * <p>Description:按照国家过滤</p>
 */
public class ChannelFilter {
    /**
     * 按国家屏蔽
     * @param type 屏蔽类型 1_白名单、2_黑名单
     * @param countrys 根据type,判断屏蔽名单
     * @return 是否可展示
     */
    public static boolean isAllowedByMode(int type, String countrys) {
        // A null list means there is no restriction, so display is allowed.
        if (countrys == null) {
            return true;
        }

        String currentCountry = LocationStorage.getUserCountry();
        String[] countrysArray = countrys.split(",");
        // Example: with currentCountry "CN" and countrys "US,CN", type 1 returns true at the
        // second code and type 2 returns false.
        if (countrysArray.length > 0 && type == 1 && !TextUtils.isEmpty(currentCountry)) {
            for (String countryCode : countrysArray) {
                if (currentCountry.contains(countryCode)) {
                    // 在白名单内
                    return true;
                }
            }
            // 在白名单外
            return false;
        } else if (countrysArray.length > 0 && type == 2 && !TextUtils.isEmpty(currentCountry)) {
            for (String countryCode : countrysArray) {
                if (currentCountry.contains(countryCode)) {
                    // 在黑名单内
                    return false;
                }
            }
            // 在黑名单外
            return true;
        } else {
            // Reached for a type other than 1 or 2, or when the current country is empty; display
            // is then allowed only if the list itself is empty.
            return TextUtils.isEmpty(countrys);
        }
    }

    /**
     * 根据List来决定是否可展示
     * @param disListStr 根据国家屏蔽,不展示
     * @param ablListStr 限根据国家展示
     * @return 是否可展示
     */
    public static boolean isAllowedByList(String disListStr, String ablListStr) {
        if (TextUtils.isEmpty(disListStr) && TextUtils.isEmpty(ablListStr)) {
            // 都为空时,直接展示
            return true;
        }

        String currentCountry = LocationStorage.getUserCountry();
        // The hide list wins: when it is set, the show list is never consulted.
        if (!TextUtils.isEmpty(disListStr)) {
            String[] countrysArray = disListStr.split(",");
            for (String countryCode : countrysArray) {
                if (currentCountry.contains(countryCode)) {
                    // 在不展示国家内
                    return false;
                }
            }
            // 在不展示国家外
            return true;
        } else if (!TextUtils.isEmpty(ablListStr)) {
            String[] countrysArray = ablListStr.split(",");
            for (String countryCode : countrysArray) {
                if (currentCountry.contains(countryCode)) {
                    // 在要展示国家内
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
