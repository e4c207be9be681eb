/*
 * Represents one persisted concrete makeup config row whose partMaterialId points at a
 * ThemeMakeupMaterial by its materialId. An instance works as a plain bean on its own. Delete,
 * refresh, update and the material lookup need a DaoSession attached through __setDaoSession
 * first, and throw DaoException while detached. The related material is cached together with the
 * key it was resolved for, so a later change to partMaterialId makes the next
 * getThemeMakeupMaterial call load again.
 */
package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;
import com.seldaro.makeupcore.bean.dao.ThemeMakeupConcreteConfigDao;

import org.greenrobot.greendao.DaoException;

public class ThemeMakeupConcreteConfig extends BaseBean {

    /**
     * Boxed, so unlike partMaterialId it can be null.
     */
    private Long configId;
    /** Not-null value. */
    private long partMaterialId;
    private int filter;
    private int realFilter;
    private boolean supportReal;
    private int mouthType;
    private boolean removeEyebrow;
    private String concreteId;

    /**
     * Key that the cached themeMakeupMaterial belongs to. Null means nothing has been resolved
     * yet, and any value different from partMaterialId makes the getter reload. Being transient
     * keeps it out of Java serialization, like the session fields.
     */
    private transient Long themeMakeupMaterial__resolvedKey;


    /** Used for active entity operations. */
    private transient ThemeMakeupConcreteConfigDao myDao;

    private transient DaoSession daoSession;

    /**
     * Cached target of the to-one relation, valid only while themeMakeupMaterial__resolvedKey
     * equals partMaterialId.
     */
    private ThemeMakeupMaterial themeMakeupMaterial;

    public ThemeMakeupConcreteConfig() {
    }

    /**
     * Sets column values only; the instance stays detached and the relation unresolved until a
     * session is attached and the getter runs.
     */
    public ThemeMakeupConcreteConfig(Long configId, long partMaterialId, int filter, int realFilter,
            boolean supportReal, int mouthType, boolean removeEyebrow, String concreteId) {
        this.configId = configId;
        this.partMaterialId = partMaterialId;
        this.filter = filter;
        this.realFilter = realFilter;
        this.supportReal = supportReal;
        this.mouthType = mouthType;
        this.removeEyebrow = removeEyebrow;
        this.concreteId = concreteId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both fields, which detaches the entity so the active operations
        // below throw.
        myDao = daoSession != null ? daoSession.getThemeMakeupConcreteConfigDao()
                : null;
    }

    public Long getConfigId() {
        return this.configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public long getPartMaterialId() {
        return this.partMaterialId;
    }

    public void setPartMaterialId(long partMaterialId) {
        this.partMaterialId = partMaterialId;
    }

    public int getFilter() {
        return this.filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public int getRealFilter() {
        return this.realFilter;
    }

    public void setRealFilter(int realFilter) {
        this.realFilter = realFilter;
    }

    public boolean getSupportReal() {
        return this.supportReal;
    }

    public void setSupportReal(boolean supportReal) {
        this.supportReal = supportReal;
    }

    public int getMouthType() {
        return this.mouthType;
    }

    public void setMouthType(int mouthType) {
        this.mouthType = mouthType;
    }

    public boolean getRemoveEyebrow() {
        return this.removeEyebrow;
    }

    public void setRemoveEyebrow(boolean removeEyebrow) {
        this.removeEyebrow = removeEyebrow;
    }

    public String getConcreteId() {
        return this.concreteId;
    }

    public void setConcreteId(String concreteId) {
        this.concreteId = concreteId;
    }

    /** To-one relationship, resolved on first access. */
    public ThemeMakeupMaterial getThemeMakeupMaterial() {
        // Example: a first call with partMaterialId 7 finds the resolved key null, loads row 7 and
        // caches it under key 7. After setPartMaterialId(9) the keys differ, so the next call
        // loads row 9.
        long __key = this.partMaterialId;
        if (themeMakeupMaterial__resolvedKey == null
                || !themeMakeupMaterial__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock. If it returns null, that null is cached under the
            // key, so repeat calls with the same key do not query again.
            ThemeMakeupMaterial themeMakeupMaterialNew = daoSession.getThemeMakeupMaterialDao().load(__key);
            // Locking makes the cached object and its key change together as seen by other
            // threads.
            synchronized (this) {
                themeMakeupMaterial = themeMakeupMaterialNew;
                themeMakeupMaterial__resolvedKey = __key;
            }
        }
        return themeMakeupMaterial;
    }

    public void setThemeMakeupMaterial(ThemeMakeupMaterial themeMakeupMaterial) {
        if (themeMakeupMaterial == null) {
            // Null is refused because partMaterialId is a primitive long and cannot express a
            // missing link.
            throw new DaoException(
                    "To-one property 'partMaterialId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.themeMakeupMaterial = themeMakeupMaterial;
            // Copies the target's id into the foreign key and marks it resolved, so the getter
            // returns this object without a query; this setter itself writes nothing to the
            // database.
            partMaterialId = themeMakeupMaterial.getMaterialId();
            themeMakeupMaterial__resolvedKey = partMaterialId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
