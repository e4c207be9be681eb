/*
 * Groups banners into four separate lists, index, magic_makeup_bag, face_analysis and halloween,
 * each read and set on its own. Any list that is never set stays null, so callers must check
 * before iterating.
 */
package com.seldaro.makeupcore.bean;

import java.util.List;

public class BannerResultEntity extends BaseBean {

    private List<Banner> index;
    private List<Banner> magic_makeup_bag;
    private List<Banner> face_analysis;
    private List<Banner> halloween;

    public List<Banner> getFace_analysis() {
        return face_analysis;
    }

    public List<Banner> getHalloween() {
        return halloween;
    }

    public List<Banner> getIndex() {
        return index;
    }

    public List<Banner> getMagic_makeup_bag() {
        return magic_makeup_bag;
    }

    public void setFace_analysis(List<Banner> face_analysis) {
        this.face_analysis = face_analysis;
    }

    public void setHalloween(List<Banner> halloween) {
        this.halloween = halloween;
    }

    public void setIndex(List<Banner> index) {
        this.index = index;
    }

    public void setMagic_makeup_bag(List<Banner> magic_makeup_bag) {
        this.magic_makeup_bag = magic_makeup_bag;
    }

}
