/*
 * Holds one makeup as a greenDAO entity: its identity, owning category, sort and version fields,
 * face-adjust values, alpha settings, ad fields and download flags. __setDaoSession attaches the
 * entity to a session. delete, refresh, update and the lazy config-list getter all need that
 * attachment and throw DaoException without it. getThemeMakeupConcreteConfigList queries the
 * configs by makeupId on first use and caches them until resetThemeMakeupConcreteConfigList clears
 * the cache. Through DownloadRecord it exposes a downloaded flag that also honours the deprecated
 * downloadStatus, plus a per-instance DownloadingState.
 */
package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;
import com.seldaro.makeupcore.bean.dao.ThemeMakeupConcreteDao;
import com.seldaro.makeupcore.bean.download.DownloadRecord;
import com.seldaro.makeupcore.bean.download.DownloadingState;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * 功能描述:实际的妆容数据类
 */
public class ThemeMakeupConcrete extends BaseBean implements DownloadRecord {

    /**
     * These are transient, so Java serialization skips them. They are null until __setDaoSession
     * gets a non-null session, and they become null again if it is passed null.
     */
    private transient DaoSession daoSession;
    private transient ThemeMakeupConcreteDao myDao;
    /**
     * Null means not loaded yet or reset. It is filled only by getThemeMakeupConcreteConfigList
     * and cleared only by resetThemeMakeupConcreteConfigList.
     */
    private List<ThemeMakeupConcreteConfig> themeMakeupConcreteConfigList;

    private String makeupId;
    private String name;
    private String thumbnail;
    private boolean isRecommend;
    /**
     * Defaults to NORMAL for the no-arg constructor; the full constructor overwrites it with its
     * last argument.
     */
    private ThemeMakeupCategory.Type categoryType = ThemeMakeupCategory.Type.NORMAL;
    private long categoryId;
    @Deprecated
    private int downloadStatus;
    /**
     * Created once per instance. No constructor argument or setter replaces it, so
     * getDownloadingState always hands back this same object.
     */
    private DownloadingState downloadingState = new DownloadingState();
    private boolean isFavorite;
    private boolean isNew;
    private long favoriteTime;
    private long insertOrder;
    private int sort;
    private int hotSort;
    private String minVersion;
    private String maxVersion;
    private int updateVersion;
    private boolean deleteFlag;
    private boolean isSupportReal;
    private boolean isTimeLimit;
    private boolean isAR;
    private boolean isHalfFace;
    @Deprecated
    private boolean isFromArCategory;
    /**
     * These are boxed so they can hold null, unlike the int fields. Callers must check for null
     * before unboxing them.
     */
    private Integer beautySkin;
    private Integer faceLift;
    private Integer bigEyes;
    private Integer chin;
    private Integer nose;
    // TRUE 有音乐，FALSE 无音乐
    private boolean hasMusic;
    private String tips;
    private int manyFace;
    private String popPic;
    private int makeupAlpha;
    //实时美妆默认的美妆alpha
    private int realTimeAlpha;
    private String cover;
    //用户对实时美妆Alpha的修改
    private Integer userRealTimeAlpha;
    private String adPic;
    private String adUrl;
    private String adType;

    /**
     * This flag is written by setDownloaded and setPersistentDownloaded, and it is one of the two
     * conditions read by getPersistentDownloaded.
     */
    private boolean downloaded;

    //下载时间
    private long downloadTime;

    public ThemeMakeupConcrete() {
    }

    /**
     * Takes the persisted columns in order, with categoryType last. downloadingState keeps its
     * fresh instance, and the config list stays null until first fetched.
     */
    public ThemeMakeupConcrete(String makeupId, String name, String thumbnail, boolean isRecommend,
            long categoryId, int downloadStatus, boolean isFavorite, boolean isNew,
            long favoriteTime, long insertOrder, int sort, int hotSort,
            String minVersion, String maxVersion, int updateVersion, boolean deleteFlag,
            boolean isSupportReal, boolean isTimeLimit, boolean isAR, boolean isHalfFace,
            boolean isFromArCategory, Integer beautySkin, Integer faceLift, Integer bigEyes,
            Integer chin, Integer nose, boolean hasMusic, String tips, int manyFace,
            String popPic, int makeupAlpha, int realTimeAlpha, String cover,
            Integer userRealTimeAlpha, String adPic, String adUrl, String adType,
            boolean downloaded, long downloadTime, ThemeMakeupCategory.Type categoryType) {
        this.makeupId = makeupId;
        this.name = name;
        this.thumbnail = thumbnail;
        this.isRecommend = isRecommend;
        this.categoryId = categoryId;
        this.downloadStatus = downloadStatus;
        this.isFavorite = isFavorite;
        this.isNew = isNew;
        this.favoriteTime = favoriteTime;
        this.insertOrder = insertOrder;
        this.sort = sort;
        this.hotSort = hotSort;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.updateVersion = updateVersion;
        this.deleteFlag = deleteFlag;
        this.isSupportReal = isSupportReal;
        this.isTimeLimit = isTimeLimit;
        this.isAR = isAR;
        this.isHalfFace = isHalfFace;
        this.isFromArCategory = isFromArCategory;
        this.beautySkin = beautySkin;
        this.faceLift = faceLift;
        this.bigEyes = bigEyes;
        this.chin = chin;
        this.nose = nose;
        this.hasMusic = hasMusic;
        this.tips = tips;
        this.manyFace = manyFace;
        this.popPic = popPic;
        this.makeupAlpha = makeupAlpha;
        this.realTimeAlpha = realTimeAlpha;
        this.cover = cover;
        this.userRealTimeAlpha = userRealTimeAlpha;
        this.adPic = adPic;
        this.adUrl = adUrl;
        this.adType = adType;
        this.downloaded = downloaded;
        this.downloadTime = downloadTime;
        this.categoryType = categoryType;
    }

    /**
     * daoSession and myDao always change together here. Passing null detaches the entity, so
     * delete, refresh and update throw until a session is set again.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getThemeMakeupConcreteDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checking myDao first turns the detached case into a DaoException with a message, instead
        // of a call on a null DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getAdPic() {
        return this.adPic;
    }

    public String getAdType() {
        return this.adType;
    }

    public String getAdUrl() {
        return this.adUrl;
    }

    /**
     * 获得用于实时美妆的默认Alpha
     * @return 如果用户主动修改过Alpha，则获得用户所修改的Alpha,否则获得默认的Alpha
     */
    public int getAlphaForRealTimeMakeup() {
        // The user value wins whenever it is non-null. With userRealTimeAlpha null and
        // realTimeAlpha 60 the result is 60; with userRealTimeAlpha 30 it is 30 whatever
        // realTimeAlpha holds.
        Integer userAlpha = getUserRealTimeAlpha();
        return userAlpha != null ? userAlpha : getRealTimeAlpha();
    }

    public Integer getBeautySkin() {
        return this.beautySkin;
    }

    public Integer getBigEyes() {
        return this.bigEyes;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public ThemeMakeupCategory.Type getCategoryType() {
        return categoryType;
    }

    public Integer getChin() {
        return this.chin;
    }

    public String getCover() {
        return cover;
    }

    public boolean getDeleteFlag() {
        return this.deleteFlag;
    }

    @Deprecated
    public int getDownloadStatus() {
        return downloadStatus;
    }

    public long getDownloadTime() {
        return this.downloadTime;
    }

    public boolean getDownloaded() {
        return this.downloaded;
    }

    @Override
    public DownloadingState getDownloadingState() {
        return downloadingState;
    }

    public Integer getFaceLift() {
        return this.faceLift;
    }

    public long getFavoriteTime() {
        return this.favoriteTime;
    }

    public boolean getHasMusic() {
        return this.hasMusic;
    }

    public int getHotSort() {
        return this.hotSort;
    }

    public long getInsertOrder() {
        return this.insertOrder;
    }

    public boolean getIsAR() {
        return this.isAR;
    }

    public boolean getIsFavorite() {
        return this.isFavorite;
    }

    @Deprecated
    public boolean getIsFromArCategory() {
        return this.isFromArCategory;
    }

    public boolean getIsHalfFace() {
        return this.isHalfFace;
    }

    public boolean getIsNew() {
        return this.isNew;
    }

    public boolean getIsRecommend() {
        return this.isRecommend;
    }

    public boolean getIsSupportReal() {
        return this.isSupportReal;
    }

    public boolean getIsTimeLimit() {
        return this.isTimeLimit;
    }

    public int getMakeupAlpha() {
        return this.makeupAlpha;
    }

    public String getMakeupId() {
        return this.makeupId;
    }

    public int getManyFace() {
        return this.manyFace;
    }

    public String getMaxVersion() {
        return this.maxVersion;
    }

    public String getMinVersion() {
        return this.minVersion;
    }

    public String getName() {
        return this.name;
    }

    public Integer getNose() {
        return this.nose;
    }

    @Override
    public boolean getPersistentDownloaded() {
        // The record counts as downloaded if either the boolean is set or the deprecated status
        // equals 2. For example, downloaded false with status 2 gives true, and downloaded false
        // with status 0 gives false.
        return downloaded || getDownloadStatus() == 2;
    }

    public String getPopPic() {
        return this.popPic;
    }

    public int getRealTimeAlpha() {
        return this.realTimeAlpha;
    }

    public int getSort() {
        return this.sort;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<ThemeMakeupConcreteConfig> getThemeMakeupConcreteConfigList() {
        // The unlocked null check skips the query once the list is cached. A detached entity with
        // no cached list throws DaoException, but once a list is cached it is returned even after
        // detaching.
        if (themeMakeupConcreteConfigList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, keyed by makeupId. Two threads arriving together
            // may both query, but only one result is kept.
            List<ThemeMakeupConcreteConfig> themeMakeupConcreteConfigListNew = daoSession
                    .getThemeMakeupConcreteConfigDao()
                    ._queryThemeMakeupConcrete_ThemeMakeupConcreteConfigList(makeupId);
            // The second null check under the lock means the first thread to finish its query sets
            // the list. A later thread's query result is discarded, so every caller gets the same
            // list object.
            synchronized (this) {
                if (themeMakeupConcreteConfigList == null) {
                    themeMakeupConcreteConfigList = themeMakeupConcreteConfigListNew;
                }
            }
        }
        return themeMakeupConcreteConfigList;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getTips() {
        return this.tips;
    }

    public int getUpdateVersion() {
        return this.updateVersion;
    }

    public Integer getUserRealTimeAlpha() {
        return this.userRealTimeAlpha;
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetThemeMakeupConcreteConfigList() {
        // Locks on the same monitor as the assignment in getThemeMakeupConcreteConfigList, so a
        // reset cannot interleave with that check-and-set. The next get queries the database
        // again.
        themeMakeupConcreteConfigList = null;
    }

    public void setAdPic(String adPic) {
        this.adPic = adPic;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setBeautySkin(Integer beautySkin) {
        this.beautySkin = beautySkin;
    }

    public void setBigEyes(Integer bigEyes) {
        this.bigEyes = bigEyes;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryType(ThemeMakeupCategory.Type categoryType) {
        this.categoryType = categoryType;
    }

    public void setChin(Integer chin) {
        this.chin = chin;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    @Deprecated
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setFaceLift(Integer faceLift) {
        this.faceLift = faceLift;
    }

    public void setFavoriteTime(long favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    public void setHasMusic(boolean hasMusic) {
        this.hasMusic = hasMusic;
    }

    public void setHotSort(int hotSort) {
        this.hotSort = hotSort;
    }

    public void setInsertOrder(long insertOrder) {
        this.insertOrder = insertOrder;
    }

    public void setIsAR(boolean isAR) {
        this.isAR = isAR;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Deprecated
    public void setIsFromArCategory(boolean isFromArCategory) {
        this.isFromArCategory = isFromArCategory;
    }

    public void setIsHalfFace(boolean isHalfFace) {
        this.isHalfFace = isHalfFace;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsSupportReal(boolean isSupportReal) {
        this.isSupportReal = isSupportReal;
    }

    public void setIsTimeLimit(boolean isTimeLimit) {
        this.isTimeLimit = isTimeLimit;
    }

    public void setMakeupAlpha(int makeupAlpha) {
        this.makeupAlpha = makeupAlpha;
    }

    public void setMakeupId(String makeupId) {
        this.makeupId = makeupId;
    }

    public void setManyFace(int manyFace) {
        this.manyFace = manyFace;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNose(Integer nose) {
        this.nose = nose;
    }

    @Override
    public void setPersistentDownloaded(boolean persistentDownloaded) {
        // Writes only downloaded and leaves downloadStatus unchanged. If that status is 2,
        // getPersistentDownloaded still returns true after this is set to false.
        downloaded = persistentDownloaded;
    }

    public void setPopPic(String popPic) {
        this.popPic = popPic;
    }

    public void setRealTimeAlpha(int realTimeAlpha) {
        this.realTimeAlpha = realTimeAlpha;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public void setUserRealTimeAlpha(Integer userRealTimeAlpha) {
        this.userRealTimeAlpha = userRealTimeAlpha;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Like delete and refresh, this needs an attached entity, and it writes the current field
        // values through the DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
