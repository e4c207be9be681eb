/*
 * Collects a camera2 device's capabilities from CameraCharacteristics into lists and flags that
 * callers read through CameraSizeProvider. It also holds per-session selection state: sizes,
 * capture format, zoom ratio and fps choice. The constructor calls applyCharacteristics, which
 * runs the parse steps in a fixed order. Lens facing comes first because AF and flash mode
 * filtering depend on it, and region counts are read before the update methods derive flags from
 * them. List-valued capabilities are filled only while empty, so a later applyCharacteristics
 * refreshes scalar values and flags but keeps the first lists. getFocusAreas hands off to
 * FocusMeteringAreasCalculator, which reads back orientation, display orientation, zoom ratio and
 * the stored characteristics.
 */
package com.seldaro.library.camera.basecamera.v2;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Range;
import android.util.Size;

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

public class CameraInfoImpl2 implements CameraSizeProvider {
    public String cameraId;
    public String physicalCameraId;
    public MTCamera.PreviewSize previewSize;
    public MTCamera.PictureSize pictureSize;
    public int selectedIndex;
    public com.seldaro.library.camera.MTCamera.AspectRatio callback;
    /**
     * FocusMeteringAreasCalculator divides the sensor active array by this zoom factor. A value of
     * 1.0 means the whole array, and 2.0 means a centered crop of half the width and half the
     * height. reset restores 1.0.
     */
    public float zoomRatio;
    /**
     * FocusMeteringAreasCalculator rotates normalized tap coordinates by this many degrees about
     * their center. Nothing in this class assigns it.
     */
    public int displayOrientation;

    public int cameraIndex;
    public int selectedFpsIndex;
    public int[] selectedFpsRange;

    /**
     * Holds FRONT_FACING, BACK_FACING or EXTERNAL. For any other LENS_FACING code it keeps its
     * earlier value, null at first, and then AF and flash modes pass without device filtering.
     */
    private String lensFacing;
    private int sensorOrientation;
    private float zoomScale;

    /**
     * The parse methods fill these lists once, and the getters return them directly, so every
     * caller shares these same list objects.
     */
    private List<MTCamera.PreviewSize> previewSizes = new ArrayList<>();
    private List<MTCamera.PictureSize> pictureSizes = new ArrayList<>();
    private List<String> flashModes = new ArrayList<>();
    private List<String> afModes = new ArrayList<>();
    private List<int[]> fpsRanges = new ArrayList<>();

    private boolean autoFocusSupported;
    private boolean flashSupported;
    private boolean aeRegionSupported;
    private int maxAfRegions;
    private int maxAeRegions;
    private boolean exposureCompensationSupported;
    private boolean aeLockSupported;
    private int maxExposureCompensation;
    private int minExposureCompensation;
    private boolean digitalZoomSupported;
    private float maxDigitalZoom;
    private boolean videoStabilizationSupported;

    public CameraCharacteristics cameraCharacteristics;
    private String cameraName;

    public CameraInfoImpl2(String name, CameraCharacteristics cameraCharacteristics) {
        this.zoomScale = 1.0f;
        this.zoomRatio = 1.0f;
        cameraName = name;
        applyCharacteristics(cameraCharacteristics);
    }

    private void updateAutoFocusSupport() {
        // Focus counts as supported only when the device allows at least one AF region and the
        // filtered mode list kept "auto". It must run after parseAfModes and parseMaxAfRegions.
        boolean supported = this.maxAfRegions > 0 && this.afModes.contains("auto");
        this.autoFocusSupported = supported;
    }

    private void updateAeRegionSupport() {
        this.aeRegionSupported = this.maxAeRegions > 0;
    }

    private void updateExposureCompensation() {
        // Supported unless both bounds are zero. A range of -12..12 gives true, while a missing
        // range, which parseExposureCompensation defaults to 0..0, gives false.
        this.exposureCompensationSupported = (this.maxExposureCompensation == 0 && this.minExposureCompensation == 0) ? false : true;
    }

    /**
     * Maps the mode names produced by parseAfModes to integer codes. "auto" and "infinity" share
     * 1, and any unrecognized name yields -1.
     */
    public static int toAfModeCode(String afMode) {
        switch (afMode) {
            case "auto":
            case "infinity":
                return 1;
            case "continuous-picture":
                return 4;
            case "continuous-video":
                return 3;
            case "fixed":
                return 0;
            case "macro":
                return 2;
            case "edof":
                return 5;
            default:
                return -1;
        }
    }

    public CameraCharacteristics getCameraCharacteristics() {
        return cameraCharacteristics;
    }

    @Override
    public String getCameraId() {
        // Returns the name given to the constructor, not the public cameraId field.
        return cameraName;
    }

    @Override
    public List<MTCamera.FocusArea> getFocusAreas(int x, int y, Rect focusRegion, int cameraSensorOrientation, int displayWidth, int displayHeight) {
        // The calculator takes sensor and display orientation, facing and zoom from this object,
        // so only x, y and focusRegion are passed on and the other three arguments go unused.
        return FocusMeteringAreasCalculator.calculateFocusAreas(x, y, focusRegion, this);
    }

    public static MTCamera.PreviewSize toPreviewSize(Size size) {
        return new MTCamera.PreviewSize(size.getWidth(), size.getHeight());
    }

    public static MTCamera.PictureSize toPictureSize(Size size) {
        return new MTCamera.PictureSize(size.getWidth(), size.getHeight());
    }

    private void parseVideoStabilization(CameraCharacteristics cameraCharacteristics) {
        // A null or empty array leaves the flag false.
        int[] modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        if (modes != null && modes.length > 0) {
            int length = modes.length;
            for (int i = 0; i < length; i++) {
                if (modes[i] == CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                    this.videoStabilizationSupported = true;
                }
            }
        }
    }

    private void parseReserved(CameraCharacteristics cameraCharacteristics) {
    }

    private void parseSensorOrientation(CameraCharacteristics cameraCharacteristics) {
        Integer orientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // A missing value becomes 0, which the focus calculator treats as no rotation.
        this.sensorOrientation = orientation == null ? 0 : orientation.intValue();
    }

    private void parseLensFacing(CameraCharacteristics cameraCharacteristics) {
        String facing;
        int facingCode = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING).intValue();
        if (facingCode != CameraMetadata.LENS_FACING_FRONT) {
            if (facingCode != CameraMetadata.LENS_FACING_BACK) {
                if (facingCode == CameraMetadata.LENS_FACING_EXTERNAL) {
                    facing = "EXTERNAL";
                } else {
                    // An unknown facing code leaves lensFacing as it was instead of clearing it.
                    return;
                }
            } else {
                facing = "BACK_FACING";
            }
        } else {
            facing = "FRONT_FACING";
        }
        this.lensFacing = facing;
    }

    private void parsePreviewSizes(CameraCharacteristics cameraCharacteristics) {
        StreamConfigurationMap streamConfigurationMap;
        Size[] outputSizes;
        // Only filled while empty, so a second applyCharacteristics keeps the first list. Sizes
        // come from SurfaceTexture outputs and are kept only if ResolutionBlacklist allows them.
        if (this.previewSizes.isEmpty() && (streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)) != null && (outputSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class)) != null && outputSizes.length > 0) {
            for (Size size : outputSizes) {
                MTCamera.PreviewSize previewSize = toPreviewSize(size);
                if (ResolutionBlacklist.isPreviewSizeAllowed(previewSize)) {
                    this.previewSizes.add(previewSize);
                }
            }
            // AreaComparator puts the smallest area first.
            Collections.sort(this.previewSizes, new AreaComparator());
        }
    }

    private void parsePictureSizes(CameraCharacteristics cameraCharacteristics) {
        StreamConfigurationMap streamConfigurationMap;
        Size[] outputSizes;
        // As with preview sizes, the list is filled only once and sorted by area.
        if (this.pictureSizes.isEmpty() && (streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)) != null && (outputSizes = streamConfigurationMap.getOutputSizes(ImageFormat.JPEG)) != null && outputSizes.length > 0) {
            for (Size size : outputSizes) {
                MTCamera.PictureSize pictureSize = toPictureSize(size);
                if (PreviewSizeBlacklist.isSizeAllowed(pictureSize)) {
                    this.pictureSizes.add(pictureSize);
                }
            }
            Collections.sort(this.pictureSizes, new AreaComparator());
        }
    }

    private void parseMaxAfRegions(CameraCharacteristics cameraCharacteristics) {
        Integer maxRegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        this.maxAfRegions = maxRegions == null ? 0 : maxRegions.intValue();
    }

    private void parseAfModes(CameraCharacteristics cameraCharacteristics) {
        int[] modes;
        // Depends on lensFacing being parsed first: front and back lenses filter modes through
        // AfModeDeviceFilter, while external or unknown lenses keep every recognized mode.
        if (this.afModes.isEmpty() && (modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)) != null) {
            for (int mode : modes) {
                String afMode = null;
                // Translates camera2 AF constants into the names toAfModeCode accepts. OFF becomes
                // "fixed", and any constant outside the six handled ones leaves afMode null, so it
                // is dropped.
                if (mode != CameraMetadata.CONTROL_AF_MODE_OFF) {
                    if (mode != CameraMetadata.CONTROL_AF_MODE_AUTO) {
                        if (mode != CameraMetadata.CONTROL_AF_MODE_MACRO) {
                            if (mode != CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO) {
                                if (mode != CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE) {
                                    if (mode == CameraMetadata.CONTROL_AF_MODE_EDOF) {
                                        afMode = "edof";
                                    }
                                } else {
                                    afMode = "continuous-picture";
                                }
                            } else {
                                afMode = "continuous-video";
                            }
                        } else {
                            afMode = "macro";
                        }
                    } else {
                        afMode = "auto";
                    }
                } else {
                    afMode = "fixed";
                }
                if (afMode != null && ((!"FRONT_FACING".equals(getFacing()) || AfModeDeviceFilter.isAfModeAllowed(afMode)) && (!"BACK_FACING".equals(getFacing()) || AfModeDeviceFilter.isAfModeAllowedExempt(afMode)))) {
                    this.afModes.add(afMode);
                }
            }
        }
    }

    private void parseFlashModes(CameraCharacteristics cameraCharacteristics) {
        Boolean flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (flashAvailable != null && flashAvailable.booleanValue()) {
            // Modes are collected only once, and only when a flash unit is reported. Without flash
            // the list stays empty.
            if (!this.flashModes.isEmpty()) {
                return;
            }
            int[] modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
            if (modes != null) {
                for (int mode : modes) {
                    String flashMode = null;
                    // Only the auto-flash and always-flash AE modes produce a flash mode name;
                    // others are ignored.
                    if (mode != CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH) {
                        if (mode == CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH) {
                            flashMode = "on";
                        }
                    } else {
                        flashMode = "auto";
                    }
                    // Uses the same facing rule as AF modes. Front lenses consult
                    // FocusModeDeviceFilter.isModeAllowed, back lenses isModeAllowedExempt, and
                    // other lenses accept the mode unconditionally.
                    if (flashMode != null && ((!"FRONT_FACING".equals(getFacing()) || FocusModeDeviceFilter.isModeAllowed(flashMode)) && (!"BACK_FACING".equals(getFacing()) || FocusModeDeviceFilter.isModeAllowedExempt(flashMode)))) {
                        this.flashModes.add(flashMode);
                    }
                }
            }
            // "off" and "torch" are added whenever flash exists and the filter allows them,
            // independent of the AE mode list. A back camera reporting ON_AUTO_FLASH can therefore
            // end with auto, off, torch.
            boolean addOff = (!"FRONT_FACING".equals(getFacing()) || FocusModeDeviceFilter.isModeAllowed("off"))
                    && (!"BACK_FACING".equals(getFacing()) || FocusModeDeviceFilter.isModeAllowedExempt("off"));
            if (addOff) {
                this.flashModes.add("off");
            }
            boolean addTorch = (!"FRONT_FACING".equals(getFacing()) || FocusModeDeviceFilter.isModeAllowed("torch"))
                    && (!"BACK_FACING".equals(getFacing()) || FocusModeDeviceFilter.isModeAllowedExempt("torch"));
            if (addTorch) {
                this.flashModes.add("torch");
            }
        }
    }

    private void parseFlashAvailable(CameraCharacteristics cameraCharacteristics) {
        Boolean flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        boolean available = false;
        if (flashAvailable != null) {
            available = flashAvailable.booleanValue();
        }
        // Records only whether flash hardware is present. Unlike parseFlashModes, it updates on
        // every applyCharacteristics call.
        this.flashSupported = available;
    }

    private void parseMaxAeRegions(CameraCharacteristics cameraCharacteristics) {
        Integer maxRegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        this.maxAeRegions = maxRegions == null ? 0 : maxRegions.intValue();
    }

    private void parseExposureCompensation(CameraCharacteristics cameraCharacteristics) {
        Range range = (Range) cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (range == null) {
            // A missing range falls back to 0..0, which updateExposureCompensation reads as
            // unsupported.
            range = new Range(0, 0);
        }
        this.maxExposureCompensation = ((Integer) range.getUpper()).intValue();
        this.minExposureCompensation = ((Integer) range.getLower()).intValue();
        // CONTROL_AE_LOCK_AVAILABLE exists only from API 23. On older releases aeLockSupported
        // keeps its current value, which is false unless set earlier.
        if (Build.VERSION.SDK_INT >= 23) {
            Boolean aeLockAvailable = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE);
            this.aeLockSupported = aeLockAvailable != null ? aeLockAvailable.booleanValue() : false;
        }
    }

    private void parseDigitalZoom(CameraCharacteristics cameraCharacteristics) {
        Float maxZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        boolean supported = false;
        // A maximum of exactly 1.0 means no digital zoom, so only values above it count.
        if (maxZoom != null && maxZoom.floatValue() > 1.0f) {
            supported = true;
        }
        this.digitalZoomSupported = supported;
        if (supported) {
            // The int cast keeps only the whole part, so a reported 4.5 is stored as 4.0. When
            // zoom is unsupported, maxDigitalZoom keeps its previous value, 0 at first.
            this.maxDigitalZoom = (int) maxZoom.floatValue();
        }
    }

    private void parseFpsRanges(CameraCharacteristics cameraCharacteristics) {
        Range[] ranges;
        if (this.fpsRanges.isEmpty() && (ranges = (Range[]) cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)) != null) {
            for (Range range : ranges) {
                // Each Range becomes a two-element array {lower, upper}, kept in the device's
                // reported order; for example, 15..30 gives {15, 30}.
                int[] fpsRange = new int[2];
                fpsRange[0] = ((Integer) range.getLower()).intValue();
                fpsRange[1] = ((Integer) range.getUpper()).intValue();
                this.fpsRanges.add(fpsRange);
            }
        }
    }

    public void applyCharacteristics(CameraCharacteristics cameraCharacteristics) {
        // With null characteristics nothing is parsed, but the null is still stored, so
        // isAfRegionSupported and isAeRegionSupported then return false.
        if (cameraCharacteristics != null) {
            // Facing must come first because parseAfModes and parseFlashModes filter by
            // getFacing().
            parseLensFacing(cameraCharacteristics);
            parseSensorOrientation(cameraCharacteristics);
            parsePreviewSizes(cameraCharacteristics);
            parsePictureSizes(cameraCharacteristics);
            parseAfModes(cameraCharacteristics);
            parseMaxAfRegions(cameraCharacteristics);
            parseMaxAeRegions(cameraCharacteristics);
            parseFpsRanges(cameraCharacteristics);
            // These derived flags read the AF mode list and region counts parsed above, so they
            // must follow those steps.
            updateAutoFocusSupport();
            updateAeRegionSupport();
            parseFlashModes(cameraCharacteristics);
            parseFlashAvailable(cameraCharacteristics);
            parseExposureCompensation(cameraCharacteristics);
            // Must follow parseExposureCompensation, which sets the bounds it compares.
            updateExposureCompensation();
            parseDigitalZoom(cameraCharacteristics);
            parseReserved(cameraCharacteristics);
            parseVideoStabilization(cameraCharacteristics);
        }
        this.cameraCharacteristics = cameraCharacteristics;
    }

    @Override
    public void setCaptureFormat(com.seldaro.library.camera.MTCamera.AspectRatio callback) {
        this.callback = callback;
    }

    @Override
    public int getOrientation() {
        return this.sensorOrientation;
    }

    @Override
    public String getFacing() {
        return this.lensFacing;
    }

    @Override
    public boolean isFocusSupported() {
        return this.autoFocusSupported;
    }

    @Override
    public boolean isFlashSupported() {
        return this.flashSupported;
    }

    @Override
    public boolean isMeteringSupported() {
        return this.aeRegionSupported;
    }

    @Override
    public boolean isExposureSupported() {
        return this.exposureCompensationSupported;
    }

    @Override
    public int getMaxExposureCompensation() {
        return this.maxExposureCompensation;
    }

    @Override
    public int getMinExposureCompensation() {
        return this.minExposureCompensation;
    }

    @Override
    public List<int[]> getPreviewFpsRanges() {
        return this.fpsRanges;
    }

    @Override
    public List<MTCamera.PreviewSize> getPreviewSizes() {
        return this.previewSizes;
    }

    @Override
    public List<MTCamera.PictureSize> getPictureSizes() {
        return this.pictureSizes;
    }

    @Override
    public List<String> getFlashModes() {
        return this.flashModes;
    }

    @Override
    public List<String> getFocusModes() {
        return this.afModes;
    }

    @Override
    public String getFlashMode() {
        return this.cameraId;
    }

    @Override
    public String getFocusMode() {
        return this.physicalCameraId;
    }

    @Override
    public MTCamera.PreviewSize getPreviewSize() {
        return this.previewSize;
    }

    @Override
    public MTCamera.PictureSize getPictureSize() {
        return this.pictureSize;
    }

    @Override
    public int getZoomValue() {
        return this.cameraIndex;
    }

    @Override
    public com.seldaro.library.camera.MTCamera.AspectRatio getCaptureFormat() {
        return this.callback;
    }

    public void reset() {
        // Returns only the per-session selection to its defaults. Parsed capabilities,
        // characteristics, facing and displayOrientation are kept.
        this.previewSize = null;
        this.pictureSize = null;
        this.callback = null;
        this.cameraId = null;
        this.physicalCameraId = null;
        this.selectedIndex = 0;
        this.zoomRatio = 1.0f;
        this.selectedFpsIndex = 0;
        this.selectedFpsRange = null;
    }

    /**
     * Orders camera sizes by ascending width times height; for example, 640x480 (307200) sorts
     * before 1280x720 (921600). Elements must be MTCamera.CameraSize, or the cast throws
     * ClassCastException.
     */
    public static class AreaComparator implements Serializable, Comparator {
        private AreaComparator() {
        }

        public int compareByArea(MTCamera.CameraSize o1, MTCamera.CameraSize o2) {
            return (o1.width * o1.height) - (o2.width * o2.height);
        }

        @Override // java.util.Comparator
        public int compare(Object o1, Object o2) {
            return compareByArea((MTCamera.CameraSize) o1, (MTCamera.CameraSize) o2);
        }
    }

    public float getMaxDigitalZoom() {
        return this.maxDigitalZoom;
    }

    public int getDisplayOrientation() {
        return this.displayOrientation;
    }

    public float getZoomRatio() {
        return this.zoomRatio;
    }

    public boolean isAfRegionSupported() {
        // Unlike isFocusSupported, this reads the live characteristics and ignores the AF mode
        // list.
        CameraCharacteristics cameraCharacteristics = this.cameraCharacteristics;
        if (cameraCharacteristics == null) {
            return false;
        }
        Integer maxRegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        if (maxRegions == null || maxRegions.intValue() <= 0) {
            return false;
        }
        return true;
    }

    public boolean isAeRegionSupported() {
        // Like isAfRegionSupported, this queries the stored characteristics directly rather than
        // the cached flag behind isMeteringSupported.
        CameraCharacteristics cameraCharacteristics = this.cameraCharacteristics;
        if (cameraCharacteristics == null) {
            return false;
        }
        Integer maxRegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        if (maxRegions == null || maxRegions.intValue() <= 0) {
            return false;
        }
        return true;
    }
}
