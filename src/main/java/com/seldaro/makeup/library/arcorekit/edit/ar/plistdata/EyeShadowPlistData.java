/*
 * Adds per-colour eye shadow RGBA values on top of ParamPart: setColorValue records a colour for
 * one AREyeShadowColor and raises bit 1 of its own FlagSet. applyParams first runs ParamPart's
 * application and then pushes the stored colours. A colour reaches only static part controls whose
 * eye shadow type equals that of its key, and only their colour controls with parameter flag
 * 16385.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.flag.FlagSet;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype.AREyeShadowColor;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamColorControlJNI;
import com.seldaro.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;

import java.util.ArrayList;
import java.util.HashMap;

public class EyeShadowPlistData extends ParamPart {

    private FlagSet updateFlags3 = new FlagSet();

    private HashMap<AREyeShadowColor, float[]> colorValues;

    public EyeShadowPlistData() {
        colorValues = new HashMap<>(AREyeShadowColor.values().length);
    }

    /**
     * A later call for the same subType replaces the earlier colour; the array reference is stored
     * as given, not copied.
     */
    public void setColorValue(AREyeShadowColor subType, float[] color) {
        colorValues.put(subType, color);
        updateFlags3.addFlags(1);
    }

    private void applyFaceIds() {
        if (!updateFlags3.hasFlags(1)) {
            return;
        }
        ARPlistDataType plistDataType = getPlistDataType();
        // Colours are applied only when the data was initialised as EYESHADOW; any other type
        // leaves the controls untouched.
        if (plistDataType == null || plistDataType != ARPlistDataType.EYESHADOW) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] partControls = getPartControls();
        if (partControls == null) {
            return;
        }
        HashMap<AREyeShadowColor, float[]> temp = new HashMap<>(colorValues);
        for (AREyeShadowColor key : temp.keySet()) {
            for (ARKernelPartControlInterfaceJNI partControl : partControls) {
                // Each key is compared against every static part control, so one colour can reach
                // several parts that share the same eye shadow type.
                if (partControl instanceof ARKernelStaticPartControlInterfaceJNI) {
                    ARKernelStaticPartControlInterfaceJNI staticPartControl
                            = (ARKernelStaticPartControlInterfaceJNI) partControl;
                    int eyeShadowType = staticPartControl.getEyeShadowType();
                    if (key.getEyeShadowType() != eyeShadowType) {
                        continue;
                    }
                    float[] value = temp.get(key);
                    ArrayList<ARKernelParamColorControlJNI> paramControls = new ArrayList<>();
                    // Collects only controls whose class is exactly ARKernelParamColorControlJNI
                    // with flag 16385, into a fresh list for each matching part.
                    collectParamControls(staticPartControl, 16385,
                            ARKernelParamColorControlJNI.class, paramControls);
                    for (ARKernelParamColorControlJNI paramControl : paramControls) {
                        paramControl.setCurrentRGBAValue(value);
                        paramControl.dispatch();
                    }
                }
            }
        }
    }

    @Override
    public void applyParams() {
        super.applyParams();
        applyFaceIds();
    }
}
