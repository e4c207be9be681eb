/*
 * Picks a preview size from the camera's supported list for a target ratio. It is bounded by a
 * PreviewSizeConfig set through setSizeSource and keyed by the primary and secondary keys from
 * StrategyLookup. Configured forced, maximum and minimum sizes are each found through resolve with
 * a filter that accepts ratios within 0.05. Default sizes are read by direct key. pickPreviewSize
 * tries a listed forced size first, then the largest exact-ratio size within the maximum, then the
 * largest near-ratio one. It falls back to the default when nothing qualifies or the result is
 * below the minimum. Most lookups use sizeSource without a null check, so setSizeSource must run
 * before pickPreviewSize or getDefaultSize.
 */
package com.seldaro.library.camera.strategy;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.strategy.config.RatioConfig;
import com.seldaro.library.camera.strategy.config.SimpleKeyConfig;
import com.seldaro.library.camera.strategy.config.SizeConfig;
import com.seldaro.library.camera.strategy.config2.PreviewSizeConfig;
import com.seldaro.library.camera.strategy.logging.Log2;
import com.seldaro.library.camera.util.Logger2;

import java.util.List;
import java.util.Map;

public class PreviewSizeStrategy extends StrategyLookup {
    /**
     * This is the built-in 640x480 fallback. Callers receive new objects built from it, never this
     * instance.
     */
    private static MTCamera.PreviewSize defaultSize = new MTCamera.PreviewSize(640, 480);

    private PreviewSizeConfig sizeSource;

    /**
     * The check passes when other is at most target, or exceeds it by no more than the tolerance.
     * For example, with tolerance 10 and target 1920, 1928 passes and 1940 fails.
     */
    public static class ToleranceChecker implements SizeConfig.SizeComparator {

        private int tolerance;

        public ToleranceChecker(int tolerance) {
            this.tolerance = tolerance;
        }

        @Override
        public boolean widthAtLeast(int target, int other) {
            return other <= target || Math.abs(other - target) <= tolerance;
        }

        @Override
        public boolean heightAtLeast(int target, int other) {
            return other <= target || Math.abs(other - target) <= tolerance;
        }
    }

    /**
     * Exact-ratio candidates may overshoot the configured maximum by up to 10 pixels, and
     * near-ratio candidates by up to 30.
     */
    private SizeConfig.SizeComparator strictTolerance = new ToleranceChecker(10);
    private SizeConfig.SizeComparator looseTolerance = new ToleranceChecker(30);

    /**
     * This returns the forced size configured for the ratio. It returns null when none is
     * configured or the entry has a non-positive width or height.
     */
    private MTCamera.PreviewSize findDefinedPreviewSize(final float radio) {
        String primaryKey = getPrimaryKey();
        String secondaryKey = getSecondaryKey();
        Map<RatioConfig, ?> config = sizeSource.getForceTargetSizes(primaryKey, secondaryKey);
        if (config == null || config.isEmpty()) {
            return null;
        }
        SizeConfig sizeConfig = null;
        RatioConfig next = config.keySet().iterator().next();
        Filter<RatioConfig> filter = new Filter<RatioConfig>() {
            @Override
            public boolean matches(RatioConfig key) {
                return FloatUtils.nearlyEqual(key.getRatio(), radio);
            }
        };

        sizeConfig = resolve((Map<RatioConfig, SizeConfig>) config, RatioConfig.of(
                next.getTypeValue(), next.getSubValue()), filter);

        if (sizeConfig == null || sizeConfig.getWidth() <= 0 || sizeConfig.getHeight() <= 0) {
            return null;
        }
        MTCamera.PreviewSize sizeSet = new MTCamera.PreviewSize(
                sizeConfig.getWidth(),
                sizeConfig.getHeight()
        );
        return sizeSet;
    }

    /**
     * A null size, or no configured minimum, counts as acceptable. Otherwise the default
     * comparator checks the size against the minimum.
     */
    private boolean isSizeAcceptable(float radio, MTCamera.PreviewSize previewSize) {
        if (previewSize == null)
            return true;

        SizeConfig minDefinedPreviewSize = findDefinedMinSize(radio);
        if (minDefinedPreviewSize == null)
            return true;

        return minDefinedPreviewSize.matches(previewSize.width, previewSize.height, new SizeConfig.DefaultSizeComparator());

    }

    /**
     * When no maximum is configured, or the entry is invalid, this returns Integer.MAX_VALUE in
     * both dimensions, which puts no upper bound on the scan.
     */
    private SizeConfig getMaxCameraSize(final float radio) {
        Map<RatioConfig, ?> config = sizeSource.getMaxSizes(getPrimaryKey(), getSecondaryKey());

        if (config == null || config.isEmpty()) {
            return new SizeConfig(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        SizeConfig sizeConfig = null;
        RatioConfig next = config.keySet().iterator().next();
        Filter<RatioConfig> filter = new Filter<RatioConfig>() {
            @Override
            public boolean matches(RatioConfig key) {
                return FloatUtils.nearlyEqual(key.getRatio(), radio);
            }
        };
        sizeConfig = resolve((Map<RatioConfig, SizeConfig>) config, RatioConfig.of(
                next.getTypeValue(), next.getSubValue()), filter);

        if (sizeConfig == null || sizeConfig.getWidth() <= 0 || sizeConfig.getHeight() <= 0) {
            return new SizeConfig(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        return sizeConfig;
    }

    private SizeConfig findDefinedMinSize(final float radio) {
        String primaryKey = getPrimaryKey();
        String secondaryKey = getSecondaryKey();

        Map<RatioConfig, ?> config = sizeSource.getMinSizes(primaryKey, secondaryKey);
        if (config == null || config.isEmpty()) {
            return null;
        }
        SizeConfig sizeConfig = null;
        RatioConfig next = config.keySet().iterator().next();
        Filter<RatioConfig> filter = new Filter<RatioConfig>() {
            @Override
            public boolean matches(RatioConfig key) {
                return FloatUtils.nearlyEqual(key.getRatio(), radio);
            }
        };
        sizeConfig = resolve((Map<RatioConfig, SizeConfig>) config, RatioConfig.of(
                next.getTypeValue(), next.getSubValue()), filter);

        if (sizeConfig == null || sizeConfig.getWidth() <= 0 || sizeConfig.getHeight() <= 0) {
            return null;
        }
        return sizeConfig;
    }

    public MTCamera.PreviewSize pickPreviewSize(List<MTCamera.PreviewSize> list, float ratio) {
        if (list == null || list.isEmpty()) {
            return getDefaultSize();
        }
        MTCamera.PreviewSize previewSize = null;
        MTCamera.PreviewSize previewSize_diff = null;

        // A forced size is used only if the camera lists those exact dimensions. Otherwise
        // selection continues normally.
        MTCamera.PreviewSize forceTargetSize = findDefinedPreviewSize(ratio);

        if (forceTargetSize != null) {
            if (Logger2.isEnabled()) {
                Logger2.debug("CameraPreviewSizeStrategy", "forceTargetSize=" + forceTargetSize);
            }
            for (MTCamera.PreviewSize previewSize1 : list) {
                if (previewSize1.width == forceTargetSize.width && previewSize1.height == forceTargetSize.height) {
                    return previewSize1;
                }
            }
        }
        SizeConfig definedMaxCameraSize = getMaxCameraSize(ratio);


        if (Logger2.isEnabled()) {
            Logger2.debug("CameraPreviewSizeStrategy", "pickPreviewSize definedMaxCameraSize=" + definedMaxCameraSize);
        }

        // A later list entry replaces an earlier one only when it is larger, so the result does
        // not depend on the camera's list order.
        for (int i = 0; i < list.size(); i++) {
            MTCamera.PreviewSize source = list.get(i);
            float diff = ((float) source.width) / source.height - ratio;

            // The conditions are: exact ratio within 0.00002, within the maximum plus 10 pixels,
            // and a larger area than the current pick. The long products keep width times height
            // from overflowing int. Example: at a 16:9 target with a 1920x1080 maximum, 1920x1080
            // (area 2073600) replaces 1280x720.
            if (Math.abs(diff) <= 0.00002f && definedMaxCameraSize.matches(source.width, source.height, strictTolerance)
                    && (previewSize == null || (long) source.width * source.height > (long) previewSize.width * previewSize.height)) {
                // 未指定图片尺寸 则取正比例下最大预览尺寸 预览尺寸取同比例下 不超过定义最大尺寸
                previewSize = source;
            }
            // Near-ratio candidates use a 0.05 ratio tolerance and 30 pixels of slack over the
            // maximum.
            if (Math.abs(diff) <= 0.05f && definedMaxCameraSize.matches(source.width, source.height, looseTolerance)
                    && (previewSize_diff == null || (long) source.width * source.height > (long) previewSize_diff.width * previewSize_diff.height)) {
                previewSize_diff = source;
            }
        }

        if (Log2.isEnabled()) {
            Log2.debug("CameraPreviewSizeStrategy", "StrategyKey " + " pickPreviewSize optPreviewSize=" + previewSize + " optPreviewSizeDiff=" + previewSize_diff);
        }

        // A near-ratio size is used only when no exact one was found. Unlike picture selection, a
        // larger near-ratio size does not replace an exact one.
        if (previewSize == null) {
            previewSize = previewSize_diff;
        }

        // A pick below the configured minimum falls straight back to the default size, rather than
        // trying a smaller candidate.
        if (previewSize == null || !isSizeAcceptable(ratio, previewSize)) {
            return getDefaultSize();
        }

        return previewSize;
    }

    public void setSizeSource(PreviewSizeConfig sizeSource) {
        this.sizeSource = sizeSource;
    }

    public MTCamera.PreviewSize getDefaultSize() {
        // Only the first key of the default map is used. It is rebuilt as a SimpleKeyConfig and
        // looked up again, which depends on SimpleKeyConfig equality matching the stored key.
        Map<SimpleKeyConfig, SizeConfig> config = sizeSource.getDefaultSizes(getPrimaryKey(), getSecondaryKey());
        if (config == null || config.isEmpty()) {
            // With nothing configured or an invalid entry, a new 640x480 size is returned.
            return new MTCamera.PreviewSize(defaultSize.width, defaultSize.height);
        }
        SimpleKeyConfig next = config.keySet().iterator().next();

        SizeConfig sizeConfig = config.get(new SimpleKeyConfig(
                next.getTypeValue(), next.getSubValue()
        ));

        if (sizeConfig == null || sizeConfig.getWidth() <= 0 || sizeConfig.getHeight() <= 0) {
            return new MTCamera.PreviewSize(defaultSize.width, defaultSize.height);
        }
        MTCamera.PreviewSize sizeSet = new MTCamera.PreviewSize(
                sizeConfig.getWidth(),
                sizeConfig.getHeight()
        );
        return sizeSet;
    }
}
