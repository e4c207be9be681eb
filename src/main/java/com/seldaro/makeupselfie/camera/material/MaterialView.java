/*
 * Declares what a material screen must support: showing or hiding the part list, showing part
 * positions, selecting a part, reporting load success or failure, and applying or showing theme or
 * custom makeup for a part.
 */
package com.seldaro.makeupselfie.camera.material;

import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupselfie.camera.material.model.SelfiePart;

import java.util.List;

/**
 * Material view
 *
 */
public interface MaterialView {

    void showPartList();

    void hidePartList();

    void showPartPositions(List<PartPosition> positions);

    void selectPart(SelfiePart part);

    void onLoadFinished();

    void onLoadFailed();

    void applyThemeMakeup(SelfiePart part, ThemeMakeupMaterial material);

    void applyCustomMakeup(SelfiePart part, CustomMakeupConcrete concrete);

    void showThemeMakeup(SelfiePart part, ThemeMakeupMaterial material);
}
