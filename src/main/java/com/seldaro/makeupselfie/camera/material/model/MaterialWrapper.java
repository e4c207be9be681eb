/*
 * Wraps one option in an additional-part list. An option is a default entry, a theme material, or
 * a mouth type. The private constructor means wrappers come only from the three factories, and
 * each factory sets just its own fields.
 */
package com.seldaro.makeupselfie.camera.material.model;

import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupeditor.configuration.MouthType;

/**
 * 包装素材、嘴巴类型或默认项
 */
public class MaterialWrapper {

    /**
     * Has no getter; it is read only by equals and hashCode, where it separates createDefault()
     * from a wrapper of a null material.
     */
    private boolean isDefault;

    private ThemeMakeupMaterial material;
    private boolean mouthSelected;
    private MouthType mouthType;

    private MaterialWrapper() {

    }

    public static MaterialWrapper createDefault() {
        MaterialWrapper wrapper = new MaterialWrapper();
        wrapper.isDefault = true;
        return wrapper;
    }

    public static MaterialWrapper ofMaterial(ThemeMakeupMaterial material) {
        MaterialWrapper wrapper = new MaterialWrapper();
        wrapper.material = material;
        return wrapper;
    }

    public static MaterialWrapper ofMouthType(MouthType type) {
        MaterialWrapper wrapper = new MaterialWrapper();
        wrapper.mouthSelected = true;
        wrapper.mouthType = type;
        return wrapper;
    }

    public ThemeMakeupMaterial getMaterial() {
        return material;
    }

    public boolean isMouthSelected() {
        return mouthSelected;
    }

    public MouthType getMouthType() {
        return mouthType;
    }

    /**
     * Compares all four fields. For example, two ofMouthType(X) wrappers are equal, while
     * ofMaterial(null) and createDefault() differ only in isDefault.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MaterialWrapper that = (MaterialWrapper) o;

        if (mouthSelected != that.mouthSelected) return false;
        if (isDefault != that.isDefault) return false;
        if (mouthType != that.mouthType) return false;
        return material != null ? material.equals(that.material) : that.material == null;
    }

    /**
     * Combines the same four fields that equals compares, so equal wrappers always hash alike.
     */
    @Override
    public int hashCode() {
        int result = material != null ? material.hashCode() : 0;
        result = 31 * result + (mouthSelected ? 1 : 0);
        result = 31 * result + (mouthType != null ? mouthType.hashCode() : 0);
        result = 31 * result + (isDefault ? 1 : 0);
        return result;
    }
}
