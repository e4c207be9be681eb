/*
 * Declares the callbacks that a background effect or material load reports to: load start, load
 * end, and then the parsed effect or material.
 */
package com.seldaro.makeupselfie.camera.control;

import com.seldaro.makeupselfie.camera.makeupstate.ThemeMakeupSelection;
import com.seldaro.makeupselfie.camera.material.model.MaterialSelection;

public interface CameraCallbacks {

    public interface PreviewCallback {
        void onEffectLoaded(ThemeMakeupSelection effect);

        void onMaterialLoaded(MaterialSelection material);

        void onLoadStart();

        void onLoadEnd();
    }
}
