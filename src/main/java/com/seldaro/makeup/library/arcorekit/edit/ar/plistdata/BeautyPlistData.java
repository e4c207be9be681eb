/*
 * Holds deprecated beauty settings (per-part check states, per-part slider values and one alpha
 * value) and pushes them into the kernel parameter controls of the attached plist data when
 * applied. applyParams runs three steps in a fixed order: check states, then alpha, then part
 * sliders. Each step is gated by its own bit in a FlagSet separate from the base class's flags, so
 * bits 1, 2 and 4 here do not clash with the base bits.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.flag.FlagSet;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype.ARBeautyPart;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamCheckControlJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;

import java.util.ArrayList;
import java.util.HashMap;

import com.seldaro.makeup.library.arcorekit.util.CollectionUtils;

@Deprecated
public class BeautyPlistData extends PlistDataBase {

    private FlagSet updateFlags2 = new FlagSet();

    private HashMap<ARBeautyPart, Float> sliderValues;
    private float alphaValue;
    private HashMap<ARBeautyPart, Boolean> checkStates;

    /**
     * Both maps are sized to the number of ARBeautyPart constants, since each part has at most one
     * entry.
     */
    public BeautyPlistData() {
        ARBeautyPart[] values = ARBeautyPart.values();
        checkStates = new HashMap<>(values.length);

        ARBeautyPart[] subTypes = ARBeautyPart.values();
        sliderValues = new HashMap<>(subTypes.length);
    }

    /**
     * Writes alphaValue into every slider control whose flag equals the data type's alpha flag;
     * for BEAUTY that flag is 4133, and a type whose alpha flag is 0 is skipped entirely.
     */
    private void applyFaceIds() {
        if (!updateFlags2.hasFlags(1)) {
            return;
        }
        ARPlistDataType plistDataType = getPlistDataType();
        if (plistDataType == null) {
            return;
        }
        int alphaParamFlag = plistDataType.getPartAlphaParamFlag();
        if (alphaParamFlag == 0) {
            return;
        }
        ArrayList<ARKernelParamSliderControlJNI> sliderControls = getSliderControls(
                alphaParamFlag);
        if (CollectionUtils.isNullOrEmpty(sliderControls)) {
            return;
        }
        for (ARKernelParamSliderControlJNI sliderControl : sliderControls) {
            sliderControl.setCurrentValue(alphaValue);
            sliderControl.dispatch();
        }
    }

    private void applyCheckStates() {
        if (!updateFlags2.hasFlags(2)) {
            return;
        }
        // Iterates a copy, so changes to checkStates made while controls dispatch cannot disturb
        // the loop.
        HashMap<ARBeautyPart, Boolean> temp = new HashMap<>(checkStates);
        for (ARBeautyPart subType : temp.keySet()) {
            ArrayList<ARKernelParamCheckControlJNI> checkControls = getCheckControls(
                    subType.getParamFlag());
            // Parts that do not support checking, or whose flag matches no check control, are
            // skipped rather than failing.
            if (!subType.isCheckSupported() || CollectionUtils.isNullOrEmpty(checkControls)) {
                continue;
            }
            for (ARKernelParamCheckControlJNI checkControl : checkControls) {
                checkControl.setCurrentValue(temp.get(subType));
                checkControl.dispatch();
            }
        }
    }

    @Override
    public void applyParams() {
        applyCheckStates();
        applyFaceIds();
        applyPartVisible();
    }

    private void applyPartVisible() {
        if (!updateFlags2.hasFlags(4)) {
            return;
        }
        HashMap<ARBeautyPart, Float> temp = new HashMap<>(sliderValues);

        for (ARBeautyPart key : temp.keySet()) {
            // Only parts that support sliding are pushed, and each value comes from the snapshot
            // taken just above.
            if (!key.isSlideSupported()) {
                continue;
            }
            ArrayList<ARKernelParamSliderControlJNI> sliderControls = getSliderControls(
                    key.getParamFlag());
            if (CollectionUtils.isNullOrEmpty(sliderControls)) {
                continue;
            }
            for (ARKernelParamSliderControlJNI sliderControl : sliderControls) {
                sliderControl.setCurrentValue(temp.get(key));
                sliderControl.dispatch();
            }
        }
    }
}
