/*
 * Represents one persisted eyebrow intensity entry that links to a ToolColorShape through the
 * nullable color_id. The linked shape is loaded on demand through the attached DaoSession and
 * cached with the key it was loaded for. setToolColorShape keeps color_id, the cache and that key
 * in step. Delete, refresh, update and the lookup throw DaoException until __setDaoSession
 * provides a session.
 */
package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;
import com.seldaro.makeupcore.bean.dao.ToolColorShapeDao;
import com.seldaro.makeupcore.bean.dao.ToolColorShapeEyebrowDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ToolColorShapeEyebrow extends BaseBean {

    private Long shape_id;
    private Long pk_id;
    private String pid;
    /**
     * Primitive, unlike shape_id and pk_id, so it cannot hold null.
     */
    private long id;
    private int intensity;
    private int pre_intensity;
    /**
     * Foreign key read by getToolColorShape; null means no linked shape.
     */
    private Long color_id;
    /**
     * Both lists are stored by reference, as given to the constructor or setters.
     */
    private List<String> intensities;
    private List<String> pre_intensities;

    /**
     * Key that the cached toolColorShape was loaded or set for; the getter reloads whenever this
     * is null or differs from color_id.
     */
    private transient Long toolColorShape__resolvedKey;


    /** Used for active entity operations. */
    private transient ToolColorShapeEyebrowDao myDao;

    private transient DaoSession daoSession;

    private ToolColorShape toolColorShape;

    public ToolColorShapeEyebrow() {
    }

    public ToolColorShapeEyebrow(Long shape_id, Long pk_id, String pid, long id, int intensity, int pre_intensity, Long color_id, List<String> intensities, List<String> pre_intensities) {
        this.shape_id = shape_id;
        this.pk_id = pk_id;
        this.pid = pid;
        this.id = id;
        this.intensity = intensity;
        this.pre_intensity = pre_intensity;
        this.color_id = color_id;
        this.intensities = intensities;
        this.pre_intensities = pre_intensities;
    }

    public Long getShape_id() {
        return this.shape_id;
    }

    public void setShape_id(Long shape_id) {
        this.shape_id = shape_id;
    }

    public Long getPk_id() {
        return this.pk_id;
    }

    public void setPk_id(Long pk_id) {
        this.pk_id = pk_id;
    }

    public String getPid() {
        return this.pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIntensity() {
        return this.intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public int getPre_intensity() {
        return this.pre_intensity;
    }

    public void setPre_intensity(int pre_intensity) {
        this.pre_intensity = pre_intensity;
    }

    public Long getColor_id() {
        return this.color_id;
    }

    public void setColor_id(Long color_id) {
        this.color_id = color_id;
    }

    public List<String> getIntensities() {
        return this.intensities;
    }

    public void setIntensities(List<String> intensities) {
        this.intensities = intensities;
    }

    public List<String> getPre_intensities() {
        return this.pre_intensities;
    }

    public void setPre_intensities(List<String> pre_intensities) {
        this.pre_intensities = pre_intensities;
    }

    /** To-one relationship, resolved on first access. Changes to to-one relations are not persisted, make changes to the target entity. */
    public ToolColorShape getToolColorShape() {
        // A null color_id leaves the resolved key null, so every call with no link goes back to
        // the DAO. With a non-null key such as 5, only the first call loads, and later calls reuse
        // the cached shape.
        Long __key = this.color_id;
        if (toolColorShape__resolvedKey == null || !toolColorShape__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ToolColorShapeDao targetDao = daoSession.getToolColorShapeDao();
            // Loaded outside the lock; only the cached pair is updated inside it.
            ToolColorShape toolColorShapeNew = targetDao.load(__key);
            synchronized (this) {
                toolColorShape = toolColorShapeNew;
                toolColorShape__resolvedKey = __key;
            }
        }
        return toolColorShape;
    }

    public void setToolColorShape(ToolColorShape toolColorShape) {
        synchronized (this) {
            this.toolColorShape = toolColorShape;
            // Unlike ThemeMakeupConcreteConfig, null is accepted here and clears color_id, since
            // the key is a boxed Long.
            color_id = toolColorShape == null ? null : toolColorShape.getId();
            // For a non-null shape, marking the key resolved lets the getter return this object
            // without querying. For null the resolved key is null again, so the next get queries.
            toolColorShape__resolvedKey = color_id;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, so the operations below throw.
        myDao = daoSession != null ? daoSession.getToolColorShapeEyebrowDao() : null;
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
