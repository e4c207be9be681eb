/*
 * Camera parameter provider that chooses picture size, preview size, flash mode and default camera
 * for MTCamera, using a CameraSettings object reached through a SettingsHolder. configPictureSize
 * does the search. It picks a picture near the requested aspect ratio, then a preview whose ratio
 * matches that picture. If no preview fits, it retries both searches at 4:3, and it stores the
 * preview in selectedSize. configPreviewSize only returns and reports that stored value, so it
 * relies on configPictureSize having run first. The facing string picks the flash mode name and is
 * returned as the default camera.
 */
package com.seldaro.makeup.library.camerakit;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.MTCameraSizePicker;

import java.util.List;

public class PreviewSizeSelector extends MTCamera.ParamsProvider {
    private String backFacingName;
    private PreviewSizeCallback callback;
    private String facing;
    private String frontFacingName;
    private SettingsHolder settings;
    /**
     * Written only by configPictureSize and read by configPreviewSize. It is null until a picture
     * search has run.
     */
    private MTCamera.PreviewSize selectedSize;

    public interface PreviewSizeCallback {
        void onSizeSelected(MTCamera.PreviewSize previewSize);
    }

    /**
     * The private constructor means a holder can only come from CameraSettings.build(). build()
     * wraps that same settings object, so later setter calls on it still show through the holder.
     */
    public static class SettingsHolder {
        private CameraSettings settings;

        private SettingsHolder(CameraSettings cameraSettings) {
            this.settings = cameraSettings;
        }

        public static CameraSettings getSettings(SettingsHolder settingsHolder) {
            return settingsHolder.settings;
        }

        public MTCamera.AspectRatio getAspectRatio() {
            return CameraSettings.getAspectRatio(this.settings);
        }

        public int getRotation() {
            return CameraSettings.getRotation(this.settings);
        }
    }

    public static class CameraSettings {
        private MTCamera.AspectRatio aspectRatio;
        private MTCamera.CameraSize pictureSize;
        private MTCamera.CameraSize previewSize;
        /**
         * Passed as the limit argument of pickSize: the picture search gets maxHeight and the
         * preview search gets maxWidth.
         */
        private int maxWidth = 100;
        private int maxHeight = 100;
        /**
         * Largest absolute difference allowed between two width/height ratios. For example, 1.76
         * against 16:9 (about 1.778) is within it.
         */
        private float tolerance = 0.05f;
        /**
         * Besides getRotation, this value is copied into layoutConfig.spacing by
         * configPreviewParams.
         */
        private int rotation;

        public CameraSettings(MTCamera.AspectRatio aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public static int getRotation(CameraSettings cameraSettings) {
            return cameraSettings.rotation;
        }

        public static MTCamera.AspectRatio getAspectRatio(CameraSettings cameraSettings) {
            return cameraSettings.aspectRatio;
        }

        public static float getTolerance(CameraSettings cameraSettings) {
            return cameraSettings.tolerance;
        }

        public static int getMaxHeight(CameraSettings cameraSettings) {
            return cameraSettings.maxHeight;
        }

        public static int getMaxWidth(CameraSettings cameraSettings) {
            return cameraSettings.maxWidth;
        }

        public static MTCamera.CameraSize getPreviewSize(CameraSettings cameraSettings) {
            return cameraSettings.previewSize;
        }

        public static MTCamera.CameraSize getPictureSize(CameraSettings cameraSettings) {
            return cameraSettings.pictureSize;
        }

        public CameraSettings setPreviewSize(MTCamera.CameraSize cameraSize) {
            this.previewSize = cameraSize;
            return this;
        }

        public CameraSettings setMaxWidth(int value) {
            this.maxWidth = value;
            return this;
        }

        public CameraSettings setMaxHeight(int value) {
            this.maxHeight = value;
            return this;
        }

        public CameraSettings setPictureSize(MTCamera.CameraSize cameraSize) {
            this.pictureSize = cameraSize;
            return this;
        }

        public CameraSettings setRotation(int value) {
            this.rotation = value;
            return this;
        }

        public SettingsHolder build() {
            return new SettingsHolder(this);
        }
    }

    /**
     * A null facing counts as front-facing.
     */
    private boolean isFrontFacing() {
        String facing = this.facing;
        return facing == null || "FRONT_FACING".equals(facing);
    }

    @Override
    public MTCamera.LayoutConfig configPreviewParams(MTCamera.LayoutConfig layoutConfig) {
        layoutConfig.horizontalGravity = 1;
        layoutConfig.spacing = CameraSettings.getRotation(SettingsHolder.getSettings(this.settings));
        layoutConfig.aspectRatio = CameraSettings.getAspectRatio(SettingsHolder.getSettings(this.settings));
        return layoutConfig;
    }

    @Override
    public MTCamera.PreviewSize configPreviewSize(MTCamera.CameraInfo cameraInfo, MTCamera.PictureSize pictureSize) {
        PreviewSizeCallback previewSizeCallback = this.callback;
        if (previewSizeCallback != null) {
            // The callback gets whatever is stored, which is null if configPictureSize has not run
            // yet.
            previewSizeCallback.onSizeSelected(this.selectedSize);
        }
        return this.selectedSize;
    }

    @Override
    public String configFlashMode(MTCamera.CameraInfo cameraInfo) {
        String flashMode = isFrontFacing() ? this.frontFacingName : this.backFacingName;
        // When no name is set for the current facing, the base class default flash mode is used.
        return flashMode == null ? super.configFlashMode(cameraInfo) : flashMode;
    }

    @Override
    public MTCamera.PictureSize configPictureSize(MTCamera.CameraInfo cameraInfo) {
        // The aspect ratio from settings must not be null because value() is called on it before any
        // check.
        MTCamera.AspectRatio aspectRatio = CameraSettings.getAspectRatio(SettingsHolder.getSettings(this.settings));
        float ratio = aspectRatio.value();
        // Full screen is searched as 16:9 and square as 4:3; every other ratio is searched as its
        // own value.
        if (aspectRatio == MTCamera.AspectRatios.FULL_SCREEN) {
            ratio = MTCamera.AspectRatios.RATIO_16_9.value();
        } else if (aspectRatio == MTCamera.AspectRatios.RATIO_1_1) {
            ratio = MTCamera.AspectRatios.RATIO_4_3.value();
        }
        // The 4:3 ratio serves as the second ratio of the picture filter and as the target of the
        // retry below.
        float fallbackRatio = MTCamera.AspectRatios.RATIO_4_3.value();
        float tolerance = CameraSettings.getTolerance(SettingsHolder.getSettings(this.settings));
        int maxHeight = CameraSettings.getMaxHeight(SettingsHolder.getSettings(this.settings));
        int maxWidth = CameraSettings.getMaxWidth(SettingsHolder.getSettings(this.settings));
        MTCamera.CameraSize previewSize = CameraSettings.getPreviewSize(SettingsHolder.getSettings(this.settings));
        MTCamera.CameraSize pictureSize = CameraSettings.getPictureSize(SettingsHolder.getSettings(this.settings));
        List<MTCamera.PictureSize> pictureSizes = cameraInfo.getPictureSizes();
        MTCamera.PictureSize selectedPicture = selectCandidate(pictureSizes, ratio, fallbackRatio, tolerance, maxHeight, pictureSize);
        List<MTCamera.PreviewSize> previewSizes = cameraInfo.getPreviewSizes();
        // The preview target ratio comes from the picture just chosen. For example, a 4000x3000
        // picture gives 1.333, so only previews close to 4:3 pass.
        this.selectedSize = selectPreviewSize(previewSizes, ((float) selectedPicture.width) / ((float) selectedPicture.height), tolerance, maxWidth, previewSize);
        // The retry runs only when no preview matched and the picture is not already within
        // tolerance of 4:3. A 16:9 picture (1.778) is 0.44 away from 1.333, well over 0.05, so
        // both searches are redone at 4:3. If the picture was already 4:3, a retry would repeat
        // the same search.
        if (this.selectedSize == null && !isWithinTolerance(((float) selectedPicture.width) / ((float) selectedPicture.height), fallbackRatio, tolerance)) {
            selectedPicture = selectCandidate(pictureSizes, fallbackRatio, fallbackRatio, tolerance, maxHeight, pictureSize);
            this.selectedSize = selectPreviewSize(previewSizes, fallbackRatio, tolerance, maxWidth, previewSize);
        }
        if (this.selectedSize == null) {
            // Last resort when even the retry found no preview, so configPreviewSize never returns
            // null after this method has run.
            this.selectedSize = new MTCamera.PreviewSize(640, 480);
        }
        // This may be the retry result rather than the first pick.
        return selectedPicture;
    }

    /**
     * Inclusive bound: a difference exactly equal to the tolerance still passes.
     */
    private boolean isWithinTolerance(float value, float target, float tolerance) {
        return Math.abs(value - target) <= tolerance;
    }

    /**
     * The picture search passes MTCamera.PictureSize.DEFAULT as the default result, while the preview search
     * passes null, so only the preview search can fail.
     */
    private MTCamera.PictureSize selectCandidate(List<MTCamera.PictureSize> sizes, float ratio, float fallbackRatio, float tolerance, int limit, MTCamera.CameraSize targetSize) {
        MTCameraSizePicker sizePicker = new MTCameraSizePicker();
        sizePicker.addFilter(new MTCameraSizePicker.AspectRatioFilter(2, tolerance, ratio, fallbackRatio));
        // Without a target size, only the aspect-ratio filter applies.
        if (targetSize != null) {
            // The optional target size is passed as (height, width), in the opposite order from the field
            // order.
            sizePicker.addFilter(new MTCameraSizePicker.SizeLimitFilter(targetSize.height, targetSize.width, 1));
        }
        return sizePicker.pickSize(sizes, limit, MTCamera.PictureSize.DEFAULT);
    }

    /**
     * Same filters as the picture search but with no second ratio and a null default, so a null
     * result means no preview passed.
     */
    private MTCamera.PreviewSize selectPreviewSize(List<MTCamera.PreviewSize> sizes, float ratio, float tolerance, int limit, MTCamera.CameraSize targetSize) {
        MTCameraSizePicker sizePicker = new MTCameraSizePicker();
        sizePicker.addFilter(new MTCameraSizePicker.AspectRatioFilter(2, tolerance, ratio));
        if (targetSize != null) {
            // Like the picture search, the target is passed as (height, width).
            sizePicker.addFilter(new MTCameraSizePicker.SizeLimitFilter(targetSize.height, targetSize.width, 1));
        }
        return sizePicker.pickSize(sizes, limit, null);
    }

    public void setFacing(String facing) {
        this.facing = facing;
    }

    public void setFrontFacingName(String name) {
        this.frontFacingName = name;
    }

    public void setBackFacingName(String name) {
        this.backFacingName = name;
    }

    public void setCallback(PreviewSizeCallback previewSizeCallback) {
        this.callback = previewSizeCallback;
    }

    public void setSettings(SettingsHolder settingsHolder) {
        this.settings = settingsHolder;
    }

    /**
     * The holder must be set before configPreviewParams or configPictureSize runs, since both read
     * through it without a null check.
     */
    public PreviewSizeSelector(String facing, SettingsHolder settingsHolder) {
        this.facing = facing;
        this.settings = settingsHolder;
    }

    @Override
    public String configDefaultCamera(boolean hasFront, boolean hasBack) {
        // The facing string is returned unchanged; hasFront and hasBack are not consulted.
        return this.facing;
    }

    @Override
    public String configFocusMode(MTCamera.CameraInfo cameraInfo) {
        return super.configFocusMode(cameraInfo);
    }
}
