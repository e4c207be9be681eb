/*
 * Extends ParamPart with hair mid-point coordinates tracked in their own flag set, since the
 * parent's flags are private. setHairMidPoints2 stores the array and marks bit 1; applyParams runs
 * the parent's updates, then hands the array to every static part control. applyFaceIds returns
 * the pending array if one was set, otherwise reads it back from the first static control.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.flag.FlagSet;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;

public class HairMidPointsPart extends ParamPart {
    private float[] hairMidPoints;

    private FlagSet dirtyFlags2 = new FlagSet();

    private void applyColor() {
        if (!dirtyFlags2.hasFlags(1)) {return;}
        final ARKernelPartControlInterfaceJNI[] controls = getPartControls();
        if (controls == null) {return;}
        for (final ARKernelPartControlInterfaceJNI control : controls) {
            if (control instanceof ARKernelStaticPartControlInterfaceJNI) {
                ((ARKernelStaticPartControlInterfaceJNI) control).setHairMidPoints(hairMidPoints);
            }
        }
    }

    public void setHairMidPoints2(final float[] hairMidPoints) {
        this.hairMidPoints = hairMidPoints;
        this.dirtyFlags2.addFlags(1);
    }

    @Override
    public void applyParams() {
        super.applyParams();
        applyColor();
    }

    public float[] applyFaceIds() {
        // Nothing in this class clears bit 1, so once setHairMidPoints2 has run this returns the
        // stored array, even a null one, without asking a control.
        if (this.dirtyFlags2.hasFlags(1)) {
            return hairMidPoints;
        } else {
            final ARKernelPartControlInterfaceJNI[] controls = getPartControls();
            if (controls == null) {return null;}
            for (final ARKernelPartControlInterfaceJNI control : controls) {
                if (control instanceof ARKernelStaticPartControlInterfaceJNI) {
                    return ((ARKernelStaticPartControlInterfaceJNI) control).getHairMidPoints();
                }
            }
            return null;
        }
    }
}
