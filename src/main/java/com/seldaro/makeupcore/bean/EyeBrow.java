/*
 * Holds an eyebrow record keyed by eyebrow_id and linked by p_id. It keeps current and previous
 * strength values both as a single int and as a list of strings. The constructor and setters only
 * store these values, and nothing here converts between a list and its int. A DaoSession is kept
 * after __setDaoSession, but the field is transient, so Java serialisation through BaseBean skips
 * it and a deserialised copy has none.
 */
package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;

import java.util.List;

/**
 * An eyebrow style of a product colour (p_id): its strength and the per-part strengths.
 */
public class EyeBrow extends BaseBean {

    private Long eyebrow_id;
    /**
     * This separate primitive long id is a different value from the nullable Long eyebrow_id, and
     * it defaults to 0.
     */
    private long id;
    private int intensity;
    private int pre_intensity;
    private Long p_id;
    private List<String> intensities;
    private List<String> pre_intensities;
    private transient DaoSession daoSession;

    public EyeBrow() {
    }

    public EyeBrow(Long eyebrow_id, long id, int intensity, int pre_intensity, Long p_id, List<String> intensities, List<String> pre_intensities) {
        this.eyebrow_id = eyebrow_id;
        this.id = id;
        this.intensity = intensity;
        this.pre_intensity = pre_intensity;
        this.p_id = p_id;
        this.intensities = intensities;
        this.pre_intensities = pre_intensities;
    }

    public Long getEyebrow_id() {
        return eyebrow_id;
    }

    public void setEyebrow_id(Long eyebrow_id) {
        this.eyebrow_id = eyebrow_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public int getPre_intensity() {
        return pre_intensity;
    }

    public void setPre_intensity(int pre_intensity) {
        this.pre_intensity = pre_intensity;
    }

    public Long getP_id() {
        return p_id;
    }

    public void setP_id(Long p_id) {
        this.p_id = p_id;
    }

    public List<String> getIntensities() {
        return intensities;
    }

    public void setIntensities(List<String> intensities) {
        this.intensities = intensities;
    }

    public List<String> getPre_intensities() {
        return pre_intensities;
    }

    public void setPre_intensities(List<String> pre_intensities) {
        this.pre_intensities = pre_intensities;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
