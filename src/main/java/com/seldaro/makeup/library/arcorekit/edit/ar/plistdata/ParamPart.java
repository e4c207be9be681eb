/*
 * Stores slider and color values for a makeup part and writes the marked ones to the kernel's
 * param controls in applyParams. Each setter records its value and a bit in dirtyFlags: 1 alpha, 2
 * color, 4 opacity, 8 lighten alpha. Each apply step looks up the param flag for its value in the
 * part's plist data type, fetches the matching controls from the base class, sets the value and
 * dispatches. Subclasses call super.applyParams and keep their own flag sets.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.flag.FlagSet;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.MakeupPartColor;
import com.seldaro.makeup.library.arcorekit.util.CollectionUtils;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamColorControlJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;

import java.util.ArrayList;

public class ParamPart extends PlistDataBase {
    private float alpha;
    private float lightenAlpha;
    private float opacity;
    private float[] color;
    private MakeupPartColor extraInfo;
    private FlagSet dirtyFlags = new FlagSet();

    private void applyFaceIds() {
        if (!dirtyFlags.hasFlags(1)) {return;}
        final ARPlistDataType arPlistDataType = getPlistDataType();
        if (arPlistDataType == null) {return;}
        final int alphaParamFlag = arPlistDataType.getPartAlphaParamFlag();
        // A param flag of 0 means the data type has no such control, so the value is kept but not
        // sent; color and lighten alpha use the same check.
        if (alphaParamFlag == 0) {return;}
        final ArrayList<ARKernelParamSliderControlJNI> sliderControls = getSliderControls(alphaParamFlag);
        if (CollectionUtils.isNullOrEmpty(sliderControls)) {return;}
        for (final ARKernelParamSliderControlJNI control : sliderControls) {
            control.setCurrentValue(alpha);
            control.dispatch();
        }
    }

    private void applyColor() {
        // Mask 6 covers bits 2 and 4, color and opacity, which are both written to the color
        // controls.
        if (!dirtyFlags.hasFlags(6)) {return;}
        final ARPlistDataType arPlistDataType = getPlistDataType();
        if (arPlistDataType == null) {return;}
        final int colorParamFlag = arPlistDataType.getColorParamFlag();
        if (colorParamFlag == 0) {return;}
        final ArrayList<ARKernelParamColorControlJNI> paramColorControls = getColorControls(colorParamFlag);
        if (CollectionUtils.isNullOrEmpty(paramColorControls)) {return;}
        for (final ARKernelParamColorControlJNI control : paramColorControls) {
            // Each bit is checked on its own, so setting only opacity leaves the control's RGBA
            // value alone and setting only color leaves its opacity alone; dispatch runs either
            // way.
            if (dirtyFlags.hasFlags(2)) {
                control.setCurrentRGBAValue(color);
            }
            if (dirtyFlags.hasFlags(4)) {
                control.setCurrentOpacityValue(opacity);
            }
            control.dispatch();
        }
    }

    private void applyLightenAlpha() {
        if (!dirtyFlags.hasFlags(8)) {return;}
        final ARPlistDataType arPlistDataType = getPlistDataType();
        if (arPlistDataType == null) {return;}
        final int alphaParamFlag = arPlistDataType.getLightenAlphaParamFlag();
        if (alphaParamFlag == 0) {return;}
        // Lighten alpha is looked up with its own param flag from the data type, separate from the
        // alpha flag used above.
        final ArrayList<ARKernelParamSliderControlJNI> sliderControls = getSliderControls(alphaParamFlag);
        if (CollectionUtils.isNullOrEmpty(sliderControls)) {return;}
        for (final ARKernelParamSliderControlJNI control : sliderControls) {
            control.setCurrentValue(lightenAlpha);
            control.dispatch();
        }
    }

    public MakeupPartColor getInitColor() {
        return this.extraInfo;
    }

    public void setAlpha(final float alpha) {
        this.alpha = alpha;
        dirtyFlags.addFlags(1);
    }

    /**
     * This does not set a dirty bit, because the value is only read back through getInitColor
     * and never sent to a control.
     */
    public void setExtraInfo(final MakeupPartColor extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setLightenAlpha(final float lightenAlpha) {
        this.lightenAlpha = lightenAlpha;
        dirtyFlags.addFlags(8);
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(final float opacity) {
        this.opacity = opacity;
        dirtyFlags.addFlags(4);
    }

    public void setColor(final float[] color) {
        // The array is stored by reference and read only when applyParams runs, so changing it in
        // between changes what is sent.
        this.color = color;
        dirtyFlags.addFlags(2);
    }

    @Override
    public void applyParams() {
        applyFaceIds();
        applyColor();
        applyLightenAlpha();
    }
}
