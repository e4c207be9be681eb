/*
 * Supplies the theme makeup alpha: the current makeup's real-time alpha, or 70 when no makeup is
 * set.
 */
package com.seldaro.makeupselfie.operating.theme;

import com.seldaro.makeupselfie.camera.makeupstate.ThemeMakeupSelection;

public class ThemeAlphaProvider extends ThemeMakeupSelection {
    @Override
    public int getAlpha() {
        if(makeup != null) {
            return makeup.getRealTimeAlpha();
        }
        // default alpha when no makeup is set
        return 70;
    }
}
