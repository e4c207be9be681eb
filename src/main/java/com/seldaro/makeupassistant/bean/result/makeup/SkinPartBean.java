/*
 * Pairs a base makeup result with a skin part result inside one part result. Both then travel as a
 * single BasePartResult, next to its own inherited name, title, suggestion and tags.
 */
package com.seldaro.makeupassistant.bean.result.makeup;

public class SkinPartBean extends BasePartResult {
    private BaseMakeupResult baseMakeupPart;
    private SkinPartResult skinPart;

    public BaseMakeupResult getBaseMakeupPart() {
        return baseMakeupPart;
    }

    public SkinPartResult getSkinPart() {
        return skinPart;
    }

    public void setBaseMakeupPart(BaseMakeupResult baseMakeupPart) {
        this.baseMakeupPart = baseMakeupPart;
    }

    public void setSkinPart(SkinPartResult skinPart) {
        this.skinPart = skinPart;
    }
}
