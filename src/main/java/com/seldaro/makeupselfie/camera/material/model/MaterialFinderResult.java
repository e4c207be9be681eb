/*
 * Carries the outcome of a material lookup, pairing a SelfiePart and a ThemeMakeupMaterial with
 * their list indices. Both indices start at -1, so an index that was never set can be told apart
 * from index 0.
 */
package com.seldaro.makeupselfie.camera.material.model;

import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;

import unnamed.SqlHelper;

public class MaterialFinderResult {
    private SelfiePart part;
    private ThemeMakeupMaterial material;

    /**
     * Stays -1 until setPartIndex is called; materialIndex below follows the same rule.
     */
    private int partIndex = -1;
    private int materialIndex = -1;

    public int getPartIndex() {
        return partIndex;
    }

    public void setPartIndex(int index) {
        this.partIndex = index;
    }

    public void setMaterial(ThemeMakeupMaterial material) {
        this.material = material;
    }

    public void setPart(SelfiePart part) {
        this.part = part;
    }

    public int getMaterialIndex() {
        return materialIndex;
    }

    public void setMaterialIndex(int materialIndex) {
        this.materialIndex = materialIndex;
    }

    public SelfiePart getPart() {
        return part;
    }

    public ThemeMakeupMaterial getMaterial() {
        return material;
    }

    /**
     * Prints both indices before the part and material, for example
     * "MaterialFinderResult{mPartIndex=2, mMaterialIndex=-1, mPart=EYE, mMaterial=null}" when only
     * the part was found.
     */
    @Override
    public String toString() {
        // The builder comes from SqlHelper.newBuilder rather than a plain constructor; later
        // appends depend on it returning a usable StringBuilder.
        final StringBuilder sb = SqlHelper.newBuilder("MaterialFinderResult{mPartIndex=");
        sb.append(partIndex);
        sb.append(", mMaterialIndex=").append(materialIndex);
        sb.append(", mPart=").append(part);
        sb.append(", mMaterial=").append(material);
        sb.append('}');
        return sb.toString();
    }
}
