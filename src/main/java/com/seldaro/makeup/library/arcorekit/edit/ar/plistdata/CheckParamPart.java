/*
 * Holds one boolean and, when applyParams runs after setChecked has marked bit 1, writes that
 * value to every check control the base class returns for group 4153, dispatching each one so the
 * change takes effect.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.flag.FlagSet;
import com.seldaro.makeup.library.arcorekit.util.CollectionUtils;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamCheckControlJNI;

import java.util.ArrayList;

public class CheckParamPart extends PlistDataBase {
    private boolean checked;

    private FlagSet dirtyFlags = new FlagSet();

    private void applyFaceIds() {
        // Bit 1 is set only by setChecked; without it the check controls keep whatever value they
        // already had.
        if (!dirtyFlags.hasFlags(1)) {return;}
        final ArrayList<ARKernelParamCheckControlJNI> checkControls = getCheckControls(4153);
        if (CollectionUtils.isNullOrEmpty(checkControls)) {return;}
        for (final ARKernelParamCheckControlJNI control : checkControls) {
            control.setCurrentValue(checked);
            control.dispatch();
        }
    }

    public void setChecked(final boolean checked) {
        this.checked = checked;
        this.dirtyFlags.addFlags(1);
    }

    @Override
    public void applyParams() {
        applyFaceIds();
    }
}
