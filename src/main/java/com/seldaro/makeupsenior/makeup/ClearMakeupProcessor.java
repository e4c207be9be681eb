/*
 * Builds an edit step that strips the makeup data of one face part from the plist editor. The part
 * is looked up from the inherited priority through PartPosition. Its resolver state has no
 * material and is disabled, so it never counts as applied makeup.
 */
package com.seldaro.makeupsenior.makeup;

import com.seldaro.makeup.library.arcorekit.edit.ar.ColorEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.PlistEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.plist.base.MaterialItem;
import com.seldaro.makeupeditor.state.EditorState;

/**
 * Removes the makeup of one part from the face; the part is the native position set as priority.
 */
public class ClearMakeupProcessor extends MaterialItem {
    public static final int TYPE = 1;

    public ClearMakeupProcessor() {
        super(TYPE);
    }

    @Override
    public boolean applyTo(PlistEditor plistEditor, ColorEditor colorEditor) {
        // Priority must already hold the native position value of the part to clear.
        PartPosition position = PartPosition.getByNativeValue(priority);
        if (position == null || position.getARPlistDataType() == null) {
            // An unknown position, or one with no plist data type, makes the step fail and leaves
            // the editor unchanged.
            return false;
        }
        plistEditor.removeData(position.getARPlistDataType());
        if (position.getARPlistDataType() == ARPlistDataType.MOUTH) {
            plistEditor.removeData(ARPlistDataType.MOUTH);
        }
        return true;
    }

    @Override
    public EditorState createResolver() {
        // Material -1 and enabled false make isMakeup() false for this state.
        return new MakeupEffectState(type, priority, -1, false);
    }
}
