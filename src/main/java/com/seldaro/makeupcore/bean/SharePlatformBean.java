package com.seldaro.makeupcore.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class SharePlatformBean extends BaseBean {

    /***************** 分享平台的信息  **************/
    private String plat;
    private String content;

    private Integer areatype;

    private String area;


    @Generated(hash = 1562376053)
    public SharePlatformBean(String plat, String content, Integer areatype, String area) {
        this.plat = plat;
        this.content = content;
        this.areatype = areatype;
        this.area = area;
    }

    @Generated(hash = 1370683553)
    public SharePlatformBean() {
    }

    public String getArea() {
        return area;
    }

    public Integer getAreatype() {
        return areatype;
    }

    public String getContent() {
        return content;
    }

    public String getPlat() {
        return plat;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreatype(Integer areatype) {
        this.areatype = areatype;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

}
