/*
 * The panels that can be open on the selfie camera screen, with NONE meaning no panel is open.
 */
package com.seldaro.makeupselfie.camera;

public enum SelfieCameraPanelState {
    NONE,
    BEAUTY,
    PART_MATERIAL,
    THEME
}
