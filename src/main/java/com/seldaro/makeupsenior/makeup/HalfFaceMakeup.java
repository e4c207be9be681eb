/*
 * Turns the half-face preview on or off in the plist editor, based on a flag kept in MakeupState.
 * When the flag is off, the half-face data is removed; when it is on, preset half-face data is
 * created and added. The resolver state counts as makeup only while half-face is on.
 */
package com.seldaro.makeupsenior.makeup;

import com.seldaro.makeup.library.arcorekit.edit.ar.ColorEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.PlistEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory;
import com.seldaro.makeupeditor.state.EditorState;
import com.seldaro.makeupeditor.plist.base.MaterialItem;
import com.seldaro.makeupsenior.model.MakeupState;

/**
 * Shows a look on half the face or the whole face: secondary value -5 of MakeupState holds 1 for
 * half.
 */
public class HalfFaceMakeup extends MaterialItem {
    public static final int TYPE = 3;

    public HalfFaceMakeup() {
        super(TYPE);
    }

    public boolean isHalfFace() {
        // A missing value defaults to 0, so half-face stays off until the flag is set to exactly
        // 1.
        return MakeupState.getInstance().getSecondaryValueOrDefault(-5, 0) == 1;
    }

    @Override
    public boolean applyTo(PlistEditor plistEditor, ColorEditor colorEditor) {
        if (!isHalfFace()) {
            plistEditor.removeData(ARPlistDataType.HALF_FACE);
            return true;
        }
        // The data is built from the factory's half-face preset each time applyTo runs with the
        // flag on.
        PlistDataBase data = PlistDataFactory.FACTORY.createPlistData(
                PlistDataFactory.PlistDataConfig.PlistDataPresets.halfFaceConfig());
        if (data == null) {
            // A factory that yields no data makes the step fail without touching the editor.
            return false;
        }
        plistEditor.addData(data);
        return true;
    }

    @Override
    public EditorState createResolver() {
        // When half-face is on, material 1 and enabled true make isMakeup() true; when it is off,
        // -1 and false make it false.
        return new MakeupEffectState(type, priority, isHalfFace() ? 1 : -1, isHalfFace());
    }
}
