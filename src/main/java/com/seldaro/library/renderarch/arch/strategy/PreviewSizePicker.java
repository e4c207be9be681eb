/*
 * Looks up a preview texture size whose ratio matches a requested aspect ratio. Candidate sizes
 * come from the StrategyCallback set with setSizeSource, keyed by the lookup's primary and
 * secondary keys. The first key of that map serves as a template for the ratio request, and the
 * inherited resolve picks a size using a near-equality ratio filter. A missing source, an empty
 * map or a result without positive dimensions yields null.
 */
package com.seldaro.library.renderarch.arch.strategy;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.strategy.FloatUtils;
import com.seldaro.library.camera.strategy.StrategyLookup;
import com.seldaro.library.camera.strategy.config.KeyedConfig;
import com.seldaro.library.camera.strategy.config.RatioConfig;
import com.seldaro.library.camera.strategy.config.SizeConfig;
import com.seldaro.library.camera.strategy.render.StrategyCallback;

import java.util.Map;

public class PreviewSizePicker extends StrategyLookup {

    private StrategyCallback sizeSource;

    /**
     * 根据宽高比获取预览尺寸
     *
     * @param aspectRatio 期望预览宽高比
     * @return null表示没有匹配尺寸，非null为符合要求的尺寸
     */
    public MTCamera.PreviewSize pickSize(final float aspectRatio) {
        Map all;
        String primaryKey = getPrimaryKey();
        String secondaryKey = getSecondaryKey();
        all = sizeSource == null ? null : sizeSource.getTextureSizes(primaryKey, secondaryKey);

        if (all == null || all.isEmpty()) {
            return null;
        }

        // Only the first key is used as the template, and it must be a RatioConfig or the cast
        // throws ClassCastException.
        KeyedConfig ratio = (RatioConfig) all.keySet().iterator().next();
        RatioConfig requestRatio = RatioConfig.of(ratio.getTypeValue(), ratio.getSubValue());
        // The filter compares with FloatUtils.nearlyEqual rather than ==, so a computed ratio such as
        // 4/3f still matches a stored 1.3333.
        final SizeConfig moduleSize = (SizeConfig) resolve(all, requestRatio, new Filter<RatioConfig>() {
            @Override
            public boolean matches(RatioConfig input) {
                // 寻找所有符合比例的尺寸
                return FloatUtils.nearlyEqual(input.getRatio(), aspectRatio);
            }
        });
        // A resolved size with a zero or negative width or height counts as no match.
        if (moduleSize != null && moduleSize.getWidth() > 0 && moduleSize.getHeight() > 0) {
            return new MTCamera.PreviewSize(moduleSize.getWidth(), moduleSize.getHeight());
        }
        return null;
    }

    public void setSizeSource(StrategyCallback aDefault) {
        this.sizeSource = aDefault;
    }

}
