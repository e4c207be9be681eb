/*
 * Plain holder for one pairing row. A no-argument constructor lets frameworks create it empty, and
 * the full constructor fills every stored field; the DAO session is the only state that
 * constructor does not set.
 */
package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;

/**
 * Links a part material to the facial feature it suits.
 */
public class FacialFeaturePartConfig extends BaseBean {

    /**
     * Boxed, so it can hold null, while the two long ids are primitives that read 0 when never
     * set.
     */
    private Long configId;
    private long partMaterialId;
    private String facialFeatureId;
    private long affiliatedMaterialId;
    /**
     * Transient, so Java serialization leaves it out; it is filled only through __setDaoSession.
     */
    private transient DaoSession daoSession;

    public FacialFeaturePartConfig() {
    }

    public FacialFeaturePartConfig(Long configId, long partMaterialId, String facialFeatureId, long affiliatedMaterialId) {
        this.configId = configId;
        this.partMaterialId = partMaterialId;
        this.facialFeatureId = facialFeatureId;
        this.affiliatedMaterialId = affiliatedMaterialId;
    }

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public long getPartMaterialId() {
        return partMaterialId;
    }

    public void setPartMaterialId(long partMaterialId) {
        this.partMaterialId = partMaterialId;
    }

    public String getFacialFeatureId() {
        return facialFeatureId;
    }

    public void setFacialFeatureId(String facialFeatureId) {
        this.facialFeatureId = facialFeatureId;
    }

    public long getAffiliatedMaterialId() {
        return affiliatedMaterialId;
    }

    public void setAffiliatedMaterialId(long affiliatedMaterialId) {
        this.affiliatedMaterialId = affiliatedMaterialId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
