/*
 * Adds two visibility switches to ParamPart, tracked in a separate flag set: bit 1 for the global
 * flag, bit 2 for the mask flag. applyParams runs the parent's param updates first, then sets
 * part-control visibility: global visibility goes to controls of part type 3 and to static type-1
 * controls marked as global filters, mask visibility to type-5 controls. applyFaceIds reports
 * whether any control would receive the global flag.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.flag.FlagSet;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;

public class VisibilityPart extends ParamPart {
    private boolean globalVisible;
    private boolean maskVisible;

    private FlagSet dirtyFlags3 = new FlagSet();

    private void applyColor() {
        if (!dirtyFlags3.hasFlags(1)) {return;}
        final ARKernelPartControlInterfaceJNI[] controls = getPartControls();
        if (controls == null) {return;}
        for (final ARKernelPartControlInterfaceJNI control : controls) {
            // Reset for each control; part types other than 3 and 1, and type-1 controls that are
            // not static, stay false and are left untouched.
            boolean visible = false;
            switch (control.getPartType()) {
                case 3:
                    visible = true;
                    break;
                case 1:
                    if (control instanceof ARKernelStaticPartControlInterfaceJNI) {
                        visible = ((ARKernelStaticPartControlInterfaceJNI) control).getIsGlobalFilter();
                    }
                    break;
            }

            if (visible) {
                control.setPartControlVisible(globalVisible);
            }
        }
    }

    private void applyLightenAlpha() {
        if (!dirtyFlags3.hasFlags(2)) {return;}
        final ARKernelPartControlInterfaceJNI[] controls = getPartControls();
        if (controls == null) {return;}
        for (final ARKernelPartControlInterfaceJNI control : controls) {
            // Only part type 5 is matched here; other controls keep their visibility.
            if (control.getPartType() == 5) {
                control.setPartControlVisible(maskVisible);
            }
        }
    }

    public void setGlobalVisible(boolean globalVisible) {
        this.globalVisible = globalVisible;
        this.dirtyFlags3.addFlags(1);
    }

    public void setMaskVisible(boolean maskVisible) {
        this.maskVisible = maskVisible;
        this.dirtyFlags3.addFlags(2);
    }

    @Override
    public void applyParams() {
        super.applyParams();
        applyColor();
        applyLightenAlpha();
    }

    public boolean applyFaceIds() {
        final ARKernelPartControlInterfaceJNI[] controls = getPartControls();
        if (controls == null) {return false;}
        boolean isGlobalFilter = false;
        for (final ARKernelPartControlInterfaceJNI control : controls) {
            // Uses the same type rules as the global visibility step; a type-1 control can set the
            // result back to false, but the loop stops at the first true. Example: types [1 not
            // global, 3] give false after the first and true after the second.
            switch (control.getPartType()) {
                case 3:
                    isGlobalFilter = true;
                    break;
                case 1:
                    if (control instanceof ARKernelStaticPartControlInterfaceJNI) {
                        isGlobalFilter = ((ARKernelStaticPartControlInterfaceJNI) control).getIsGlobalFilter();
                    }
                    break;
            }

            if (isGlobalFilter) {break;}
        }
        return isGlobalFilter;
    }
}
