/*
 * Describes one android.hardware.Camera device: its id, sensor orientation and facing from
 * CameraInfo, the capabilities read from Camera.Parameters, and the settings currently chosen for
 * it. The first updateParameters call fills the size, mode and fps lists and works out the focus,
 * metering, flash and exposure support flags from them. Later calls refresh only exposure and
 * zoom. Preview and picture sizes are filtered through blacklists and sorted by ascending area.
 * Focus and flash modes are normalized and filtered according to facing. reset clears the chosen
 * settings but keeps every capability list.
 */
package com.seldaro.library.camera.basecamera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;

import com.seldaro.library.camera.CameraSizeProvider;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.compat.AfModeDeviceFilter;
import com.seldaro.library.camera.compat.FocusModeDeviceFilter;
import com.seldaro.library.camera.compat.PreviewSizeBlacklist;
import com.seldaro.library.camera.compat.ResolutionBlacklist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraCapabilities implements CameraSizeProvider {
    /**
     * The int camera index passed to the constructor, kept as a string.
     */
    private String cameraId;
    /**
     * Sensor orientation in degrees from CameraInfo; FocusAreaCalculator rotates by this value
     * when mapping touch points.
     */
    private int orientation;
    /**
     * One of "FRONT_FACING", "BACK_FACING" or "EXTERNAL", set by readFacing and compared as a
     * string by the mode filters and FocusAreaCalculator.
     */
    private String facing;
    private boolean focusSupported;
    private boolean flashSupported;
    private List<MTCamera.PreviewSize> previewSizes = new ArrayList<>();
    private List<MTCamera.PictureSize> pictureSizes = new ArrayList<>();
    private List<String> focusModes = new ArrayList<>();
    private List<String> flashModes = new ArrayList<>();
    /**
     * Each entry is the int[] that Camera.Parameters returns, with rates scaled by 1000, so
     * {15000, 30000} means 15 to 30 fps.
     */
    private List<int[]> fpsRanges = new ArrayList<>();
    private int maxFocusAreas;
    private boolean meteringSupported;
    private int maxMeteringAreas;
    private boolean exposureSupported;
    private int maxExposureCompensation;
    private int minExposureCompensation;
    private int exposureCompensation;
    private boolean autoExposureLockSupported;
    private boolean zoomSupported;
    private float zoomBase = 0;
    private float maxZoom;
    private float zoom;
    private boolean videoStabilizationSupported;
    /**
     * Null until the first updateParameters call; once it is set, later calls take the short
     * exposure-and-zoom path.
     */
    private Camera.Parameters cachedParameters;
    private int zoomValue;
    private int zoomLevel;
    private String flashMode;
    private String focusMode;
    private MTCamera.PreviewSize previewSize;
    private MTCamera.PictureSize pictureSize;
    private int zoomIndex;
    private int[] focusArea;
    private MTCamera.AspectRatio captureFormat;
    private int displayRotation;
    private int pictureRotation;

    /**
     * Only the fixed facts are read here; every list stays empty and every support flag stays
     * false until updateParameters is called.
     */
    public CameraCapabilities(int cameraId, Camera.CameraInfo cameraInfo) {
        this.cameraId = String.valueOf(cameraId);

        readOrientation(cameraInfo);
        readFacing(cameraInfo);
    }

    public void setDisplayRotation(int displayRotation) {
        this.displayRotation = displayRotation;
    }

    public int getDisplayRotation() {
        return displayRotation;
    }

    public void setPictureRotation(int pictureRotation) {
        this.pictureRotation = pictureRotation;
    }

    public int getPictureRotation() {
        return pictureRotation;
    }

    @Override
    public void setCaptureFormat(MTCamera.AspectRatio captureFormat) {
        this.captureFormat = captureFormat;
    }

    public void setPictureSize(MTCamera.PictureSize pictureSize) {
        this.pictureSize = pictureSize;
    }

    public void setPreviewSize(MTCamera.PreviewSize previewSize) {
        this.previewSize = previewSize;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public void setFocusArea(int[] focusArea) {
        this.focusArea = focusArea;
    }

    public void setZoomIndex(int zoomIndex) {
        this.zoomIndex = zoomIndex;
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    public void setZoomValue(int zoomValue) {
        this.zoomValue = zoomValue;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    /**
     * Clears only the chosen values; zoomValue, zoomLevel, focusArea, the rotations, all
     * capability lists and cachedParameters are kept, so a later updateParameters still refreshes
     * only exposure and zoom.
     */
    public void reset() {
        this.previewSize = null;
        this.pictureSize = null;
        this.captureFormat = null;
        this.flashMode = null;
        this.focusMode = null;
        this.zoomIndex = 0;
    }

    @Override
    public String getCameraId() {
        return cameraId;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public String getFacing() {
        return facing;
    }

    @Override
    public boolean isFocusSupported() {
        return focusSupported;
    }

    @Override
    public boolean isFlashSupported() {
        return flashSupported;
    }

    @Override
    public List<MTCamera.PreviewSize> getPreviewSizes() {
        return previewSizes;
    }

    @Override
    public List<MTCamera.PictureSize> getPictureSizes() {
        return pictureSizes;
    }

    @Override
    public List<String> getFlashModes() {
        return flashModes;
    }

    @Override
    public List<String> getFocusModes() {
        return focusModes;
    }

    @Override
    public boolean isMeteringSupported() {
        return meteringSupported;
    }

    @Override
    public boolean isExposureSupported() {
        return exposureSupported;
    }

    @Override
    public int getMaxExposureCompensation() {
        return maxExposureCompensation;
    }

    @Override
    public int getMinExposureCompensation() {
        return minExposureCompensation;
    }

    @Override
    public List<int[]> getPreviewFpsRanges() {
        return fpsRanges;
    }

    @Override
    public String getFlashMode() {
        return flashMode;
    }

    @Override
    public String getFocusMode() {
        return focusMode;
    }

    @Override
    public MTCamera.PreviewSize getPreviewSize() {
        return previewSize;
    }

    @Override
    public MTCamera.PictureSize getPictureSize() {
        return pictureSize;
    }

    @Override
    public List<MTCamera.FocusArea> getFocusAreas(int eventX, int eventY, Rect boundaries, int offsetWidth, int offsetHeight, int areaSize) {
        // Passes this camera so the calculator can read its facing and orientation.
        return FocusAreaCalculator.calculateFocusAreas(eventX, eventY, boundaries, offsetWidth, offsetHeight, areaSize, this);
    }

    @Override
    public int getZoomValue() {
        return zoomValue;
    }

    @Override
    public MTCamera.AspectRatio getCaptureFormat() {
        return captureFormat;
    }

    private void readOrientation(Camera.CameraInfo cameraInfo) {
        orientation = cameraInfo.orientation;
    }

    private void readFacing(Camera.CameraInfo cameraInfo) {
        // Any facing value other than the front and back constants is reported as "EXTERNAL".
        facing = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ?
                "FRONT_FACING" : (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ?
                "BACK_FACING" : "EXTERNAL");
    }

    private void readVideoStabilization(Camera.Parameters parameters) {
        videoStabilizationSupported = parameters.isVideoStabilizationSupported();
    }

    private void readFocusMode(Camera.Parameters parameters) {
        String focusMode = parameters.getFocusMode();
        // TextUtils.isEmpty is true for null too, so a missing or empty mode leaves the earlier
        // value in place.
        if (!TextUtils.isEmpty(focusMode)) {
            this.focusMode = MTCamera.normalizeFocusMode(focusMode);
        }
    }

    private void readFlashMode(Camera.Parameters parameters) {
        String flashMode = parameters.getFlashMode();
        if (!TextUtils.isEmpty(flashMode)) {
            this.flashMode = MTCamera.normalizeFlashMode(flashMode);
        }
    }

    private void readPreviewSizes(Camera.Parameters parameters) {
        // Filled only while empty, so repeated reads never duplicate entries; sizes the blacklist
        // rejects are skipped.
        if (previewSizes.isEmpty()) {
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            for (Camera.Size size : sizes) {
                MTCamera.PreviewSize previewSize = new MTCamera.PreviewSize(size.width, size.height);
                if (ResolutionBlacklist.isPreviewSizeAllowed(previewSize)) {
                    previewSizes.add(previewSize);
                }
            }

            // Ascending by area: 640x480 (307200) sorts before 1280x720 (921600).
            Collections.sort(previewSizes, new SizeComparator());

        }
    }

    private void readPictureSizes(Camera.Parameters parameters) {
        // Same fill-once, filter and sort steps as readPreviewSizes, applied to picture sizes.
        if (pictureSizes.isEmpty()) {
            List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
            for (Camera.Size size : sizes) {
                MTCamera.PictureSize previewSize = new MTCamera.PictureSize(size.width, size.height);
                if (PreviewSizeBlacklist.isSizeAllowed(previewSize)) {
                    pictureSizes.add(previewSize);
                }
            }

            Collections.sort(pictureSizes, new SizeComparator());
        }
    }

    private void readMaxFocusAreas(Camera.Parameters parameters) {
        maxFocusAreas = parameters.getMaxNumFocusAreas();
    }

    private void readFocusModes(Camera.Parameters parameters) {
        if (focusModes.isEmpty()) {
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            if (supportedFocusModes != null) {
                for (String mode : supportedFocusModes) {
                    // Normalize focus mode.
                    String normalizedMode = MTCamera.normalizeFocusMode(mode);
                    // Modes the normalizer maps to null are dropped. A front-facing camera keeps a
                    // mode only if isAfModeAllowed accepts it, and a back-facing one only if
                    // isAfModeAllowedExempt does. For "EXTERNAL" both conditions are true through
                    // their first part, so every normalized mode is kept.
                    if (normalizedMode != null) {
                        // Accept only supported focus modes.
                        if (!"FRONT_FACING".equals(getFacing()) || AfModeDeviceFilter.isAfModeAllowed(normalizedMode)) {
                            if (!"BACK_FACING".equals(getFacing()) || AfModeDeviceFilter.isAfModeAllowedExempt(normalizedMode)) {
                                focusModes.add(normalizedMode);
                            }
                        }
                    }
                }
            }
        }
    }

    private void readFlashModes(Camera.Parameters parameters) {
        if (flashModes.isEmpty()) {
            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            if (supportedFlashModes != null) {
                for (String mode : supportedFlashModes) {
                    // Normalize flash mode.
                    String normalizedMode = MTCamera.normalizeFlashMode(mode);
                    // Same facing-based filtering as readFocusModes, here using the
                    // FocusModeDeviceFilter checks.
                    if (normalizedMode != null) {
                        // Accept only supported flash modes.
                        if (!"FRONT_FACING".equals(getFacing()) || FocusModeDeviceFilter.isModeAllowed(normalizedMode)) {
                            if (!"BACK_FACING".equals(getFacing()) || FocusModeDeviceFilter.isModeAllowedExempt(normalizedMode)) {
                                flashModes.add(normalizedMode);
                            }
                        }
                    }
                }
            }
        }
    }

    private void readMaxMeteringAreas(Camera.Parameters parameters) {
        maxMeteringAreas = parameters.getMaxNumMeteringAreas();
    }

    /**
     * Compensation values are index steps as Camera.Parameters reports them, not EV.
     */
    private void readExposure(Camera.Parameters parameters) {
        maxExposureCompensation = parameters.getMaxExposureCompensation();
        minExposureCompensation = parameters.getMinExposureCompensation();
        exposureCompensation = parameters.getExposureCompensation();
        autoExposureLockSupported = parameters.isAutoExposureLockSupported();
    }

    private void readZoom(Camera.Parameters parameters) {
        zoomSupported = parameters.isZoomSupported();
        // When zoom is unsupported, maxZoom and zoom keep their previous values, which are 0 if
        // never set.
        if (zoomSupported) {
            maxZoom = parameters.getMaxZoom();
            zoom = parameters.getZoom();
        }
    }

    private void readFpsRanges(Camera.Parameters parameters) {
        // Filled once; later parameter reads do not change the list.
        if (fpsRanges.isEmpty()) {
            List<int[]> supportedFpsRanges = parameters.getSupportedPreviewFpsRange();
            for (int[] range : supportedFpsRanges) {
                fpsRanges.add(range);
            }
        }
    }

    private void updateFocusSupport() {
        // Needs readMaxFocusAreas and readFocusModes to run first; a camera listing auto focus but
        // reporting 0 focus areas counts as unsupported.
        focusSupported = maxFocusAreas > 0 && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    private void updateFlashSupport() {
        // For example, modes [off] give false, [off, torch] give true, and a single non-off mode
        // such as [on] gives true.
        flashSupported = flashModes.size() > 1 || (flashModes.size() == 1 && !flashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF));
    }

    private void updateMeteringSupport() {
        meteringSupported = maxMeteringAreas > 0;
    }

    private void updateExposureSupport() {
        // A range of -3 to 3 gives true, while 0 to 0 gives false.
        exposureSupported = maxExposureCompensation != 0 || minExposureCompensation != 0;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setExposureCompensation(int exposureCompensation) {
        this.exposureCompensation = exposureCompensation;
    }

    public void updateParameters(Camera.Parameters parameters) {
        // The order matters: each update*Support call must follow the reads it depends on. Because
        // updateExposureSupport runs only on this first path, exposureSupported keeps its first
        // value even though later calls re-read the exposure range.
        if (this.cachedParameters == null) {
            readPreviewSizes(parameters);
            readPictureSizes(parameters);
            readFocusModes(parameters);
            readFpsRanges(parameters);
            readMaxFocusAreas(parameters);
            readMaxMeteringAreas(parameters);
            updateFocusSupport();
            updateMeteringSupport();
            readFlashModes(parameters);
            updateFlashSupport();
            readExposure(parameters);
            updateExposureSupport();
            readZoom(parameters);
            readFocusMode(parameters);
            readFlashMode(parameters);
            readVideoStabilization(parameters);
        } else {
            readExposure(parameters);
            readZoom(parameters);
        }

        // Stored after the reads, so this call's own path is chosen by the value left from the
        // previous call.
        this.cachedParameters = parameters;
    }

    @Override
    public String toString() {
        // Lists ids, facing, support flags, modes and sizes for logging; exposure, zoom and fps
        // values are not included.
        return "\n{\n" +
                "   Camera ID: " + cameraId + "\n" +
                "   Orientation: " + orientation + "\n" +
                "   Facing: " + facing + "\n" +
                "   Is focus supported: " + focusSupported + "\n" +
                "   Is flash supported: " + flashSupported + "\n" +
                "   Supported flash modes: " + flashModes + "\n" +
                "   Current flash mode: " + flashMode + "\n" +
                "   Supported focus modes: " + focusModes + "\n" +
                "   Current focus mode: " + focusMode + "\n" +
                "   Supported picture sizes: " + pictureSizes + "\n" +
                "   Current picture size: " + pictureSize + "\n" +
                "   Supported preview sizes: " + previewSizes + "\n" +
                "   Current preview size: " + previewSize + "\n" +
                "}";
    }

    /**
     * Raw Comparator that casts both arguments to MTCamera.CameraSize and orders them by area; the
     * private constructor means instances can only be created inside CameraCapabilities.
     */
    public static class SizeComparator implements Serializable, Comparator {
        private SizeComparator() {}

        public int compareArea(MTCamera.CameraSize a, MTCamera.CameraSize b) {
            // Negative when a has the smaller area, zero when the areas are equal and positive
            // otherwise.
            return a.width * a.height - b.width * b.height;
        }

        @Override
        public int compare(Object a, Object b) {
            return compareArea((MTCamera.CameraSize) a, (MTCamera.CameraSize) b);
        }
    }
}
