/*
 * Holds one makeup series: its identity, display and sort fields, download progress, a
 * finish-animation state, and the makeups that belong to it. The nested Type enum and its
 * TypeConverter map the series kind to and from the integer that greenDAO stores. setConcreteList
 * keeps a second list, holding only the makeups whose getIsSupportReal() is true, in step with the
 * main list, and getConcreteList(boolean) chooses between the two. setRecentConcreteList stores
 * its own list and empties both makeup lists. Neither list exists until one of these two setters
 * runs.
 */
package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 功能描述:妆容系列数据类
 */
public class ThemeMakeupCategory extends BaseBean {

    /**
     * These four values are what mFinishAnimState is meant to hold. setFinishAnimState takes any
     * int with no range check, so nothing enforces the order NONE, REQUEST, PLAYING, FINISHED.
     */
    public static final int ANIM_NONE = 0; //完成动画状态：无
    public static final int ANIM_REQUEST = 1; //完成动画状态：请求
    public static final int ANIM_PLAYING = 2; //完成动画状态：播放中
    public static final int ANIM_FINISHED = 3; //完成动画状态：已结束

    //妆容系列的类型
    public enum Type {
        /**
         * The int is what TypeConverter writes to the database, so changing one would make rows
         * already stored read back as a different type. The string is only returned by
         * getStatisticsValue.
         */
        NORMAL(0, "日常妆容"),
        AR(1, "AR"),
        INFLUENCER(2, "网红妆容");

        private int mValue;
        private String mStatisticsValue;
        Type(int value, String statisticsValue) {
            mValue = value;
            mStatisticsValue = statisticsValue;
        }
        public int getValue() {
            return mValue;
        }
        /**
         * Searches values() in order and falls back to NORMAL for any int that matches none. For
         * example, get(1) returns AR, while get(7) or get(-1) returns NORMAL rather than throwing.
         */
        public static Type get(int value) {
            for (Type categoryState:Type.values()) {
                if (categoryState.getValue() == value) {
                    return categoryState;
                }
            }
            return Type.NORMAL;
        }
        public String getStatisticsValue() {
            return mStatisticsValue;
        }
    }

    //用来实现枚举类型的存储
    public static class TypeConverter implements PropertyConverter<Type, Integer> {

        /**
         * databaseValue is unboxed to int for Type.get, so it must be non-null. Any non-null value
         * maps to some Type because of the NORMAL fallback.
         */
        @Override
        public Type convertToEntityProperty(Integer databaseValue) {
            return Type.get(databaseValue);
        }

        /**
         * entityProperty must be non-null because its getValue() is called. For example,
         * INFLUENCER is stored as 2.
         */
        @Override
        public Integer convertToDatabaseValue(Type entityProperty) {
            return entityProperty.getValue();
        }

        /**
         * Thin wrappers that delegate to the greenDAO methods above, so callers can pass and
         * receive primitives. toType(2) returns INFLUENCER, and toType of any unknown int returns
         * NORMAL.
         */
        public int toInteger(Type type) {
            return convertToDatabaseValue(type);
        }

        public Type toType(int value) {
            return convertToEntityProperty(value);
        }
    }
    private long categoryId;
    private String name;
    private String description;
    /**
     * Starts as NORMAL for the no-arg and id-only constructors. The full constructor overwrites it
     * with whatever it is given.
     */
    private Type type = Type.NORMAL;
    private boolean isRecommend;
    private long insertOrder;
    private boolean isIconViewType;
    private int iconRes;
    private int transparentIconRes;
    /**
     * downloadState, progress, iconRes, transparentIconRes and isIconViewType are not parameters
     * of any constructor, so they hold these defaults until their setters run.
     */
    private DownloadState downloadState = DownloadState.INIT;
    private int progress;
    private boolean isDownloaded;
    private boolean isNew;
    private boolean isUpdate;
    //下载时间
    private long downloadTime;
    private String thumbnail;
    @Deprecated
    private boolean isArCategory;
    private int tabId;
    private boolean isMakeupCenterHot;
    //热门排序
    private long makeupCenterHotSort;
    private long makeupCenterSort;
    private long themeMakeupSort;
    private String cover;
    private String logo;
    /**
     * concreteList is the list last passed to setConcreteList, and supportRealConcreteList is
     * derived from it. Both stay null until setConcreteList or setRecentConcreteList is called.
     */
    private List<ThemeMakeupConcrete> concreteList;
    private List<RecentMakeupConcrete> recentConcreteList;
    /**
     * 将concreteList里面支持实时美妆的全部加入到该list中
     */
    private List<ThemeMakeupConcrete> supportRealConcreteList;
    /**
     * 共有4个状态，见ANIM_NONE ANIM_REQUEST
     * ANIM_PLAYING ANIM_FINISHED常量
     */
    private int mFinishAnimState = ANIM_NONE;
    public ThemeMakeupCategory() {
    }
    public ThemeMakeupCategory(long categoryId) {
        this.categoryId = categoryId;
    }
    /**
     * Copies the persisted fields only. The makeup lists stay null and the animation state stays
     * ANIM_NONE, so getConcreteList returns null until a list setter is called.
     */
    public ThemeMakeupCategory(long categoryId, String name, String description, boolean isRecommend,
            long insertOrder, boolean isDownloaded, boolean isNew, boolean isUpdate, long downloadTime,
            String thumbnail, boolean isArCategory, int tabId, boolean isMakeupCenterHot, long makeupCenterHotSort,
            long makeupCenterSort, long themeMakeupSort, String cover, String logo, Type type) {
        this.categoryId = categoryId;
        this.name = name;
        this.description = description;
        this.isRecommend = isRecommend;
        this.insertOrder = insertOrder;
        this.isDownloaded = isDownloaded;
        this.isNew = isNew;
        this.isUpdate = isUpdate;
        this.downloadTime = downloadTime;
        this.thumbnail = thumbnail;
        this.isArCategory = isArCategory;
        this.tabId = tabId;
        this.isMakeupCenterHot = isMakeupCenterHot;
        this.makeupCenterHotSort = makeupCenterHotSort;
        this.makeupCenterSort = makeupCenterSort;
        this.themeMakeupSort = themeMakeupSort;
        this.cover = cover;
        this.logo = logo;
        this.type = type;
    }
    public long getCategoryId() {
        return this.categoryId;
    }
    public List<ThemeMakeupConcrete> getConcreteList() {
        return getConcreteList(false);
    }
    /**
     * true returns the filtered list built by setConcreteList and false returns the list as given.
     * Either can be null before a list setter runs, and either is empty after
     * setRecentConcreteList.
     */
    public List<ThemeMakeupConcrete> getConcreteList(boolean deleteAdConcrete) {
        return deleteAdConcrete ? supportRealConcreteList : concreteList;
    }
    public String getCover() {
        return this.cover;
    }
    public String getDescription() {
        return this.description;
    }
    public DownloadState getDownloadState() {
        return this.downloadState;
    }
    public long getDownloadTime() {
        return this.downloadTime;
    }
    public int getFinishAnimState() {
        return this.mFinishAnimState;
    }
    public int getIconRes() {
        return this.iconRes;
    }
    public long getInsertOrder() {
        return this.insertOrder;
    }
    @Deprecated
    public boolean getIsArCategory() {
        return this.isArCategory;
    }
    public boolean getIsDownloaded() {
        return this.isDownloaded;
    }
    public boolean getIsMakeupCenterHot() {
        return this.isMakeupCenterHot;
    }
    public boolean getIsNew() {
        return this.isNew;
    }
    public boolean getIsRecommend() {
        return this.isRecommend;
    }
    public boolean getIsUpdate() {
        return this.isUpdate;
    }
    public String getLogo() {
        return this.logo;
    }
    public long getMakeupCenterHotSort() {
        return this.makeupCenterHotSort;
    }
    public long getMakeupCenterSort() {
        return this.makeupCenterSort;
    }
    public String getName() {
        return this.name;
    }
    public int getProgress() {
        return this.progress;
    }
    public List<RecentMakeupConcrete> getRecentConcreteList() {
        return this.recentConcreteList;
    }
    public int getTabId() {
        return this.tabId;
    }
    public long getThemeMakeupSort() {
        return this.themeMakeupSort;
    }
    public String getThumbnail() {
        return this.thumbnail;
    }
    public int getTransparentIconRes() {
        return this.transparentIconRes;
    }
    public Type getType() {
        return this.type;
    }
    public boolean isIconViewType() {
        return this.isIconViewType;
    }
    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }
    /**
     * Keeps the caller's list as is and rebuilds the filtered list in the same ArrayList object,
     * so a reference obtained earlier from getConcreteList(true) sees the new contents. For
     * example, with makeups A, B and C where only A and C support real time, the filtered list
     * becomes [A, C] in the original order.
     */
    public void setConcreteList(List<ThemeMakeupConcrete> concreteList) {
        this.concreteList = concreteList;
        if (supportRealConcreteList == null) {
            supportRealConcreteList = new ArrayList<>();
        }else {
            supportRealConcreteList.clear();
        }
        // A null or empty input leaves the filtered list empty rather than null. An element that
        // is null would throw here when getIsSupportReal is called.
        if (!ListUtils.isNullOrEmpty(concreteList)) {
            for(ThemeMakeupConcrete concrete : concreteList) {
                if (concrete.getIsSupportReal()) {
                    supportRealConcreteList.add(concrete);
                }
            }
        }
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }
    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }
    public void setFinishAnimState(int finishAnimState) {
        this.mFinishAnimState = finishAnimState;
    }
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
    public void setIconViewType(boolean isIconViewType) {
        this.isIconViewType = isIconViewType;
    }
    public void setInsertOrder(long insertOrder) {
        this.insertOrder = insertOrder;
    }
    @Deprecated
    public void setIsArCategory(boolean isArCategory) {
        this.isArCategory = isArCategory;
    }
    public void setIsDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
    public void setIsMakeupCenterHot(boolean isMakeupCenterHot) {
        this.isMakeupCenterHot = isMakeupCenterHot;
    }
    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }
    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public void setMakeupCenterHotSort(long makeupCenterHotSort) {
        this.makeupCenterHotSort = makeupCenterHotSort;
    }
    public void setMakeupCenterSort(long makeupCenterSort) {
        this.makeupCenterSort = makeupCenterSort;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    /**
     * Only stores recentConcreteList; it is not used to rebuild either makeup list. Both lists are
     * cleared in place, or created empty if null, so a list object earlier passed to
     * setConcreteList is emptied for every holder. Afterwards getConcreteList returns an empty
     * list for both flag values.
     */
    public void setRecentConcreteList(List<RecentMakeupConcrete>
                                              recentConcreteList) {
        this.recentConcreteList = recentConcreteList;
        if (supportRealConcreteList == null) {
            supportRealConcreteList = new ArrayList<>();
        }else {
            supportRealConcreteList.clear();
        }

        if (concreteList == null) {
            concreteList = new ArrayList<>();
        }else {
            concreteList.clear();
        }
    }
    public void setTabId(int tabId) {
        this.tabId = tabId;
    }
    public void setThemeMakeupSort(long themeMakeupSort) {
        this.themeMakeupSort = themeMakeupSort;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    public void setTransparentIconRes(int transparentIconRes) {
        this.transparentIconRes = transparentIconRes;
    }
    public void setType(Type type) {
        this.type = type;
    }
}
