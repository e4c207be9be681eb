/*
 * Parses its plist data through the ARKernelManager singleton, passing the stored mouth type as an
 * extra argument, so setMouthType must be called before parsePlistData for the type to be used.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

import com.seldaro.makeup.library.arcorekit.edit.ar.engine.ARKernelManager;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype.ARMouthType;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;

public class MouthPart extends ParamPart {
    private ARMouthType mouthType;

    public void setMouthType(ARMouthType mouthType) {
        this.mouthType = mouthType;
    }

    @Override
    public ARKernelPlistDataInterfaceJNI parsePlistData() {
        return ARKernelManager.getInstance().parsePlistData(getPlistDataPath(), getPlistDataBasePath(), mouthType);
    }

    public ARMouthType getMouthType() {
        return mouthType;
    }
}
