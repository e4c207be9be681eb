/*
 * Turns category and makeup beans into stored ThemeMakeupCategory and ThemeMakeupConcrete records.
 * saveCategoriesByType and saveNormalCategories replace all rows of one type. convertCategories
 * first runs saveCategory per bean, which upserts the category and builds its concrete list
 * through saveConcretes, and only then are old rows deleted and new ones saved. saveCategoryList
 * instead inserts only categories and makeups not yet stored, and saves their configs as local
 * materials. Each public writer except saveCategory posts an EventBus event when it finishes.
 */
package com.seldaro.makeupeditor.material.thememakeup.api;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.util.RegionUtils;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.seldaro.makeupeditor.state.database.ThemeCategoryRepository;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CategoryRefreshEvent;
import unnamed.SpecialDataUpdateEvent;

public class ThemeMakeupCategorySyncer {
    /**
     * typeLock serialises saveCategoriesByType and categoryLock serialises saveNormalCategories.
     * The two locks do not exclude each other, and saveCategory and saveCategoryList take neither
     * lock.
     */
    public static final Object typeLock = new Object();
    public static final Object categoryLock = new Object();

    /**
     * A new category is flagged both new and updated. An existing one is refreshed from the bean,
     * and saveConcretes may still set isUpdate when it meets an unseen makeup. Nothing is saved
     * here; callers persist the result.
     */
    public static ThemeMakeupCategory saveCategory(ThemeMakeupCategoryBean bean) {
        ThemeMakeupCategory category = ThemeCategoryRepository.findById(bean.getId());
        if (category == null) {
            category = bean.convertToDBEntity();
            category.setIsNew(true);
            category.setIsUpdate(true);
        }
        else {
            bean.updateDBEntity(category);
        }
        saveConcretes(category, bean.getMakeups());
        return category;
    }

    public static List<ThemeMakeupCategory> saveCategoriesByType(
        ThemeMakeupCategory.Type type,
        ThemeMakeupCategoryWrapperBean categoryListBean
    ) {
        synchronized (typeLock) {
            ThemeMakeupPrefs.setSpecialCategorySuccess(type.getValue());
            // Conversion runs before the deletes because saveCategory and saveConcretes look up
            // stored rows to carry over their state. Deleting first would make every category and
            // makeup look new.
            List<ThemeMakeupCategory> categories = convertCategories(categoryListBean);
            ThemeCategoryRepository.deleteByType(type);
            ThemeConcreteRepository.deleteByType(type);
            ThemeCategoryRepository.saveAll(categories);
            for (ThemeMakeupCategory category : categories) {
                ThemeConcreteRepository.saveAll(category.getConcreteList());
            }
            EventBus.getDefault().post(new SpecialDataUpdateEvent(type));
            return categories;
        }
    }

    public static List<ThemeMakeupCategory> saveNormalCategories(ThemeMakeupCategoryWrapperBean categoryListBean) {
        synchronized (categoryLock) {
            ThemeMakeupPrefs.setCategorySuccess();
            List<ThemeMakeupCategory> categories = convertCategories(categoryListBean);
            ThemeMakeupCategory.Type type = ThemeMakeupCategory.Type.NORMAL;
            ThemeCategoryRepository.deleteByType(type);
            ThemeConcreteRepository.deleteByType(type);
            ThemeCategoryRepository.saveAll(categories);
            for (ThemeMakeupCategory category : categories) {
                ThemeConcreteRepository.saveAll(category.getConcreteList());
            }
            String apiFlag = categoryListBean.getFlag();
            // isApiUpdated is true when the stored flag equals the new one, meaning nothing
            // changed. Only a changed flag, including a null one from the server, can raise
            // hasNewThemeMakeup, and nothing here clears it.
            boolean isApiUpdated = ThemeMakeupPrefs.getCategoryApiUpdateFlag().equals(apiFlag);
            ThemeMakeupPrefs.setCategoryApiUpdateFlag(apiFlag);
            // 本来有了就不会再赋值了
            if (!isApiUpdated && !ThemeMakeupPrefs.hasNewThemeMakeup()) {
                ThemeMakeupPrefs.setHasNewThemeMakeup(true);
            }
            // The event carries the current hasNewThemeMakeup value, which may still be true from
            // an earlier run.
            EventBus.getDefault().post(new CategoryRefreshEvent(true, ThemeMakeupPrefs.hasNewThemeMakeup()));
            return categories;
        }
    }

    /**
     * Null data returns an empty list, so callers then delete every row of the type and save none.
     * Insert orders are T+1, T+2 and so on from the current time T, which keeps the response
     * order.
     */
    private static List<ThemeMakeupCategory> convertCategories(ThemeMakeupCategoryWrapperBean categoryListBean) {
        List<ThemeMakeupCategory> categories = new ArrayList<>();
        List<ThemeMakeupCategoryBean> categoryBeans = categoryListBean.getData();
        if (categoryBeans == null) {
            return categories;
        }
        long num = System.currentTimeMillis();
        for (int i = 0; i < categoryBeans.size(); i++) {
            ThemeMakeupCategoryBean categoryBean = categoryBeans.get(i);
            ThemeMakeupCategory category = saveCategory(categoryBean);
            category.setInsertOrder(++num);
            categories.add(category);
        }
        return categories;
    }

    /**
     * Only makeups not yet stored are created; existing ones are skipped entirely. The name is
     * picked by region: "zh", then "tw", else English. Configs are saved through
     * saveLocalConcreteConfigs before the makeup row, which marks the makeup FINISH. Unlike
     * saveConcretes, there is no show-version filter here.
     */
    private static void saveMakeupConcretes(
            ThemeMakeupCategory category,
            List<ThemeMakeupCategoryBean.MakeupBean> makeupBeans) {
        List<ThemeMakeupConcrete> concreteList = new ArrayList<>();
        long num = System.currentTimeMillis();
        for (int i = 0; i < makeupBeans.size(); i++) {
            ThemeMakeupCategoryBean.MakeupBean makeupBean = makeupBeans.get(i);
            ThemeMakeupConcrete thisObj = ThemeConcreteRepository
                    .findByKey(makeupBean.getMaterial_id());
            if (thisObj == null) {
                thisObj = makeupBean.convertToDBEntity();
                thisObj.setInsertOrder(++num);
                String region = RegionUtils.getRegion();
                String name = region.equals("zh") ? makeupBean.getTitle_zh()
                        : region.equals("tw") ? makeupBean.getTitle_tw() : makeupBean.getTitle_en();
                thisObj.setName(name);
                List<MakeupMaterialBean> materials = makeupBean.getMaterials();
                if (materials != null) {
                    MakeupMaterialSyncer.saveLocalConcreteConfigs(thisObj, materials);
                }
                thisObj.setCategoryId(category.getCategoryId());
                thisObj.setCategoryType(category.getType());
                concreteList.add(thisObj);
            }
        }
        ThemeConcreteRepository.saveAll(concreteList);
    }

    /**
     * Skips makeups outside their show version range. A raised update version resets the makeup to
     * INIT and unfavorites it. allDownload latches true once any concrete is FINISH, so INIT,
     * FINISH, INIT gives true, and an empty list gives false. Concretes are only attached to the
     * category here, not saved.
     */
    private static void saveConcretes(
            ThemeMakeupCategory category, List<ThemeMakeupCategoryBean.MakeupBean> makeupBeans) {
        List<ThemeMakeupConcrete> concreteList = new ArrayList<>();
        long num = System.currentTimeMillis();
        boolean allDownload = false;
        for (int i = 0; i < makeupBeans.size(); i++) {
            ThemeMakeupCategoryBean.MakeupBean makeupBean = makeupBeans.get(i);
            if (!VersionInfo.isAllowed(makeupBean.getShow_maxversion(), makeupBean.getShow_minversion())) {
                continue;
            }

            ThemeMakeupConcrete thisObj = ThemeConcreteRepository
                    .findByKey(makeupBean.getMaterial_id());
            if (thisObj != null) {
                int objOldVersion = thisObj.getUpdateVersion();
                makeupBean.updateDBEntity(thisObj);
                if (objOldVersion < thisObj.getUpdateVersion()) {
                    DownloadStateUtil.setDownloadState(thisObj, DownloadState.INIT);
                    thisObj.setIsFavorite(false);
                }
            } else {
                thisObj = makeupBean.convertToDBEntity();
                category.setIsUpdate(true);
            }
            thisObj.setInsertOrder(++num);
            thisObj.setCategoryId(category.getCategoryId());
            thisObj.setCategoryType(category.getType());
            concreteList.add(thisObj);
            if (!allDownload) {
                allDownload = DownloadStateUtil.getDownloadState(thisObj) == DownloadState.FINISH;
            }
        }

        category.setConcreteList(concreteList);
        category.setIsDownloaded(allDownload);
    }

    /**
     * A null list returns without posting the event. Existing categories are not re-saved, but
     * their makeups still go through saveMakeupConcretes.
     */
    public static void saveCategoryList(List<ThemeMakeupCategoryBean> categoryBeans) {
        List<ThemeMakeupCategory> categories = new ArrayList<>();
        if (categoryBeans == null) {
            return;
        }
        long num = System.currentTimeMillis();
        // 新分类的downloadTime依次递减
        long downloadTime = categoryBeans.size() + num;
        for (int i = 0; i < categoryBeans.size(); i++) {
            ThemeMakeupCategoryBean categoryBean = categoryBeans.get(i);
            ThemeMakeupCategory category = ThemeCategoryRepository.findById(categoryBean.getId());
            if (category == null) {
                category = categoryBean.convertToDBEntity();
                category.setInsertOrder(++num);
                String region = RegionUtils.getRegion();
                String name = region.equals("zh") ? categoryBean.getName_zh()
                        : region.equals("tw") ? categoryBean.getName_tw() : categoryBean.getName_en();
                String desc = region.equals("zh") ? categoryBean.getDesc_zh()
                        : region.equals("tw") ? categoryBean.getDesc_tw() : categoryBean.getDesc_en();
                category.setIsUpdate(true);
                category.setName(name);
                category.setDescription(desc);
                category.setIsDownloaded(true);
                category.setDownloadTime(--downloadTime);
                categories.add(category);
            }
            saveMakeupConcretes(category, categoryBean.getMakeups());
        }
        ThemeCategoryRepository.saveAll(categories);
        // This refresh event always reports no new theme makeup.
        EventBus.getDefault().post(new CategoryRefreshEvent(true, false));
    }
}
