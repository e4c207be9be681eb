package com.seldaro.makeup.library.camerakit;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.e;

import java.util.List;

/**
 * Camera size and facing policy: picks a picture size that matches the configured aspect ratio and
 * then a preview size that matches that picture's ratio.
 */
public class PreviewSizeSelector extends MTCamera.e {
    private String backFacingName;
    private PreviewSizeCallback callback;
    private String facing;
    private String frontFacingName;
    private SettingsHolder settings;
    private MTCamera.l selectedSize;

    public interface PreviewSizeCallback {
        void onSizeSelected(MTCamera.l previewSize);
    }

    public static class SettingsHolder {
        private CameraSettings settings;

        private SettingsHolder(CameraSettings cameraSettings) {
            this.settings = cameraSettings;
        }

        public static CameraSettings getSettings(SettingsHolder settingsHolder) {
            return settingsHolder.settings;
        }

        public MTCamera.b getAspectRatio() {
            return CameraSettings.getAspectRatio(this.settings);
        }

        public int getRotation() {
            return CameraSettings.getRotation(this.settings);
        }
    }

    public static class CameraSettings {
        private MTCamera.b aspectRatio;
        private MTCamera.m pictureSize;
        private MTCamera.m previewSize;
        /**
         * Default size limits of 100 are tiny; callers are expected to raise them through
         * setMaxWidth and setMaxHeight.
         */
        private int maxWidth = 100;
        private int maxHeight = 100;
        /**
         * Absolute ratio difference accepted as a match, for example 1.333 against 1.3 is within
         * 0.05.
         */
        private float tolerance = 0.05f;
        private int rotation;

        public CameraSettings(MTCamera.b aspectRatio2) {
            this.aspectRatio = aspectRatio2;
        }

        public static int getRotation(CameraSettings cameraSettings) {
            return cameraSettings.rotation;
        }

        public static MTCamera.b getAspectRatio(CameraSettings cameraSettings) {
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

        public static MTCamera.m getPreviewSize(CameraSettings cameraSettings) {
            return cameraSettings.previewSize;
        }

        public static MTCamera.m getPictureSize(CameraSettings cameraSettings) {
            return cameraSettings.pictureSize;
        }

        public CameraSettings setPreviewSize(MTCamera.m cameraSize) {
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

        public CameraSettings setPictureSize(MTCamera.m cameraSize) {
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

    private boolean isFrontFacing() {
        String str = this.facing;
        // A null facing is treated as front facing.
        return str == null || "FRONT_FACING".equals(str);
    }

    @Override
    public MTCamera.k a(MTCamera.k layoutConfig) {
        layoutConfig.h = 1;
        // Rotation and aspect ratio are read from the current settings on every call, so
        // setSettings takes effect at the next layout.
        layoutConfig.d = CameraSettings.getRotation(SettingsHolder.getSettings(this.settings));
        layoutConfig.i = CameraSettings.getAspectRatio(SettingsHolder.getSettings(this.settings));
        return layoutConfig;
    }

    @Override
    public MTCamera.l a(MTCamera.f cameraInfo, MTCamera.j pictureSize) {
        PreviewSizeCallback previewSizeCallback = this.callback;
        if (previewSizeCallback != null) {
            previewSizeCallback.onSizeSelected(this.selectedSize);
        }
        return this.selectedSize;
    }

    @Override
    public String b(MTCamera.f cameraInfo) {
        String str = isFrontFacing() ? this.frontFacingName : this.backFacingName;
        return str == null ? super.b(cameraInfo) : str;
    }

    @Override
    public MTCamera.j c(MTCamera.f cameraInfo) {
        // The aspect ratio from settings must not be null because a() is called on it before any
        // check.
        MTCamera.b aspectRatio = CameraSettings.getAspectRatio(SettingsHolder.getSettings(this.settings));
        float ratio = aspectRatio.a();
        // Two aspect ratio constants are swapped for other constants' ratios before matching.
        if (aspectRatio == MTCamera.c.a) {
            ratio = MTCamera.c.c.a();
        } else if (aspectRatio == MTCamera.c.g) {
            ratio = MTCamera.c.e.a();
        }
        float fallbackRatio = MTCamera.c.e.a();
        float tolerance = CameraSettings.getTolerance(SettingsHolder.getSettings(this.settings));
        int maxHeight = CameraSettings.getMaxHeight(SettingsHolder.getSettings(this.settings));
        int maxWidth = CameraSettings.getMaxWidth(SettingsHolder.getSettings(this.settings));
        MTCamera.m previewSize = CameraSettings.getPreviewSize(SettingsHolder.getSettings(this.settings));
        MTCamera.m pictureSize = CameraSettings.getPictureSize(SettingsHolder.getSettings(this.settings));
        List<MTCamera.j> list = cameraInfo.l();
        MTCamera.j selectCandidate = selectCandidate(list, ratio, fallbackRatio, tolerance, maxHeight, pictureSize);
        List<MTCamera.l> list2 = cameraInfo.k();
        // The preview size must match the ratio of the picture size chosen above, not the
        // requested ratio, so preview and capture frame the same area.
        this.selectedSize = selectPreviewSize(list2, ((float) selectCandidate.b) / ((float) selectCandidate.c), tolerance, maxWidth, previewSize);
        // Retry with the fallback ratio only when no preview size matched and the chosen picture
        // is not already near that ratio; otherwise a second search would find nothing new.
        if (this.selectedSize == null && !isWithinTolerance(((float) selectCandidate.b) / ((float) selectCandidate.c), fallbackRatio, tolerance)) {
            // selectCandidate must return non-null, because its width and height are divided
            // without a check.
            selectCandidate = selectCandidate(list, fallbackRatio, fallbackRatio, tolerance, maxHeight, pictureSize);
            this.selectedSize = selectPreviewSize(list2, fallbackRatio, tolerance, maxWidth, previewSize);
        }
        if (this.selectedSize == null) {
            // Final default so the callback and a(cameraInfo, pictureSize) never receive null from
            // this path.
            this.selectedSize = MTCamera.l.a;
        }
        return selectCandidate;
    }

    private boolean isWithinTolerance(float value, float target, float tolerance) {
        // Inclusive bound: a difference exactly equal to the tolerance still matches.
        return Math.abs(value - target) <= tolerance;
    }

    /**
     * The picture search passes MTCamera.j.a as the default result, while the preview search
     * passes null, so only the preview search can fail.
     */
    private MTCamera.j selectCandidate(List<MTCamera.j> list, float ratio, float fallbackRatio, float tolerance, int limit, MTCamera.m cameraSize) {
        e sizePicker = new e();
        sizePicker.a(new e.a(2, tolerance, ratio, fallbackRatio));
        if (cameraSize != null) {
            // The optional target size is passed as (c, b), in the opposite order from the field
            // order.
            sizePicker.a(new e.c(cameraSize.c, cameraSize.b, 1));
        }
        return sizePicker.a(list, limit, MTCamera.j.a);
    }

    private MTCamera.l selectPreviewSize(List<MTCamera.l> list, float ratio, float tolerance, int limit, MTCamera.m cameraSize) {
        e sizePicker = new e();
        sizePicker.a(new e.a(2, tolerance, ratio));
        if (cameraSize != null) {
            sizePicker.a(new e.c(cameraSize.c, cameraSize.b, 1));
        }
        return sizePicker.a(list, limit, null);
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

    public PreviewSizeSelector(String facing, SettingsHolder settingsHolder) {
        this.facing = facing;
        this.settings = settingsHolder;
    }

    @Override
    public String a(boolean hasFront, boolean hasBack) {
        // Ignores which cameras exist and always asks for the configured facing, which may be
        // null.
        return this.facing;
    }

    @Override
    public String a(MTCamera.f cameraInfo) {
        return super.a(cameraInfo);
    }
}
