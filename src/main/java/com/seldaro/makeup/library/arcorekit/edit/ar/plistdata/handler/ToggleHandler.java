/*
 * Keeps one VisibilityPart visible per pass. The first part after reset whose applyFaceIds returns
 * true is made globally visible, and each later one is hidden. Each change is applied at once.
 * Other data types, and parts that fail applyFaceIds, are skipped and do not use up the visible
 * slot.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.handler;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.VisibilityPart;

public class ToggleHandler implements ActionHandler {

    private boolean toggled = false;

    @Override
    public void reset() {
        toggled = false;
    }

    @Override
    public void handle(PlistDataBase plistData) {
        if (!(plistData instanceof VisibilityPart)) {
            return;
        }
        VisibilityPart visibilityPart = (VisibilityPart) plistData;
        if (!visibilityPart.applyFaceIds()) {
            return;
        }
        // only the first applicable part after a reset stays visible
        boolean visible;
        if (toggled) {
            visible = false;
        } else {
            visible = true;
            toggled = true;
        }
        visibilityPart.setGlobalVisible(visible);
        visibilityPart.apply();
    }

    /**
     * Does nothing, so the toggled state lasts until reset is called.
     */
    @Override
    public void finish() {

    }
}
