/*
 * Mutable holder the part panel fills for one part: the part id, two material lists, the id picked
 * in each, an intensity and two flags. Every field starts at its Java default (0, false, null)
 * until a setter runs, so the lists are null rather than empty before they are set.
 */
package com.seldaro.makeupsenior.bean;

import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;

import java.util.List;

/**
 * What the part panel shows for one part: its materials, the selected one, the related colour
 * list (blusher, brow, liner and lash colours) with its selection, and the intensity.
 */
public class PartItemBean {

    private int partId;
    private boolean autoScroll;
    /**
     * Id of the chosen entry in relationItem.
     */
    private long partRelationSelectId;
    private List<ThemeMakeupMaterial> relationItem;
    private List<ThemeMakeupMaterial> partItem;
    /**
     * Id of the chosen entry in partItem.
     */
    private long partSelectItemId;
    private boolean isMakeup;
    /**
     * Intensity of the selected material; no range is enforced here.
     */
    private int alpha;

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public long getPartRelationSelectId() {
        return partRelationSelectId;
    }

    public void setPartRelationSelectId(long partRelationSelectId) {
        this.partRelationSelectId = partRelationSelectId;
    }

    public List<ThemeMakeupMaterial> getRelationItem() {
        return relationItem;
    }

    public void setRelationItem(List<ThemeMakeupMaterial> relationItem) {
        this.relationItem = relationItem;
    }

    public List<ThemeMakeupMaterial> getPartItem() {
        return partItem;
    }

    public void setPartItem(List<ThemeMakeupMaterial> partItem) {
        this.partItem = partItem;
    }

    public long getPartSelectItemId() {
        return partSelectItemId;
    }

    public void setPartSelectItemId(long partSelectItemId) {
        this.partSelectItemId = partSelectItemId;
    }

    /**
     * Reads the isMakeup flag; named with the get prefix, so bean tools expecting isIsMakeup will
     * not find it.
     */
    public boolean getIsMakeup() {
        return isMakeup;
    }

    public void setIsMakeup(boolean isMakeup) {
        this.isMakeup = isMakeup;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
