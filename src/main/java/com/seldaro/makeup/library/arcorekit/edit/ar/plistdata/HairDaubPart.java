/*
 * Buffers settings for the hair daub control and pushes them in applyParams. Each setter stores a
 * value and marks a bit in dirtyFlags (1 model, 2 brush size, 16 makeup source). applyParams then
 * looks up the first hair-daub control among the base class's part controls and sends each marked
 * value, makeup info first. Scale (bit 4) and translate (bit 8) are sent the same way.
 * saveHairMask skips the flags and acts at once, and release clears makeupSent so the makeup data
 * is sent again after the part is loaded again.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

import android.graphics.Point;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.flag.FlagSet;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.PartControl.ARKernelHairDaubControlInterfaceJNI;

public class HairDaubPart extends PlistDataBase {
    private int daubModel;
    private int brushSize;
    private float scale;
    private Point translate = new Point();
    private ParamPart makeupSource;
    private boolean makeupSent = false;

    private FlagSet dirtyFlags = new FlagSet();

    private void applyFaceIds() {
        if (!dirtyFlags.hasFlags(1)) {return;}
        // If no hair-daub control exists yet, the value stays stored and the bit stays set, so a
        // later applyParams sends it.
        final ARKernelHairDaubControlInterfaceJNI control = findDaubControl();
        if (control == null) {return;}
        control.setDaubModel(daubModel);
    }

    private void applyPartVisible() {
        if (!dirtyFlags.hasFlags(2)) {return;}
        final ARKernelHairDaubControlInterfaceJNI control = findDaubControl();
        if (control == null) {return;}
        control.setBrushSize(brushSize);
    }

    private void applyMakeupInfo() {
        // Bit 16 marks a makeup source; makeupSent keeps the plist data from being sent more than
        // once until release or a new makeup source resets it.
        if (!dirtyFlags.hasFlags(16)) {return;}
        if (makeupSent) {return;}
        final ARKernelHairDaubControlInterfaceJNI control = findDaubControl();
        if (control == null) {return;}
        // makeupSent stays false when the source or its plist interface is null, so a later
        // applyParams tries again once they exist.
        if (makeupSource == null) {return;}
        final ARKernelPlistDataInterfaceJNI plistDataInterface = makeupSource.getPlistDataInterface();
        if (plistDataInterface == null) {return;}
        control.setHairMakingupInfo(plistDataInterface);
        makeupSent = true;
    }

    private void applyScale() {
        if (!dirtyFlags.hasFlags(4)) {return;}
        final ARKernelHairDaubControlInterfaceJNI control = findDaubControl();
        if (control == null) {return;}
        control.setScale(scale);
    }

    private void applyTranslate() {
        if (!dirtyFlags.hasFlags(8)) {return;}
        final ARKernelHairDaubControlInterfaceJNI control = findDaubControl();
        if (control == null) {return;}
        control.setTranslate(translate.x, translate.y);
    }

    /**
     * Returns the first part control that is a hair-daub control, or null when the list is null or
     * holds none; every apply step repeats this scan.
     */
    private ARKernelHairDaubControlInterfaceJNI findDaubControl() {
        final ARKernelPartControlInterfaceJNI[] controls = getPartControls();
        if (controls != null) {
            for (final ARKernelPartControlInterfaceJNI control : controls) {
                if (control instanceof ARKernelHairDaubControlInterfaceJNI) {
                    return (ARKernelHairDaubControlInterfaceJNI) control;
                }
            }
        }
        return null;
    }

    public void setMakeupSource(ParamPart makeupSource) {
        this.makeupSource = makeupSource;
        this.makeupSent = false;
        this.dirtyFlags.addFlags(16);
    }

    public void setBrushSize(final int brushSize) {
        this.brushSize = brushSize;
        this.dirtyFlags.addFlags(2);
    }

    public void saveHairMask(final String maskPath) {
        final ARKernelHairDaubControlInterfaceJNI control = findDaubControl();
        // Does nothing if no hair-daub control is loaded.
        if (control == null) {return;}
        control.saveHairMask(maskPath);
    }

    public void setDaubModel(final int daubModel) {
        this.daubModel = daubModel;
        this.dirtyFlags.addFlags(1);
    }

    @Override
    public void applyParams() {
        applyMakeupInfo();
        applyFaceIds();
        applyPartVisible();
        applyScale();
        applyTranslate();
    }

    @Override
    public void release() {
        super.release();
        // Cleared after the base release so the next applyParams with bit 16 set sends the makeup
        // data again.
        makeupSent = false;
    }
}
