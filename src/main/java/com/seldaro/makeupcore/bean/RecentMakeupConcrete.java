package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;
import com.seldaro.makeupcore.bean.dao.RecentMakeupConcreteDao;
import com.seldaro.makeupcore.bean.dao.ThemeMakeupConcreteConfigDao;
import com.seldaro.makeupcore.bean.download.DownloadRecord;
import com.seldaro.makeupcore.bean.download.DownloadingState;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.Transient;

@Entity(active = true)
public class RecentMakeupConcrete extends BaseBean implements DownloadRecord {


    @Id
    private String concreteId;
    private String name;
    private long insertOrder;
    @Deprecated
    private int downloadStatus;
    private String thumbnail;
    private boolean isHalfFace;
    private boolean downloaded;
    private String showName;

    //非持久化的变量
    @Transient
    private DownloadingState downloadingState = new DownloadingState();

    @ToMany(referencedJoinProperty = "concreteId")
    private List<ThemeMakeupConcreteConfig> configList;




    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1298842231)
    private transient RecentMakeupConcreteDao myDao;




    @Generated(hash = 16090406)
    public RecentMakeupConcrete(String concreteId, String name, long insertOrder, int downloadStatus, String thumbnail, boolean isHalfFace, boolean downloaded) {
        this.concreteId = concreteId;
        this.name = name;
        this.insertOrder = insertOrder;
        this.downloadStatus = downloadStatus;
        this.thumbnail = thumbnail;
        this.isHalfFace = isHalfFace;
        this.downloaded = downloaded;
    }
    @Generated(hash = 1754293914)
    public RecentMakeupConcrete() {
    }

    /** To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 199854294)
    public List<ThemeMakeupConcreteConfig> getConfigList() {
        if (configList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ThemeMakeupConcreteConfigDao targetDao = daoSession.getThemeMakeupConcreteConfigDao();
            List<ThemeMakeupConcreteConfig> configListNew = targetDao._queryRecentMakeupConcrete_ConfigList(concreteId);
            synchronized (this) {
                if (configList == null) {
                    configList = configListNew;
                }
            }
        }
        return configList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 317886901)
    public void resetConfigList() {
        synchronized (this) {
            configList = null;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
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
    @Generated(hash = 1942392019)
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
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }


    public String getConcreteId() {
        return this.concreteId;
    }
    public void setConcreteId(String concreteId) {
        this.concreteId = concreteId;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public long getInsertOrder() {
        return this.insertOrder;
    }
    public void setInsertOrder(long insertOrder) {
        this.insertOrder = insertOrder;
    }
    public int getDownloadStatus() {
        return this.downloadStatus;
    }
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @Override
    public DownloadingState getDownloadingState() {
        return downloadingState;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    public boolean getIsHalfFace() {
        return this.isHalfFace;
    }
    public void setIsHalfFace(boolean isHalfFace) {
        this.isHalfFace = isHalfFace;
    }

    @Override
    public boolean getPersistentDownloaded() {
        return downloaded || getDownloadStatus() == 2;
    }

    @Override
    public void setPersistentDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean getDownloaded() {
        return this.downloaded;
    }

    public String getShowName() {
        return this.showName;
    }
    public void setShowName(String showName) {
        this.showName = showName;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1423651051)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRecentMakeupConcreteDao() : null;
    }
}
