/*
 * Processes plist data in three steps: reset state, handle each item, then finish.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.handler;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;

public interface ActionHandler {
    void reset();

    void handle(PlistDataBase data);

    void finish();
}
