/*
 * Represents one persisted color or shape option for a makeup tool, with a lazily loaded list of
 * ToolColorShapeEyebrow rows. After __setDaoSession attaches a session, delete, refresh and update
 * go through the entity's own DAO. On first access the eyebrow list is fetched by a query keyed on
 * this id, then kept until resetToolColorShapeEyebrowList clears it. Without a session these calls
 * throw DaoException.
 */
package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;
import com.seldaro.makeupcore.bean.dao.ToolColorShapeDao;
import com.seldaro.makeupcore.bean.dao.ToolColorShapeEyebrowDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ToolColorShape extends BaseBean {

    /**
     * Boxed id, passed as the key of the eyebrow-list query and copied into
     * ToolColorShapeEyebrow.color_id by its setToolColorShape.
     */
    private Long id;
    private String color;
    /**
     * Boxed, so it can be null when no default is given.
     */
    private Integer default_intensity;
    private String effect_color;
    private Long color_id;
    private String pid;
    private int state;
    private String color_type;
    private String LightColorRGBA;
    private int GlossAlpha;
    /**
     * Stored by reference in the constructor and setter, so later changes to the caller's list
     * show here.
     */
    private List<String> colors;

    public ToolColorShape() {
    }

    public ToolColorShape(Long id, String color, Integer default_intensity, String effect_color, Long color_id, String pid, int state, String color_type, String LightColorRGBA, int GlossAlpha, List<String> colors) {
        this.id = id;
        this.color = color;
        this.default_intensity = default_intensity;
        this.effect_color = effect_color;
        this.color_id = color_id;
        this.pid = pid;
        this.state = state;
        this.color_type = color_type;
        this.LightColorRGBA = LightColorRGBA;
        this.GlossAlpha = GlossAlpha;
        this.colors = colors;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getDefault_intensity() {
        return this.default_intensity;
    }

    public void setDefault_intensity(Integer default_intensity) {
        this.default_intensity = default_intensity;
    }

    public Long getColor_id() {
        return this.color_id;
    }

    public void setColor_id(Long color_id) {
        this.color_id = color_id;
    }

    public String getPid() {
        return this.pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getColor_type() {
        return this.color_type;
    }

    public void setColor_type(String color_type) {
        this.color_type = color_type;
    }

    public String getLightColorRGBA() {
        return this.LightColorRGBA;
    }

    public void setLightColorRGBA(String LightColorRGBA) {
        this.LightColorRGBA = LightColorRGBA;
    }

    public int getGlossAlpha() {
        return this.GlossAlpha;
    }

    public void setGlossAlpha(int GlossAlpha) {
        this.GlossAlpha = GlossAlpha;
    }

    public List<String> getColors() {
        return this.colors;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    /**
     * Cached to-many result. Null means it is not loaded yet or was cleared by
     * resetToolColorShapeEyebrowList. It is not part of the constructor.
     */
    private List<ToolColorShapeEyebrow> toolColorShapeEyebrowList;

    public String getEffect_color() {
        return effect_color;
    }

    public void setEffect_color(String effect_color) {
        this.effect_color = effect_color;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, leaving the entity detached.
        myDao = daoSession != null ? daoSession.getToolColorShapeDao() : null;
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
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ToolColorShapeEyebrow> getToolColorShapeEyebrowList() {
        // Example: the first call finds the cache null, queries once and stores the list. Later
        // calls return that same list until a reset sets it back to null.
        if (toolColorShapeEyebrowList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ToolColorShapeEyebrowDao targetDao = daoSession.getToolColorShapeEyebrowDao();
            // The query runs outside the lock, so two threads may both query at once.
            List<ToolColorShapeEyebrow> toolColorShapeEyebrowListNew = targetDao
                    ._queryToolColorShape_ToolColorShapeEyebrowList(id);
            synchronized (this) {
                // Checks again under the lock so the first stored list wins and a concurrent
                // second result is dropped, keeping one list instance for all callers.
                if (toolColorShapeEyebrowList == null) {
                    toolColorShapeEyebrowList = toolColorShapeEyebrowListNew;
                }
            }
        }
        return toolColorShapeEyebrowList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetToolColorShapeEyebrowList() {
        // Synchronized on the same monitor as the getter's store, so a reset cannot interleave
        // with it.
        toolColorShapeEyebrowList = null;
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

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ToolColorShapeDao myDao;

}
