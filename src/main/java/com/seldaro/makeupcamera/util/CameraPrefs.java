/*
 * Reads and writes camera and beauty settings in one named preference store through PrefsUtils,
 * each setting under its own string key with a default in its getter. Enum-valued settings are
 * stored as ints (an enum's value field, getValue() or ordinal) and converted back through the
 * CamProperty get methods or values(), so each setter's mapping must match its getter. Face-lift
 * intensities use one key per part, built from a shared prefix. A few defaults depend on the
 * device model or a region check, and clearPreferences wipes the whole store.
 */
package com.seldaro.makeupcamera.util;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.storage.PrefsUtils;
import com.seldaro.makeupcamera.component.CameraRealTimeMakeupManager;
import com.seldaro.makeupcore.location.LocationChecker;

public class CameraPrefs {
    /**
     * Name of the single preference file that every key below lives in; changing it leaves all
     * previously stored settings unread.
     */
    private static final String CAMERA_PREFS_NAME = "MAKEUP_CAMERA";

    private static final String KEY_FLASH_MODE = "FLASH_MODE";
    private static final String KEY_ENABLE_REAL_TIME = "ENABLE_REAL_TIME";
    private static final String KEY_IS_NEED_FILL_LIGHT = "IS_NEED_FILL_LIGHT";
    private static final String KEY_SETTING_SELF_PHOTO_TYPE = "SELF_PHOTO_TYPE";
    private static final String KEY_SETTING_SELF_PHOTO_STORE = "AUTO_SAVE_ORIGINAL_PICTURE";
    private static final String KEY_BEAUTY_SOUND = "BEAUTY_SOUND";
    private static final String KEY_SETTING_SELF_TIME_FLASH_MODE = "SELF_FLASH_MODE";
    private static final String KEY_CAMERA_SHUTTER_SOUND = "CAMERA_SHUTTER_SOUND";
    private static final String KEY_SETTING_SHOW_WATER = "SETTING_SHOW_WATER";
    private static final String KEY_AUTO_FLIP_FRONT_PIC = "AUTO_FLIP_FRONT_PIC";
    private static final String KEY_SETTING_SELF_TIME_TOUCH_PHOTO = "SELF_TOUCH_PHOTO";
    private static final String KEY_FACE_LIFT_PART = "BEAUTY_PANEL_FACE_LIFT_PART";
    private static final String KEY_IS_CHECKED_BEAUTY = "IS_BEAUTY_PANEL_BEAUTY_CHECKED";
    private static final String KEY_PREVIEW_RATIO = "PREVIEW_RATIO";
    /**
     * Prefix for the per-part face-lift intensity keys, joined with FaceLiftPart.getPosition(); it
     * is used for every part, not just smoothing.
     */
    private static final String BEAUTY_SMOOTH = "BEAUTY_";
    private static final String KEY_BEAUTY_WHITNING_TEETH = "BEAUTY_WHITNING_TEETH";
    private static final String KEY_BEAUTY_DILUTEBLACKEYE = "BEAUTY_DILUTEBLACKEYE";
    private static final String KEY_BEAUTY_QUBANQUDOU = "BEAUTY_QUBANQUDOU";
    private static final String KEY_BEAUTY_BRISK = "BEAUTY_BRISK";
    private static final String CAMERA_QUICK = "CAMERA_QUICK";

    //FlashMode
    public static void setFlashMode(String flashMode) {
        PrefsUtils.putStringPref(CAMERA_PREFS_NAME, KEY_FLASH_MODE, flashMode);
    }

    /**
     * The default "off" equals FlashMode.CLOSE.sdkFlashMode, so with nothing stored the flash
     * starts closed.
     */
    public static String getFlashMode() {
        String mode = "off";
        return PrefsUtils.getStringPref(CAMERA_PREFS_NAME, KEY_FLASH_MODE, mode);
    }

    public static void setEnableRealTime(boolean enableRealTime) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, KEY_ENABLE_REAL_TIME, enableRealTime);
    }

    /**
     * Defaults to true, so the real-time effect is on until a value is saved.
     */
    public static boolean isEnableRealTime() {
        return PrefsUtils.getBooleanPrefOrDefault(CAMERA_PREFS_NAME, KEY_ENABLE_REAL_TIME, true);
    }

    public static void setNeedFillLight(boolean isNeedFillLight) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, KEY_IS_NEED_FILL_LIGHT, isNeedFillLight);
    }

    public static boolean isNeedFillLight() {
        return PrefsUtils.getBooleanPref(CAMERA_PREFS_NAME, KEY_IS_NEED_FILL_LIGHT, false);
    }

    //Delay
    public static void setDelayMode(CamProperty.DelayMode value) {
        // Stores DelayMode.value rather than the ordinal; getDelayMode relies on this when it maps
        // back through DelayMode.get.
        PrefsUtils.putIntPref(CAMERA_PREFS_NAME, KEY_SETTING_SELF_PHOTO_TYPE, value.value);
    }

    public static CamProperty.DelayMode getDelayMode() {
        CamProperty.DelayMode defaultValue = CamProperty.DelayMode.NORMAL;
        // The variable holds a DelayMode value, not a resource id; an unknown number becomes
        // NORMAL inside DelayMode.get.
        int resId = PrefsUtils.getIntPrefOrDefault(CAMERA_PREFS_NAME, KEY_SETTING_SELF_PHOTO_TYPE, defaultValue.value);
        return CamProperty.DelayMode.get(resId);
    }

    //FaceLift
    public static void setSelectedFaceLiftPart(CameraRealTimeMakeupManager.FaceLiftPart part) {
        // Stored as the enum ordinal, so reordering the FaceLiftPart constants changes what
        // already-saved numbers mean.
        int value = part.ordinal();
        PrefsUtils.putIntPref(CAMERA_PREFS_NAME, KEY_FACE_LIFT_PART, value);
    }

    public static CameraRealTimeMakeupManager.FaceLiftPart getFaceLiftPart() {
        int ordinal = CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH.ordinal();
        int value = PrefsUtils.getIntPrefOrDefault(CAMERA_PREFS_NAME, KEY_FACE_LIFT_PART, ordinal);
        // Indexes values() directly with the stored ordinal and defaults to SMOOTH when nothing is
        // stored; the stored number must be a valid ordinal, or values()[value] throws
        // ArrayIndexOutOfBoundsException.
        return CameraRealTimeMakeupManager.FaceLiftPart.values()[value];
    }

    public static int getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart part) {
        int defValue = part.getDefaultValue();
        // The key is the prefix plus the part's position, e.g. position 3 gives "BEAUTY_3"; when
        // nothing is stored, the part's own default intensity is returned.
        return PrefsUtils.getIntPrefOrDefault(CAMERA_PREFS_NAME, BEAUTY_SMOOTH + part.getPosition(), defValue);
    }

    public static void setFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart part, Integer intensity) {
        // A null part is ignored silently instead of throwing.
        if (part == null) {
            return;
        }

        if (intensity == null) {
            // A null intensity goes through the string setter with a null value under the same
            // key; this is the path resetFaceLiftParts uses for every part.
            PrefsUtils.putStringPref(CAMERA_PREFS_NAME, BEAUTY_SMOOTH + part.getPosition(), null);
        } else {
            PrefsUtils.putIntPref(CAMERA_PREFS_NAME, BEAUTY_SMOOTH + part.getPosition(), intensity);
        }
    }

    public static void setBeautyPanelBeautyChecked(boolean checked) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, KEY_IS_CHECKED_BEAUTY, checked);
    }

    public static boolean isBeautyPanelBeautyChecked() {
        // Defaults to true when the key is absent.
        return PrefsUtils.getBooleanPref(CAMERA_PREFS_NAME, KEY_IS_CHECKED_BEAUTY, true);
    }

    //previewRadio
    public static void setPreviewRatio(CamProperty.PreviewRatio ratio) {
        // Stores PreviewRatio.getValue() (0, 1 or 2), which getPreviewRatio maps back through
        // PreviewRatio.get.
        int value = ratio.getValue();
        PrefsUtils.putIntPref(CAMERA_PREFS_NAME, KEY_PREVIEW_RATIO, value);
    }

    public static CamProperty.PreviewRatio getPreviewRatio() {
        // FULL_SCREEN is used only when the key is absent; a stored but unknown value becomes _4_3
        // inside PreviewRatio.get.
        int def = CamProperty.PreviewRatio.FULL_SCREEN.getValue();
        int value = PrefsUtils.getIntPrefOrDefault(CAMERA_PREFS_NAME, KEY_PREVIEW_RATIO, def);
        return CamProperty.PreviewRatio.get(value);
    }

    public static void setSelfFlashMode(CamProperty.FlashMode flashMode) {
        PrefsUtils.putIntPref(CAMERA_PREFS_NAME, KEY_SETTING_SELF_TIME_FLASH_MODE, flashMode.value);
    }

    /**
     * Reads the self-timer flash mode, stored as FlashMode.value; an unknown number becomes CLOSE.
     */
    public static CamProperty.FlashMode getSelfFlashMode() {
        CamProperty.FlashMode defaultValue = CamProperty.FlashMode.CLOSE;
        int value = PrefsUtils.getIntPrefOrDefault(CAMERA_PREFS_NAME, KEY_SETTING_SELF_TIME_FLASH_MODE, defaultValue.value);
        CamProperty.FlashMode flashMode = CamProperty.FlashMode.get(value);
        // On these two device models a stored LIGHT is turned into CLOSE at read time; the saved
        // value itself is left as LIGHT.
        if ("SM-N9009".equals(DensityUtil.getDeviceModel())
                || "MI 3".equals(DensityUtil.getDeviceModel())) {
            if (CamProperty.FlashMode.LIGHT == flashMode) {
                return defaultValue;
            }
        }
        return flashMode;
    }

    public static void setCameraShutterSound(boolean isVoice) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, KEY_CAMERA_SHUTTER_SOUND, isVoice);
    }

    public static boolean isCameraShutterSound() {
        return PrefsUtils.getBooleanPref(CAMERA_PREFS_NAME, KEY_CAMERA_SHUTTER_SOUND, true);
    }

    public static void setBeautySound(boolean isVoice) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, KEY_BEAUTY_SOUND, isVoice);
    }

    public static boolean isBeautySound() {
        return PrefsUtils.getBooleanPrefOrDefault(CAMERA_PREFS_NAME, KEY_BEAUTY_SOUND, true);
    }

    public static void setShowWater(boolean isShowWater) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, KEY_SETTING_SHOW_WATER, isShowWater);
    }

    public static boolean isShowWater() {
        return PrefsUtils.getBooleanPrefOrDefault(CAMERA_PREFS_NAME, KEY_SETTING_SHOW_WATER, true);
    }

    public static void setAutoFlipFrontPic(boolean isAutoFlipFrontPic) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, KEY_AUTO_FLIP_FRONT_PIC, isAutoFlipFrontPic);
    }

    public static boolean isAutoFlipFrontPic() {
        // Defaults to true on every device except this one model, where flipping stays off unless
        // a value has been saved.
        return PrefsUtils.getBooleanPrefOrDefault(CAMERA_PREFS_NAME, KEY_AUTO_FLIP_FRONT_PIC, !"M032".equals(DensityUtil.getDeviceModel()));
    }


    public static void setSelfTouchPhoto(boolean isSelfTouchPhoto) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, KEY_SETTING_SELF_TIME_TOUCH_PHOTO, isSelfTouchPhoto);
    }

    public static boolean isSelfTouchPhoto() {
        return PrefsUtils.getBooleanPrefOrDefault(CAMERA_PREFS_NAME, KEY_SETTING_SELF_TIME_TOUCH_PHOTO, false);
    }

    public static void setAutoSaveOriginalPicture(boolean isAutoSaveOriginalPicture) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, KEY_SETTING_SELF_PHOTO_STORE, isAutoSaveOriginalPicture);
    }

    public static boolean isAutoSaveOriginalPicture() {
        return PrefsUtils.getBooleanPrefOrDefault(CAMERA_PREFS_NAME, KEY_SETTING_SELF_PHOTO_STORE, false);
    }

    public static void setBeautyWhitenTeeth(boolean auto) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, KEY_BEAUTY_WHITNING_TEETH, auto);
    }

    public static boolean isBeautyWhitenTeeth() {
        return PrefsUtils.getBooleanPrefOrDefault(CAMERA_PREFS_NAME, KEY_BEAUTY_WHITNING_TEETH, true);
    }

    public static void setCameraQuick(boolean value) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, CAMERA_QUICK, value);
    }

    public static boolean isCameraQuick() {
        return PrefsUtils.getBooleanPrefOrDefault(CAMERA_PREFS_NAME, CAMERA_QUICK, false);
    }

    public static void setBeautyDilutedBlackEye(boolean value) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, KEY_BEAUTY_DILUTEBLACKEYE, value);
    }

    public static boolean isBeautyDilutedBlackEye() {
        return PrefsUtils.getBooleanPrefOrDefault(CAMERA_PREFS_NAME, KEY_BEAUTY_DILUTEBLACKEYE, true);
    }

    public static void setBeautyQubanqudou(boolean value) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, KEY_BEAUTY_QUBANQUDOU, value);
    }

    public static boolean isBeautyQubanqudou() {
        return PrefsUtils.getBooleanPrefOrDefault(CAMERA_PREFS_NAME, KEY_BEAUTY_QUBANQUDOU, true);
    }

    public static void setBeautyBrisk(boolean value) {
        PrefsUtils.putBooleanPref(CAMERA_PREFS_NAME, KEY_BEAUTY_BRISK, value);
    }

    public static boolean isBeautyBrisk() {
        // The default comes from the region check on each read, so it can differ by region until a
        // value is saved.
        return PrefsUtils.getBooleanPrefOrDefault(CAMERA_PREFS_NAME, KEY_BEAUTY_BRISK, LocationChecker.isRegionTypeDefault());
    }

    /**
     * Resets eleven FaceLiftPart constants listed by name; a part added to the enum is not reset
     * unless it is also listed here.
     */
    public static void resetFaceLiftParts() {
        setFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH, null);
        setFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.WHITEN, null);
        setFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE, null);
        setFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE, null);
        setFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.CHIN, null);
        setFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.NOSE, null);
        setFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.MOUTH, null);
        setFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE, null);
        setFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE, null);
        setFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE, null);
        setFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE, null);
    }

    public static void clearPreferences() {
        // Removes every key in this store, including flash, ratio, delay and face-lift values.
        PrefsUtils.clearPrefs(BaseApplication.getApplication(), CAMERA_PREFS_NAME);
    }
}
