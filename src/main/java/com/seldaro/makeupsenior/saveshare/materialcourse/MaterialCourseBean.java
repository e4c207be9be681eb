/*
 * Holds one material course entry as parsed from the server, with its id, picture, link, version
 * bounds and a list of makeup ids. convertToDBEntity flattens it into database rows, one per
 * makeup id, each carrying the same shared fields. MaterialCourseSync calls it after filtering,
 * and the rows are then saved through MaterialCourseCache.
 */
package com.seldaro.makeupsenior.saveshare.materialcourse;

import com.seldaro.makeupcore.bean.BaseBean;
import com.seldaro.makeupcore.bean.MaterialCourseAd;

import java.util.ArrayList;
import java.util.List;

public class MaterialCourseBean extends BaseBean {
    private int id;
    private String pic;
    /**
     * One course may apply to several makeups; it is read and written through getString and
     * setString.
     */
    private List<String> makeup_id;
    private String url;
    private String maxversion;
    private String minversion;

    /**
     * Expands this course into one database entry per makeup id.
     */
    public List<MaterialCourseAd> convertToDBEntity(){
        List<MaterialCourseAd> ads = new ArrayList<>();
        // A null list gives an empty result, never null. For example, ids ["a","b"] give two rows
        // that share the same id, pic, url and versions and differ only in makeup id.
        if (makeup_id != null) {
            for (String mId : makeup_id) {
                MaterialCourseAd ad = new MaterialCourseAd();
                ad.setMakeupId(mId);
                ad.setId(getId());
                ad.setMinversion(getMinversion());
                ad.setMaxversion(getMaxversion());
                ad.setPic(getPic());
                ad.setUrl(getUrl());
                ads.add(ad);
            }
        }
        return ads;
    }


    public int getId() {
        return id;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public String getMinversion() {
        return minversion;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Returns the live makeup_id list, not a copy.
     */
    public List<String> getString() {
        return makeup_id;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setString(List<String> makeup_id) {
        this.makeup_id = makeup_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
