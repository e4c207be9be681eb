/*
 * Holds the result for one facial feature as nine strings: its id, its position and shown position
 * name, the result, makeup and suggestion texts, a display name and icon, and the score. The score
 * is a String, so any numeric use has to parse it first. A DaoSession set by __setDaoSession is
 * held in a transient field, so Serializable copies drop it.
 */
package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;

/**
 * One analysed facial feature: its result, makeup suggestion and score.
 */
public class FacialFeaturePart extends BaseBean {

    /**
     * facialFeatureId is the only id, and it is a String rather than a Long key; with the empty
     * constructor every field starts null.
     */
    private String facialFeatureId;
    private String position;
    private String positionName;
    private String result;
    private String makeup;
    private String suggest;
    private String showName;
    private String showIcon;
    private String score;
    private transient DaoSession daoSession;

    public FacialFeaturePart() {
    }

    /**
     * All nine arguments are Strings, taken in the order of the fields, so swapped arguments still
     * compile; callers must match this order exactly.
     */
    public FacialFeaturePart(String facialFeatureId, String position, String positionName, String result, String makeup, String suggest, String showName, String showIcon, String score) {
        this.facialFeatureId = facialFeatureId;
        this.position = position;
        this.positionName = positionName;
        this.result = result;
        this.makeup = makeup;
        this.suggest = suggest;
        this.showName = showName;
        this.showIcon = showIcon;
        this.score = score;
    }

    public String getFacialFeatureId() {
        return facialFeatureId;
    }

    public void setFacialFeatureId(String facialFeatureId) {
        this.facialFeatureId = facialFeatureId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMakeup() {
        return makeup;
    }

    public void setMakeup(String makeup) {
        this.makeup = makeup;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(String showIcon) {
        this.showIcon = showIcon;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
