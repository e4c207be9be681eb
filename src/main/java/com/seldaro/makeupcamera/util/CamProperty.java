/*
 * Defines the fixed option sets the camera code persists and maps back from integers: flash,
 * self-timer delay and preview aspect ratio. Each enum carries a stored int plus drawable, string
 * or camera-size data. A static get(int) scans values() for that int and falls back to a default
 * constant when nothing matches, so a stored number always yields a usable constant. PreviewRatio
 * also builds its camera size settings and a device-tier-dependent maximum render size once, when
 * the enum class is first initialized.
 */
package com.seldaro.makeupcamera.util;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeup.library.camerakit.PreviewSizeSelector;
import com.seldaro.makeupcore.util.ActivityUtils;
import com.seldaro.makeupcore.util.DeviceTierUtils;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class CamProperty {

    /**
     * Only the stored values 0 and 3 are defined; sdkFlashMode is the string handed to the camera
     * SDK, and "off" matches the default that CameraPrefs.getFlashMode returns.
     */
    public enum FlashMode {
        CLOSE(0, R.drawable.camera_flash_off_ibtn_normal, "off"),
        LIGHT(3, R.drawable.camera_flash_always_ibtn_normal, "torch");

        public int value;
        public int resId;
        public String sdkFlashMode;

        FlashMode(int value, int resId, String sdkFlashMode) {
            this.value = value;
            this.resId = resId;
            this.sdkFlashMode = sdkFlashMode;
        }

        /**
         * Scans both constants by value; e.g. get(3) returns LIGHT, while get(1) or any other
         * unknown number returns CLOSE.
         */
        public static FlashMode get(int value) {
            FlashMode[] modes = values();
            for (int i = 0; i < 2; i++) {
                FlashMode mode = modes[i];
                if (mode.value == value) {
                    return mode;
                }
            }

            return CLOSE;
        }
    }

    public enum DelayMode {
        /**
         * The last argument, delayedMode, equals value for all three constants; statisticsValue is
         * a reporting label, not a duration.
         */
        NORMAL(0, R.string.setting_delay_close, R.drawable.camera_later_off_ibtn_sel, "延时关", 0),

        TIMING_3(1, R.string.setting_delay_three, R.drawable.camera_later_three_ibtn_sel, "3s", 1),

        TIMING_6(2, R.string.setting_delay_six, R.drawable.camera_later_six_ibtn_sel, "6s", 2);

        public int value;
        public int checkTipTextId;
        public int resId;
        public String statisticsValue;
        public int delayedMode;

        DelayMode(int value, int checkTipTextId, int resId, String statisticsValue, int delayedMode) {
            this.value = value;
            this.checkTipTextId = checkTipTextId;
            this.resId = resId;
            this.statisticsValue = statisticsValue;
            this.delayedMode = delayedMode;
        }

        /**
         * An unknown stored number, such as 5, falls back to NORMAL, so the timer is off rather
         * than the lookup failing.
         */
        public static DelayMode get(int value) {
            DelayMode[] modes = DelayMode.values();
            for (int i = 0; i < 3; i++) {
                DelayMode mode = modes[i];
                if (mode.value == value) {
                    return mode;
                }
            }
            return NORMAL;
        }

    }

    public enum PreviewRatio {

        /**
         * Constants are built in declaration order, so _4_3 already exists when _1_1 reads
         * _4_3.mMaxRenderSize; reordering them would break that. Static helper methods, unlike
         * static fields, can be called here while the constants are being constructed.
         */
        _4_3(0, new PreviewSizeSelector.CameraSettings(MTCamera.CoverMode.RATIO_4_3).setPreviewSize(new MTCamera.CameraSize(1920, 1440)).build(), getMaxRenderSize_4_3(), "4:3"),

        /**
         * 1:1 asks for the same 1920x1440 preview as 4:3, shares its max render size, and passes
         * the top margin from getPreviewMarginTopFor_1_1 through setRotation.
         */
        _1_1(1, new PreviewSizeSelector.CameraSettings(MTCamera.CoverMode.RATIO_1_1).setPreviewSize(new MTCamera.CameraSize(1920, 1440)).setRotation(getPreviewMarginTopFor_1_1()).build(), _4_3.mMaxRenderSize, "1:1"),

        FULL_SCREEN(2, new PreviewSizeSelector.CameraSettings(MTCamera.CoverMode.FULL_SCREEN).setPreviewSize(new MTCamera.CameraSize(1920, 1080)).build(), getMaxRenderSize_16_9(), "全屏");

        /**
         * The small-screen check runs first, so a device that is both small-screen and low-end
         * gets 864x480.
         */
        private static MTCamera.CameraSize getMaxRenderSize_16_9() {
            if (DeviceTierUtils.isSmallScreen()) {
                return new MTCamera.CameraSize(864, 480);
            }
            if (DeviceTierUtils.isLowEnd()) {
                return new MTCamera.CameraSize(960, 540);
            }
            return new MTCamera.CameraSize(1280, 720);
        }

        private static MTCamera.CameraSize getMaxRenderSize_4_3() {
            if (DeviceTierUtils.isSmallScreen()) {
                return new MTCamera.CameraSize(800, 600);
            }
            if (DeviceTierUtils.isLowEnd()) {
                return new MTCamera.CameraSize(960, 720);
            }
            return new MTCamera.CameraSize(1280, 960);
        }

        /**
         * 1:1 预览在 4:3 区域内居中时的顶部边距（含状态栏高度）
         */
        private static int getPreviewMarginTopFor_1_1(){
            int screenWidth = DensityUtil.getScreenWidth();
            int statusHeight = ActivityUtils.getStatusBarHeight(BaseApplication.getApplication());
            // Height of a 4:3 area as wide as the screen; e.g. width 1080 gives 1440, margin (1440
            // - 1080) / 2 = 180, and with a 60 px status bar the method returns 240.
            int screentHeight = screenWidth * 4 / 3;

            int margin = (screentHeight - screenWidth) / 2;
            return statusHeight + margin;
        }

        private int mValue;
        private PreviewSizeSelector.SettingsHolder mCameraSizeConfig;
        private MTCamera.CameraSize mMaxRenderSize;
        private String mStatisticsValue;

        PreviewRatio(int value, PreviewSizeSelector.SettingsHolder cameraSizeConfig, MTCamera.CameraSize maxRenderSize, String mStatisticsValue) {
            this.mValue = value;
            this.mCameraSizeConfig = cameraSizeConfig;
            this.mMaxRenderSize = maxRenderSize;
            this.mStatisticsValue = mStatisticsValue;
        }

        /**
         * Falls back to _4_3 on an unknown value, whereas CameraPrefs uses FULL_SCREEN as its
         * default when nothing is stored at all.
         */
        public static PreviewRatio get(int value) {
            PreviewRatio[] ratios = values();
            for (int i = 0; i < 3; i++) {
                PreviewRatio ratio = ratios[i];
                if (ratio.mValue == value) {
                    return ratio;
                }
            }
            return _4_3;
        }

        public PreviewSizeSelector.SettingsHolder getCameraSizeConfig() {
            return mCameraSizeConfig;
        }

        public MTCamera.CameraSize getMaxRenderSize() {
            return mMaxRenderSize;
        }

        public String getStatisticsValue() {
            return mStatisticsValue;
        }

        public int getValue() {
            return mValue;
        }
    }
}
