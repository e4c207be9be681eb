/*
 * Stores face-lift slider percentages per ARFaceLiftPart and, when applied, writes each one into
 * the slider controls matching that part's slide parameter flag. setSliderValue records a value
 * and sets bit 1 of a FlagSet private to this class. applyParams then pushes every stored value,
 * but only when the data type is FACE_LIFT and the attached plist interface and its part controls
 * exist.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.flag.FlagSet;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype.ARFaceLiftPart;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;

import java.util.ArrayList;
import java.util.HashMap;

import com.seldaro.makeup.library.arcorekit.util.CollectionUtils;

public class FaceLiftPlistData extends PlistDataBase {

    private FlagSet updateFlags4 = new FlagSet();

    private HashMap<ARFaceLiftPart, Float> sliderValues;

    public FaceLiftPlistData() {
        ARFaceLiftPart[] parts = ARFaceLiftPart.values();
        sliderValues = new HashMap<>(parts.length);
    }

    private void applyFaceIds() {
        if (!updateFlags4.hasFlags(1)) {
            return;
        }
        ARPlistDataType plistDataType = getPlistDataType();
        if (plistDataType == null || plistDataType != ARPlistDataType.FACE_LIFT) {
            return;
        }
        ARKernelPlistDataInterfaceJNI plistDataInterface = getPlistDataInterface();
        if (plistDataInterface == null) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] partControl = plistDataInterface.getPartControl();
        if (partControl == null) {
            return;
        }
        // Iterating a snapshot keeps the loop stable if sliderValues changes during dispatch.
        HashMap<ARFaceLiftPart, Float> temp = new HashMap<>(sliderValues);
        for (ARFaceLiftPart key : temp.keySet()) {
            ArrayList<ARKernelParamSliderControlJNI> sliderControls =
                    getSliderControls(key.getSlideParamFlag());
            if (CollectionUtils.isNullOrEmpty(sliderControls)) {
                continue;
            }
            for (ARKernelParamSliderControlJNI sliderControl : sliderControls) {
                sliderControl.setCurrentValue(temp.get(key));
                sliderControl.dispatch();
            }
        }
    }

    @Override
    public void applyParams() {
        applyFaceIds();
    }

    /**
     * Repeated calls for the same part overwrite its value; this class never removes entries, so
     * every part ever set is pushed again on each apply.
     */
    public void setSliderValue(ARFaceLiftPart part, float percent) {
        sliderValues.put(part, percent);
        updateFlags4.addFlags(1);
    }
}
