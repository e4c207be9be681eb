/*
 * Pushes face-lift slider values from BeautyFaceLiftManager into the plist editor. The item
 * targets either one part or all of them, and the choice is fixed when it is built. applyTo walks
 * every part of the enum, skips parts that are not targeted, and scales each stored 0..100 value
 * to 0..1.
 */
package com.seldaro.makeupsenior.makeup;

import com.seldaro.makeup.library.arcorekit.edit.ar.ColorEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.PlistEditor;
import com.seldaro.makeupeditor.plist.base.MaterialItem;
import com.seldaro.makeupeditor.state.EditorState;
import com.seldaro.makeupsenior.model.BeautyFaceLiftManager;

/**
 * Sets face-lift sliders on the face: one part, or every part when built with true. Smoothing and
 * whitening are beauty parameters, not face-lift parts, and are skipped.
 */
public class FaceLiftMakeup extends MaterialItem {
    public static final int TYPE = 5;

    /**
     * Null means all parts; otherwise this is the one part to adjust.
     */
    private final BeautyFaceLiftManager.FaceLiftPart part;

    public FaceLiftMakeup(boolean all) {
        super(TYPE);
        // With false, the manager's current part is read once here, so later changes to the
        // current part do not affect this item.
        this.part = all ? null : BeautyFaceLiftManager.getInstance().getCurrentPart();
    }

    public FaceLiftMakeup(BeautyFaceLiftManager.FaceLiftPart part) {
        super(TYPE);
        this.part = part;
    }

    @Override
    public boolean applyTo(PlistEditor plistEditor, ColorEditor colorEditor) {
        BeautyFaceLiftManager manager = BeautyFaceLiftManager.getInstance();
        for (BeautyFaceLiftManager.FaceLiftPart p : BeautyFaceLiftManager.FaceLiftPart.values()) {
            if (part != null && p != part) {
                continue;
            }
            if (p == BeautyFaceLiftManager.FaceLiftPart.SMOOTH || p == BeautyFaceLiftManager.FaceLiftPart.WHITEN) {
                continue;
            }
            // A stored value of 40 is passed to the editor as 0.4.
            plistEditor.adjustFaceLiftAlpha2(p.getARFaceLiftPart(), manager.getValue(p) / 100f);
        }
        return true;
    }

    @Override
    public EditorState createResolver() {
        // The priority slot carries the part's enum ordinal, or -1 for all parts.
        return new MakeupEffectState(type, part == null ? -1 : part.ordinal(), -1, false);
    }
}
