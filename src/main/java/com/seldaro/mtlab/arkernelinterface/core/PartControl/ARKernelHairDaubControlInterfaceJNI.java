/*
 * Exposes hair-daub painting controls for one native part control. Each public method passes its
 * arguments, together with the inherited nativeInstance pointer, to a matching native method and
 * returns nothing. No state is kept on the Java side, so the order and effect of calls are decided
 * entirely in native code. Several calls are marked deprecated: the translate and scale setters
 * and hair-mask loading and saving.
 */
package com.seldaro.mtlab.arkernelinterface.core.PartControl;

import com.seldaro.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;

public class ARKernelHairDaubControlInterfaceJNI extends ARKernelPartControlInterfaceJNI {
    public ARKernelHairDaubControlInterfaceJNI(long nativeInstance) {
        super(nativeInstance);
    }

    //************************************** Native method
    private native void nativeAddTranslate(long nativeInstance, int x, int y);
    /**
     * Takes two coordinate pairs and a fifth int, all passed through unchanged by display.
     */
    private native void nativeDisplay(long nativeInstance, int x, int y, int x2, int y2, int z);
    private native void nativeLoadHairMask(long nativeInstance, String name);
    private native void nativeSaveHairMask(long nativeInstance, String name);
    private native void nativeSetBrushSize(long nativeInstance, int size);
    private native void nativeSetDaubModel(long nativeInstance, int model);
    private native void nativeSetHairMakingupInfo(long nativeInstance, long point);
    private native void nativeSetScale(long nativeInstance, float scale);
    private native void nativeSetTranslate(long nativeInstance, int x, int y);


    //************************************** Publish Method

    @Deprecated
    public void addTranslate(int x, int y) {
        nativeAddTranslate(this.nativeInstance, x, y);
    }


    public void display(int x, int y, int x2, int y2, int z) {
        nativeDisplay(this.nativeInstance, x, y, x2, y2, z);
    }


    @Deprecated
    public void loadHairMask(String name) {
        nativeLoadHairMask(this.nativeInstance, name);
    }


    @Deprecated
    public void saveHairMask(String name) {
        nativeSaveHairMask(this.nativeInstance, name);
    }


    public void setBrushSize(int size) {
        nativeSetBrushSize(this.nativeInstance, size);
    }


    public void setDaubModel(int model) {
        nativeSetDaubModel(this.nativeInstance, model);
    }


    /**
     * Only the plist object's native pointer reaches native code, so a null point throws
     * NullPointerException before any native call is made.
     */
    public void setHairMakingupInfo(ARKernelPlistDataInterfaceJNI point) {
        nativeSetHairMakingupInfo(this.nativeInstance, point.getNativeInstance());
    }


    @Deprecated
    public void setScale(float scale) {
        nativeSetScale(this.nativeInstance, scale);
    }


    @Deprecated
    public void setTranslate(int x, int y) {
        nativeSetTranslate(this.nativeInstance, x, y);
    }
}
