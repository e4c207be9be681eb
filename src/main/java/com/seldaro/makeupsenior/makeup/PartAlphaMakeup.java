/*
 * Changes the strength of a part that is already applied, without reloading its material.
 * setPositionAlpha must be called before applyTo; it sets both the position and the inherited
 * priority. Hair goes through the colour editor, and every other part goes through the plist
 * editor's value adjustment.
 */
package com.seldaro.makeupsenior.makeup;

import com.seldaro.makeup.library.arcorekit.edit.ar.ColorEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.PlistEditor;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.plist.base.MaterialItem;
import com.seldaro.makeupeditor.state.EditorState;

/**
 * Changes the strength of one part's makeup (0..100) without loading it again.
 */
public class PartAlphaMakeup extends MaterialItem {
    public static final int TYPE = 4;

    /**
     * -1 until setPositionAlpha is called.
     */
    private int position = -1;
    private int alpha;

    public PartAlphaMakeup() {
        super(TYPE);
    }

    public void setPositionAlpha(int position, int alpha) {
        this.position = position;
        this.alpha = alpha;
        // Priority mirrors the position, so code that reads the inherited priority sees the same
        // part.
        this.priority = position;
    }

    @Override
    public boolean applyTo(PlistEditor plistEditor, ColorEditor colorEditor) {
        // Hair colour (native position 12) is drawn through the colour editor.
        if (position == PartPosition.HAIR.getNativeValue()) {
            // An alpha of 60 reaches the colour editor as 0.6.
            colorEditor.setValue(alpha / 100f);
            return true;
        }
        PartPosition partPosition = PartPosition.getByNativeValue(position);
        if (partPosition == null || partPosition.getARPlistDataType() == null) {
            // A position with no plist data type makes the step fail with nothing changed.
            return false;
        }
        plistEditor.adjustValue(partPosition.getARPlistDataType(), alpha / 100f);
        return true;
    }

    @Override
    public EditorState createResolver() {
        // The strength goes in the material slot with enabled false, so this state never counts as
        // makeup.
        return new MakeupEffectState(type, position, alpha, false);
    }
}
