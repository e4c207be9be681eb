/*
 * Chooses a camera picture size for a target ratio. It is guided by a PictureSizeConfig set
 * through setSizeSource and keyed by the primary and secondary keys from StrategyLookup.
 * Configured entries are found through resolve, using a filter that accepts RatioConfig keys
 * within 0.05 of the ratio. pickPictureSize scans the supported sizes for exact and near-ratio
 * matches. getDefinedPictureSize returns a configured preferred ratio, which the core adapter uses
 * to override its target.
 */
package com.seldaro.library.camera.strategy;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.strategy.config.PictureRatioConfig;
import com.seldaro.library.camera.strategy.config.RatioConfig;
import com.seldaro.library.camera.strategy.config.SizeConfig;
import com.seldaro.library.camera.strategy.config2.PictureSizeConfig;
import com.seldaro.library.camera.strategy.logging.Log2;

import java.util.List;
import java.util.Map;

public class PictureSizeStrategy extends StrategyLookup {

    private PictureSizeConfig sizeSource;

    /**
     * This returns the configured expected size for the ratio. It returns null when there is no
     * source, no matching entry, or a non-positive width or height.
     */
    private SizeConfig findDefinedSize(final float radio) {
        if (sizeSource == null)
            return null;

        StrategyLookup.Filter<RatioConfig> filter = new Filter<RatioConfig>() {
            @Override
            public boolean matches(RatioConfig key) {
                return FloatUtils.nearlyEqual(key.getRatio(), radio);
            }
        };

        SizeConfig sizeConfig = resolve(
                sizeSource.getExpectSizes(getPrimaryKey(), getSecondaryKey()), filter);

        if (sizeConfig == null || sizeConfig.getWidth() <= 0 || sizeConfig.getHeight() <= 0) {
            return null;
        }
        return sizeConfig;
    }

    public MTCamera.PictureSize pickPictureSize(List<MTCamera.PictureSize> list, float ratio) {
        if (list == null)
            return null;
        float targetRadio = ratio;
        SizeConfig definedSize = findDefinedSize(targetRadio);
        MTCamera.PictureSize currentPictureSize = null;
        MTCamera.PictureSize currentPictureSize_diff = null;

        // Within exact matches, each one overwrites the previous one, so the last exact entry wins
        // unless one matches the configured size, which ends the scan at once. Among near matches,
        // the last entry within 0.05 wins. List order therefore matters here.
        for (int i = 0; i < list.size(); i++) {
            MTCamera.PictureSize source = list.get(i);
            float diff = ((float) source.width) / source.height - targetRadio;

            // The 0.00002 tolerance only absorbs float rounding. For example, 4000/3000 against a
            // 4/3 target counts as exact.
            if (Math.abs(diff) < 0.00002f) {
                if (definedSize != null) {
                    if (definedSize.matches(source.width, source.height, new SizeConfig.DefaultSizeComparator())) {
                        currentPictureSize = source;
                        break;
                    }
                }
                currentPictureSize = source;

            }

            if (Math.abs(diff) < 0.05f) {
                //宽泛0.05
                currentPictureSize_diff = source;
            }


        }

        if (Log2.isEnabled()) {
            Log2.debug("CameraPictureSizeStrategy", "StrategyKey " + " pickPictureSize optPictureSize = " + currentPictureSize + " optPictureSizeDiff=" + currentPictureSize_diff);
        }

        if (currentPictureSize != null) {
            // A near-ratio candidate wins only when it is strictly larger in both dimensions.
            // Example: exact 3264x2448 against near 4000x2992 (ratio 1.337) returns 4000x2992.
            if (currentPictureSize_diff != null && currentPictureSize_diff.width > currentPictureSize.width && currentPictureSize_diff.height > currentPictureSize.height) {
                return currentPictureSize_diff;
            } else {
                return currentPictureSize;
            }
        } else if (currentPictureSize_diff != null) {
            return currentPictureSize_diff;
        }
        return null;
    }

    public PictureRatioConfig getDefinedPictureSize(MTCamera.AspectRatio aspectRatio) {
        final float radio = aspectRatio.value();
        String primaryKey = getPrimaryKey();
        String secondaryKey = getSecondaryKey();
        Map<RatioConfig, ?> config = sizeSource == null ? null : sizeSource.getPreferentialRatios(primaryKey, secondaryKey);
        if (config == null || config.isEmpty()) {
            return null;
        }
        PictureRatioConfig pictureRatioConfig = null;
        // The first key's type and sub values build the RatioConfig handed to resolve, together
        // with the ratio filter.
        RatioConfig next = config.keySet().iterator().next();
        Filter<RatioConfig> filter = new Filter<RatioConfig>() {
            @Override
            public boolean matches(RatioConfig key) {
                return FloatUtils.nearlyEqual(key.getRatio(), radio);
            }
        };

        // The cast assumes the map's values are PictureRatioConfig instances.
        pictureRatioConfig = resolve((Map<RatioConfig, PictureRatioConfig>) config, RatioConfig.of(
                next.getTypeValue(), next.getSubValue()), filter);

        if (pictureRatioConfig == null || pictureRatioConfig.getWidth() <= 0 || pictureRatioConfig.getHeight() <= 0) {
            return null;
        }
        return pictureRatioConfig;
    }

    public void setSizeSource(PictureSizeConfig sizeSource) {
        this.sizeSource = sizeSource;
    }
}
