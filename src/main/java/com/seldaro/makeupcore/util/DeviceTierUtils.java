/*
 * Classifies the device into tiers from total memory and the screen's short side. Each flag is
 * computed once and cached in a static Boolean that stays null until it is first asked for.
 */
package com.seldaro.makeupcore.util;

import com.seldaro.library.util.aspect.DensityUtil;

/**
 * 手机等级
 */
public class DeviceTierUtils {
    private static Boolean smallScreen;
    private static Boolean highEnd;

    /**
     * 触发一次等级检测，结果会被缓存
     */
    public static void checkDeviceLevel() {
        isSmallScreen();
        isHighEnd();
    }

    /**
     * 内存 < 1024MB
     */
    public static boolean isSmallScreen() {
        if (smallScreen == null) {
            smallScreen = MemoryUtil.readTotalMemoryMb() < 1024;
        }
        return smallScreen;
    }

    /**
     * 既不是小内存手机，也不是高配置手机
     */
    public static boolean isLowEnd() {
        // True for the middle tier: memory is at least 1024 MB but the high-end test fails. For
        // example, 2048 MB with any screen size counts as middle tier.
        return !isSmallScreen() && !isHighEnd();
    }

    /**
     * 内存 >= 3076MB, 短边像素 >= 1080
     */
    public static boolean isHighEnd() {
        if (highEnd == null) {
            highEnd = (MemoryUtil.readTotalMemoryMb() >= 3076) && (DensityUtil.getScreenShortSide() >= 1080);
        }
        return highEnd;
    }
}
