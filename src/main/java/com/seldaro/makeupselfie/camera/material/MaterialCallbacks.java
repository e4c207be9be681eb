/*
 * Declares a nested listener that receives a load-start notice, the loaded list of selfie parts,
 * and a completion notice.
 */
package com.seldaro.makeupselfie.camera.material;

import com.seldaro.makeupselfie.camera.material.model.SelfiePart;

import java.util.List;

public interface MaterialCallbacks {

    interface MaterialListener {

        void onLoadStart();

        void onPartsLoaded(List<SelfiePart> parts);

        void onLoadComplete();
    }
}
