/*
 * Holds the display, version, ad and filter data of one theme makeup material, and implements
 * DownloadRecord so download handling can read and write its state. Download status lives in two
 * places: a per-instance DownloadingState object that no constructor argument fills, and a
 * persisted downloaded flag. getPersistentDownloaded combines that flag with the deprecated
 * downloadStatus value. Two derived answers sit on top of the raw fields: downloadedFromOnline
 * treats every non-local material as downloaded, and getAlphaForRealTimeMakeup prefers a
 * user-chosen alpha over realFilter.
 */
package com.seldaro.makeupcore.bean;

import android.text.TextUtils;

import com.seldaro.makeupcore.bean.download.DownloadRecord;
import com.seldaro.makeupcore.bean.download.DownloadingState;

public class ThemeMakeupMaterial extends BaseBean implements DownloadRecord {

    /**
     * 2 - Downloaded
     */
    @Deprecated
    private int downloadStatus;

    /**
     * Created with each instance, and no code here replaces it. getDownloadingState returns this
     * same object, so callers change it in place.
     */
    private DownloadingState downloadingState = new DownloadingState();

    @Override
    public DownloadingState getDownloadingState() {
        return downloadingState;
    }

    /**
     * ThemeMakeupConcreteConfig.setThemeMakeupMaterial copies this value into its partMaterialId
     * link.
     */
    private long materialId;
    private int partPosition;
    private int nativePosition;
    private String title;
    private String color;
    private String downUrl;
    private int updateVersion;
    private boolean needShow;
    private boolean isRecommend;
    private boolean isNew;
    private boolean isLocal;
    private String minVersion;
    private String maxVersion;
    private long insertOrder;
    private String configPath;
    private String staticsId;
    private String thumbnail;
    private int filter;
    /**
     * Used by getAlphaForRealTimeMakeup as the fallback when no user alpha is set.
     */
    private int realFilter;
    private int singleType;
    private int singleSort;
    private String updateFlag;
    private String adUrl;
    private String adPic;
    private String realThumbnail;
    private int realSort;
    private boolean followFaceLift;
    private boolean isSelfie;
    /**
     * Backs both setPersistentDownloaded and setDownloaded, so the two setters write the same
     * flag.
     */
    private boolean downloaded;

    @Override
    public void setPersistentDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public boolean getPersistentDownloaded() {
        // Either source counts. Downloaded false with downloadStatus 2 still gives true, and
        // setPersistentDownloaded(false) cannot make this false while the legacy status stays 2.
        boolean downloaded = this.downloaded ||
                getDownloadStatus() == 2;
        return downloaded;
    }

    public boolean downloadedFromOnline() {
        //仅针对本地数据
        if (!getIsLocal()) {
            //如果不是本地数据，返回true，即当做已下载
            return true;
        }
        // A local material counts as downloaded only with a non-empty downUrl and an updateVersion
        // above zero. TextUtils.isEmpty treats a null URL and an empty one alike, and a local item
        // with a URL but updateVersion 0 gives false.
        return !TextUtils.isEmpty(getDownUrl()) && getUpdateVersion() > 0;
    }

    /**
     * Null means the user set no alpha; the field is boxed so that state differs from 0.
     */
    private Integer userRealTimeAlpha;

    public Integer getUserRealTimeAlpha() {
        return userRealTimeAlpha;
    }

    public void setUserRealTimeAlpha(Integer userRealTimeAlpha) {
        this.userRealTimeAlpha = userRealTimeAlpha;
    }

    /**
     * 获取需要设置给实时美妆SDK的透明度（或表示百分比）
     */
    public int getAlphaForRealTimeMakeup() {
        // Example: with userRealTimeAlpha null and realFilter 60 the result is 60; with
        // userRealTimeAlpha 30 it is 30 whatever realFilter holds. The non-null Integer is unboxed
        // on return.
        Integer userRealTimeAlpha = getUserRealTimeAlpha();
        if (userRealTimeAlpha != null) {
            return userRealTimeAlpha;
        }
        return getRealFilter();
    }

    /**
     * Not part of the full-argument constructor, so it starts false on every instance and must be
     * set separately.
     */
    private boolean needClearNewSign;

    public boolean isNeedClearNewSign() {
        return needClearNewSign;
    }

    public void setNeedClearNewSign(boolean needClearNewSign) {
        this.needClearNewSign = needClearNewSign;
    }

    public ThemeMakeupMaterial() {
    }

    /**
     * Arguments come in a different order from the field declarations, so positional calls must
     * follow this signature exactly. downloadingState and needClearNewSign are not set here.
     */
    public ThemeMakeupMaterial(long materialId, int partPosition, int nativePosition, String title, String color, String downUrl, int updateVersion, boolean needShow, boolean isRecommend, String minVersion, String maxVersion, int downloadStatus, boolean isNew, boolean isLocal, long insertOrder, String thumbnail, String configPath, String staticsId, String updateFlag, int singleType, int singleSort, int filter, int realFilter, String realThumbnail, int realSort, boolean isSelfie, Integer userRealTimeAlpha, String adUrl, String adPic, boolean downloaded, boolean followFaceLift) {
        this.materialId = materialId;
        this.partPosition = partPosition;
        this.nativePosition = nativePosition;
        this.title = title;
        this.color = color;
        this.downUrl = downUrl;
        this.updateVersion = updateVersion;
        this.needShow = needShow;
        this.isRecommend = isRecommend;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.downloadStatus = downloadStatus;
        this.isNew = isNew;
        this.isLocal = isLocal;
        this.insertOrder = insertOrder;
        this.thumbnail = thumbnail;
        this.configPath = configPath;
        this.staticsId = staticsId;
        this.updateFlag = updateFlag;
        this.singleType = singleType;
        this.singleSort = singleSort;
        this.filter = filter;
        this.realFilter = realFilter;
        this.realThumbnail = realThumbnail;
        this.realSort = realSort;
        this.isSelfie = isSelfie;
        this.userRealTimeAlpha = userRealTimeAlpha;
        this.adUrl = adUrl;
        this.adPic = adPic;
        this.downloaded = downloaded;
        this.followFaceLift = followFaceLift;
    }

    public long getMaterialId() {
        return this.materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public int getPartPosition() {
        return this.partPosition;
    }

    public void setPartPosition(int partPosition) {
        this.partPosition = partPosition;
    }

    public int getNativePosition() {
        return this.nativePosition;
    }

    public void setNativePosition(int nativePosition) {
        this.nativePosition = nativePosition;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDownUrl() {
        return this.downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getUpdateVersion() {
        return this.updateVersion;
    }

    /**
     * A value of 0 or below makes a local material fail downloadedFromOnline.
     */
    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public boolean getNeedShow() {
        return this.needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public boolean getIsRecommend() {
        return this.isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getMinVersion() {
        return this.minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getMaxVersion() {
        return this.maxVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public int getDownloadStatus() {
        return this.downloadStatus;
    }

    /**
     * Writing 2 here makes getPersistentDownloaded report true even when the downloaded flag is
     * false.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean getIsNew() {
        return this.isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean getIsLocal() {
        return this.isLocal;
    }

    /**
     * Changing this switches downloadedFromOnline between the always-true path and the URL and
     * version check.
     */
    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public long getInsertOrder() {
        return this.insertOrder;
    }

    public void setInsertOrder(long insertOrder) {
        this.insertOrder = insertOrder;
    }

    public String getConfigPath() {
        return this.configPath;
    }

    public void setConfigPath(String configPath) {
        this.configPath = configPath;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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

    public int getSingleType() {
        return this.singleType;
    }

    public void setSingleType(int singleType) {
        this.singleType = singleType;
    }

    public int getSingleSort() {
        return this.singleSort;
    }

    public void setSingleSort(int singleSort) {
        this.singleSort = singleSort;
    }

    public String getUpdateFlag() {
        return this.updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getAdUrl() {
        return this.adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdPic() {
        return this.adPic;
    }

    public void setAdPic(String adPic) {
        this.adPic = adPic;
    }

    public String getRealThumbnail() {
        return this.realThumbnail;
    }

    public void setRealThumbnail(String realThumbnail) {
        this.realThumbnail = realThumbnail;
    }

    public int getRealSort() {
        return this.realSort;
    }

    public void setRealSort(int realSort) {
        this.realSort = realSort;
    }

    public boolean getIsSelfie() {
        return this.isSelfie;
    }

    public void setIsSelfie(boolean isSelfie) {
        this.isSelfie = isSelfie;
    }

    public String getStaticsId() {
        return staticsId;
    }

    public void setStaticsId(String staticsId) {
        this.staticsId = staticsId;
    }

    public boolean getFollowFaceLift() {
        return followFaceLift;
    }

    public void setFollowFaceLift(boolean followFaceLift) {
        this.followFaceLift = followFaceLift;
    }

    public boolean getDownloaded() {
        return this.downloaded;
    }

    /**
     * Same field as setPersistentDownloaded; it does not touch downloadStatus.
     */
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
