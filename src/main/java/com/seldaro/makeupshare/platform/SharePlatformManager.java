/*
 * Builds the share list from the database order each time it is asked: storedOrDefault maps stored
 * ids to constants, then getPlatforms filters them and places MORE last. Nothing is cached, so
 * every call reads the database again. The other public list methods all delegate to getPlatforms
 * with withLink false.
 */
package com.seldaro.makeupshare.platform;

import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.SharePlatformBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which platforms the share lists offer: those of the online list stored in the database (in its
 * order), or every platform when none is stored; "more" (Android's chooser) closes each list.
 */
public final class SharePlatformManager {
    private static final SharePlatformManager INSTANCE = new SharePlatformManager();

    private SharePlatformManager() {
    }

    public static SharePlatformManager getInstance() {
        return INSTANCE;
    }

    /** The platforms in order; withLink drops those that cannot take a link, withMore adds "more". */
    public List<SharePlatform> getPlatforms(boolean withLink, boolean withMore) {
        List<SharePlatform> result = new ArrayList<>();
        for (SharePlatform platform : storedOrDefault()) {
            // MORE is always skipped here so that it appears at most once and only at the end.
            // With withLink set, platforms that take only pictures drop out.
            if (platform == SharePlatform.MORE || (withLink && !platform.supportsLink())) {
                continue;
            }
            result.add(platform);
        }
        if (withMore) {
            result.add(SharePlatform.MORE);
        }
        return result;
    }

    /** The platforms for a picture, with "more" when asked. */
    public List<SharePlatform> getPlatforms(boolean withMore) {
        return getPlatforms(false, withMore);
    }

    public List<SharePlatform> getSharePlatforms(boolean withMore) {
        return getPlatforms(false, withMore);
    }

    public List<SharePlatform> getEnabledPlatforms(boolean withMore) {
        return getPlatforms(false, withMore);
    }

    public List<SharePlatform> getAllPlatforms() {
        return getPlatforms(false, true);
    }

    /**
     * Ids the code does not know are skipped, and a repeated id keeps its first place. For
     * example, stored ["qq","foo","qq","sina"] yields [QQ, SINA]. A stored list made only of
     * unknown ids gives an empty list rather than the default.
     */
    private List<SharePlatform> storedOrDefault() {
        List<SharePlatformBean> stored = MakeupDbManager.loadSharePlatforms();
        if (stored == null || stored.isEmpty()) {
            // Arrays.asList gives a fixed-size view of ALL; getPlatforms only iterates over it.
            return Arrays.asList(SharePlatform.ALL);
        }
        List<SharePlatform> result = new ArrayList<>();
        for (SharePlatformBean bean : stored) {
            SharePlatform platform = SharePlatform.fromShareId(bean.getPlat());
            if (platform != null && !result.contains(platform)) {
                result.add(platform);
            }
        }
        return result;
    }
}
