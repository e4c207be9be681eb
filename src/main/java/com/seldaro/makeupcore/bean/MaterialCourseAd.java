/*
 * Plain record with a no-argument and a full constructor, holding the advert's own id, the makeup
 * it belongs to, a version range, a picture and a link target.
 */
package com.seldaro.makeupcore.bean;

/**
 * A course advert shown on the save page of one makeup (makeupId).
 */
public class MaterialCourseAd extends BaseBean {

    /**
     * Boxed row key, able to be null, kept apart from the advert id below, which is a primitive
     * int defaulting to 0.
     */
    private Long key;
    private String makeupId;
    private int id;
    /**
     * Both bounds are kept as strings; nothing in this class compares them or checks that min is
     * not above max.
     */
    private String minversion;
    private String maxversion;
    private String pic;
    private String url;

    public MaterialCourseAd() {
    }

    /**
     * Arguments go in the field order key, makeupId, id, minversion, maxversion, pic, url;
     * swapping the two version strings compiles but swaps the range.
     */
    public MaterialCourseAd(Long key, String makeupId, int id, String minversion, String maxversion, String pic, String url) {
        this.key = key;
        this.makeupId = makeupId;
        this.id = id;
        this.minversion = minversion;
        this.maxversion = maxversion;
        this.pic = pic;
        this.url = url;
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public String getMakeupId() {
        return makeupId;
    }

    public void setMakeupId(String makeupId) {
        this.makeupId = makeupId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMinversion() {
        return minversion;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
