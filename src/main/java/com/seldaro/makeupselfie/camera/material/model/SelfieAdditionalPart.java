/*
 * Lists the five secondary option groups, each tied to a PartPosition. Each group holds its option
 * wrappers and the chosen wrapper. Because enum constants are single shared instances, that list
 * and selection are global mutable state visible to every caller.
 */
package com.seldaro.makeupselfie.camera.material.model;

import com.seldaro.makeupeditor.configuration.PartPosition;

import java.util.List;

public enum SelfieAdditionalPart {

    MOUTH_TYPE(PartPosition.MOUTH),
    BLUSHER(PartPosition.BLUSHER),
    EYE_BROW_COLOR(PartPosition.EYE_BROW_COLOR),
    EYE_LINER_COLOR(PartPosition.EYE_LINER_COLOR),
    EYE_LASH_COLOR(PartPosition.EYE_LASH_COLOR);

    /**
     * Null until setAdditionalMaterialWrappers is called. The setter stores the caller's list
     * itself rather than a copy.
     */
    private List<MaterialWrapper> mAdditionalMaterialWrappers;
    private PartPosition mPartPosition;

    private MaterialWrapper mSelectedMaterialWrapper;

    SelfieAdditionalPart(PartPosition partPosition) {
        mPartPosition = partPosition;
    }

    /**
     * Scans the constants in declaration order and returns the first whose position matches, or
     * null. For example, PartPosition.BLUSHER_COLOR yields null here, because BLUSHER is mapped to
     * PartPosition.BLUSHER.
     */
    public static SelfieAdditionalPart getByPartPosition(PartPosition partPosition) {
        SelfieAdditionalPart[] parts = SelfieAdditionalPart.values();
        for (SelfieAdditionalPart eachPart : parts) {
            if (eachPart.getPartPosition() == partPosition) {
                return eachPart;
            }
        }
        return null;
    }

    public List<MaterialWrapper> getAdditionalMaterialWrappers() {
        return mAdditionalMaterialWrappers;
    }

    public PartPosition getPartPosition() {
        return mPartPosition;
    }

    public MaterialWrapper getSelectedMaterialWrapper() {
        return mSelectedMaterialWrapper;
    }

    public void setAdditionalMaterialWrappers(List<MaterialWrapper> additionalMaterialWrappers) {
        mAdditionalMaterialWrappers = additionalMaterialWrappers;
    }

    public void setSelectedMaterialWrapper(MaterialWrapper selectedMaterialWrapper) {
        mSelectedMaterialWrapper = selectedMaterialWrapper;
    }
}
