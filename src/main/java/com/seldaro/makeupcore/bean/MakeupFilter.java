/*
 * Plain filter record that keeps the preset strength apart from the optional user strength, plus
 * an insertion order that only a setter writes.
 */
package com.seldaro.makeupcore.bean;

/**
 * A camera filter: its id, thumbnail, default strength and the strength the user chose.
 */
public class MakeupFilter extends BaseBean {

    private String filterId;
    private String thumbnail;
    private int alpha;
    /**
     * Boxed, so null stays distinct from any chosen strength, including 0; the four-argument
     * constructor passes it through unchanged.
     */
    private Integer userAlpha;
    /**
     * Not taken by the constructor and has no getter here; it stays 0 until setInsertOrder is
     * called.
     */
    private long insertOrder;

    public MakeupFilter() {
    }

    public MakeupFilter(String filterId, String thumbnail, int alpha, Integer userAlpha) {
        this.filterId = filterId;
        this.thumbnail = thumbnail;
        this.alpha = alpha;
        this.userAlpha = userAlpha;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public Integer getUserAlpha() {
        return userAlpha;
    }

    public void setUserAlpha(Integer userAlpha) {
        this.userAlpha = userAlpha;
    }

    public void setInsertOrder(long insertOrder) {
        this.insertOrder = insertOrder;
    }

}
