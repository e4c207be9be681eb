/*
 * Holds three string fields filled by setters, and turns the comma-joined material ids into an
 * array on request.
 */
package com.seldaro.makeupcore.bean;

import android.text.TextUtils;

/**
 * What a web page asks the camera to open: a makeup bag, the materials to preselect (comma
 * separated ids) and the title to show.
 */
public class H5Param extends BaseBean {
    private String bagId;
    private String materialID;
    private String typeName;

    public String getBagId() {
        return bagId;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public String getMaterialID() {
        return materialID;
    }

    public void setMaterialID(String materialID) {
        this.materialID = materialID;
    }

    /** The material ids one by one; empty when none are given. */
    public String[] getMaterialIDs() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so neither reaches
        // split.
        if (TextUtils.isEmpty(materialID)) {
            return null;
        }
        // Each call splits afresh; trailing empty pieces are dropped, so "3,5," gives ["3","5"],
        // but spaces around ids are kept.
        return materialID.split(",");
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
