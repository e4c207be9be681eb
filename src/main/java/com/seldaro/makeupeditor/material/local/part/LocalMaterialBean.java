/*
 * Holds one built-in material entry read from the bundled small-part JSON asset: its ID and
 * statistics ID as text, cover color, icon, titles in three languages, an update version and
 * support_real. LocalMaterialParseUtil copies these values into a ThemeMakeupMaterial row.
 */
package com.seldaro.makeupeditor.material.local.part;

import com.seldaro.makeupcore.bean.BaseBean;

public class LocalMaterialBean extends BaseBean {
    private String CoverColor;
    /**
     * Kept as text. importBeans converts it with Long.parseLong and skips the entry when the value
     * is null or not a valid long.
     */
    private String ID;
    private String Icon;
    private String StaticsID;
    /**
     * This is one of three titles. importBeans picks one by LocaleManager.getVersion(): 1 selects
     * Title_zh, 2 selects Title_tw, and any other value selects Title_en.
     */
    private String Title_en;
    private String Title_tw;
    private String Title_zh;
    private int update_version;
    private String support_real;


    public String getCoverColor() {
        return CoverColor;
    }

    public String getID() {
        return ID;
    }

    public String getIcon() {
        return Icon;
    }

    public String getStaticsID() {
        return StaticsID;
    }

    public String getSupport_real() {
        return support_real;
    }

    public String getTitle_en() {
        return Title_en;
    }

    public String getTitle_tw() {
        return Title_tw;
    }

    public String getTitle_zh() {
        return Title_zh;
    }

    public int getUpdate_version() {
        return update_version;
    }

    public void setCoverColor(String coverColor) {
        CoverColor = coverColor;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setStaticsID(String staticsID) {
        StaticsID = staticsID;
    }

    public void setSupport_real(String support_real) {
        this.support_real = support_real;
    }

    public void setTitle_en(String title_en) {
        Title_en = title_en;
    }

    public void setTitle_tw(String title_tw) {
        Title_tw = title_tw;
    }

    public void setTitle_zh(String title_zh) {
        Title_zh = title_zh;
    }

    public void setUpdate_version(int update_version) {
        this.update_version = update_version;
    }
}
