/*
 * Builds the ordered category list for the theme makeup screen, mixing categories made in memory
 * with categories loaded from the database. getCategories holds categoryLock and appends collect,
 * recent, hot, influencer, database, AR and manager categories in that order, some of them only
 * under conditions. The in-memory categories are cached in fields of the singleton and reused,
 * with their item lists reloaded on each call, except recent, which loads once until
 * clearRecentCategory resets it. Influencer and AR item reads hold typeLock.
 */
package com.seldaro.makeupeditor.material.thememakeup.manager;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategorySyncer;
import com.seldaro.makeupeditor.material.thememakeup.helper.RegionUtils;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupPreloader;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.seldaro.makeupeditor.state.database.RecentMakeupRepository;
import com.seldaro.makeupeditor.state.database.ThemeCategoryRepository;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class ThemeMakeupManager {
    /**
     * Each of these is created on first use with a fixed negative id and then reused by later
     * calls.
     */
    private ThemeMakeupCategory collectCategory;
    private ThemeMakeupCategory hotCategory;
    private ThemeMakeupCategory managerCategory;
    private ThemeMakeupCategory recentCategory;
    private ThemeMakeupCategory arCategory;
    private ThemeMakeupConcrete noneConcrete;

    private List<String> visitedIds = new ArrayList<>();

    public static final class SingletonHolder {
        private static final ThemeMakeupManager instance = new ThemeMakeupManager();

        public static ThemeMakeupManager getInstance() {
            return instance;
        }
    }

    private ThemeMakeupManager() {
    }

    /**
     * Linear search by id that returns the index of the first match, or -1 when none matches.
     */
    public static int indexOfCategory(List<ThemeMakeupCategory> categories, long categoryId) {
        for (int i = 0; i < categories.size(); ++i) {
            ThemeMakeupCategory category = categories.get(i);
            if (category.getCategoryId() == categoryId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Created once with id -1001; on every call its items are replaced by the visible concretes of
     * the given types, so the cached object reflects the current database state.
     */
    private ThemeMakeupCategory buildCollectCategory(List<ThemeMakeupCategory.Type> types) {
        if (collectCategory == null) {
            collectCategory = new ThemeMakeupCategory();
            collectCategory.setCategoryId(-1001);
            collectCategory.setIconViewType(false);
            collectCategory.setName(ResourceUtils.getString2(R.string.selfie_theme_collect_makeup));
        }

        List<ThemeMakeupConcrete> list = ThemeConcreteRepository.loadVisibleByTypes(types);
        collectCategory.setConcreteList(list);

        return collectCategory;
    }

    public static ThemeMakeupManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The none item is recognised by makeup id "-1", the id getNoneConcrete assigns; null returns
     * false.
     */
    public static boolean isNoneConcrete(ThemeMakeupConcrete concrete) {
        return concrete != null && "-1".equals(concrete.getMakeupId());
    }

    /**
     * Loads enabled and then visible normal categories into one list, attaches each category's
     * items, and drops any category whose getConcreteList(isAr) is null or empty. In AR mode a
     * non-recommended category is also dropped unless at least one item in getConcreteList(true)
     * has download state FINISH.
     */
    private List<ThemeMakeupCategory> loadCategories(boolean isAr) {
        List<ThemeMakeupCategory> categories = ThemeCategoryRepository.loadEnabledNormal();
        // The list returned by loadEnabledNormal must be mutable, because it is extended here and
        // pruned through the iterator below.
        categories.addAll(ThemeCategoryRepository.loadVisibleNormal());

        ListIterator<ThemeMakeupCategory> iterator = categories.listIterator();

        while (iterator.hasNext()) {
            ThemeMakeupCategory category = iterator.next();
            List<ThemeMakeupConcrete> list = ThemeConcreteRepository.loadByCategoryId(category.getCategoryId());
            category.setConcreteList(list);
            if (ListUtils.isNullOrEmpty(category.getConcreteList(isAr))) {
                // Removing through the iterator keeps the loop from throwing
                // ConcurrentModificationException.
                iterator.remove();
                continue;
            }
            if (!category.getIsRecommend() && isAr) {
                boolean isAnyDownloaded = false;
                for (ThemeMakeupConcrete concrete : category.getConcreteList(true)) {
                    if (DownloadStateUtil.getDownloadState(concrete) == DownloadState.FINISH) {
                        isAnyDownloaded = true;
                        break;
                    }
                }
                if (!isAnyDownloaded) {
                    iterator.remove();
                }
            }
        }

        return categories;
    }

    /**
     * An item counts as downloaded when a row with its makeup id exists in the concrete table;
     * concrete must not be null.
     */
    public static boolean isDownloaded(ThemeMakeupConcrete concrete) {
        return ThemeConcreteRepository.findByKey(concrete.getMakeupId()) != null;
    }

    /**
     * Id -1002; its items are the enabled normal concretes, reloaded and followed by a preload
     * call each time it is built.
     */
    private ThemeMakeupCategory buildHotCategory() {
        if (hotCategory == null) {
            hotCategory = new ThemeMakeupCategory();
            hotCategory.setIconViewType(false);
            hotCategory.setCategoryId(-1002);
            hotCategory.setName("HOT");
        }
        List<ThemeMakeupConcrete> list = ThemeConcreteRepository.loadEnabledByType(ThemeMakeupCategory.Type.NORMAL);
        hotCategory.setConcreteList(list);

        ThemeMakeupPreloader.preload();

        return hotCategory;
    }

    /**
     * Id -1003, shown as an icon with selected and transparent variants; no items are attached.
     */
    private ThemeMakeupCategory buildManagerCategory() {
        if (managerCategory == null) {
            managerCategory = new ThemeMakeupCategory();
            managerCategory.setCategoryId(-1003);
            managerCategory.setIconViewType(true);
            managerCategory.setIconRes(R.drawable.theme_makeup_category_manager_sel);
            managerCategory.setTransparentIconRes(R.drawable.theme_makeup_transparent_category_manager_sel);
        }
        return managerCategory;
    }

    /**
     * Id -1005 and type AR; both its items and its localized name are re-read on every call.
     */
    private ThemeMakeupCategory buildArCategory() {
        if (arCategory == null) {
            arCategory = new ThemeMakeupCategory();
            arCategory.setCategoryId(-1005);
            arCategory.setIconViewType(false);
            arCategory.setType(ThemeMakeupCategory.Type.AR);
        }
        List<ThemeMakeupConcrete> list = getArConcreteList();
        arCategory.setConcreteList(list);
        arCategory.setName(ResourceUtils.getString2(R.string.theme_makeup_category_name_ar));

        return arCategory;
    }

    /**
     * Example: items A, B, C, D, E, F, where D finished at time 9, E at 5 and F is not downloaded,
     * become D, E, A, B, C, so F is left out. Lists of three or fewer items are kept as loaded.
     */
    private List<ThemeMakeupCategory> buildInfluencerCategories() {
        synchronized (ThemeMakeupCategorySyncer.typeLock) {
            List<ThemeMakeupCategory> categories = ThemeCategoryRepository.loadInfluencers();
            for (ThemeMakeupCategory category : categories) {
                List<ThemeMakeupConcrete> concreteList = ThemeConcreteRepository.loadByCategoryId(category.getCategoryId());
                // Downloaded items after the first three come first, newest download first, then the first three
                if (!ListUtils.isNullOrEmpty(concreteList))
                    if (concreteList.size() > 3) {
                        List<ThemeMakeupConcrete> dynamicConcreteList = concreteList.subList(3, concreteList.size());
                        ArrayList<ThemeMakeupConcrete> downloadedList = new ArrayList<>();
                        for (ThemeMakeupConcrete concrete : dynamicConcreteList) {
                            if (DownloadStateUtil.getDownloadState(concrete) == DownloadState.FINISH) {
                                downloadedList.add(concrete);
                            }
                        }
                        Collections.sort(downloadedList, new Comparator<ThemeMakeupConcrete>() {
                            @Override
                            public int compare(ThemeMakeupConcrete o1, ThemeMakeupConcrete o2) {
                                // Arguments are reversed so that larger download times sort first.
                                return Long.compare(o2.getDownloadTime(), o1.getDownloadTime());
                            }
                        });
                        downloadedList.addAll(concreteList.subList(0, 3));
                        concreteList = downloadedList;
                    }
                category.setConcreteList(concreteList);
            }

            return categories;
        }
    }

    /**
     * Id -1004. Items load from the repository only while no list is cached, and each is also
     * offered to RecentMakeupQueue; with its limit of ten, entries beyond ten are not queued but
     * stay in the category's list.
     */
    private ThemeMakeupCategory buildRecentCategory() {
        if (recentCategory == null) {
            recentCategory = new ThemeMakeupCategory();
            recentCategory.setIconViewType(false);
            recentCategory.setCategoryId(-1004);
            recentCategory.setName(ResourceUtils.getString2(R.string.theme_recent_makeup));
        }

        if (recentCategory.getRecentConcreteList() == null) {
            List<RecentMakeupConcrete> list = RecentMakeupRepository.loadAll();
            if (!ListUtils.isNullOrEmpty(list)) {
                // Walks from the end, so for a list r0, r1, r2 the queue receives r2, r1, r0 and
                // poll returns r2 first.
                for (int i = list.size() - 1; i >= 0; i--) {
                    RecentMakeupConcrete concrete = list.get(i);
                    concrete.setShowName(concrete.getName());
                    RecentMakeupQueue.getInstance().add(concrete);
                    List<ThemeMakeupConcreteConfig> configList = concrete.getConfigList();
                    if (!ListUtils.isNullOrEmpty(configList)) {
                        for (ThemeMakeupConcreteConfig config : configList) {
                            // Resolve each config's material up front
                            config.getThemeMakeupMaterial();
                        }
                    }
                }
            }

            recentCategory.setRecentConcreteList(list);
        }

        return recentCategory;
    }

    /**
     * Collect covers NORMAL plus AR when isAr and INFLUENCER when RegionUtils.isUsOrCanada is
     * true. Recent appears only outside AR mode and when prefs report a recent makeup. Example:
     * isAr false in a supported region gives collect, recent, hot, the influencer categories,
     * database categories and manager.
     */
    public List<ThemeMakeupCategory> getCategories(boolean isAr) {
        synchronized (ThemeMakeupCategorySyncer.categoryLock) {
            ArrayList<ThemeMakeupCategory> result = new ArrayList<>();
            boolean supportInfluencer = RegionUtils.isUsOrCanada();
            ArrayList<ThemeMakeupCategory.Type> types = new ArrayList<>();
            types.add(ThemeMakeupCategory.Type.NORMAL);
            if (isAr) {
                types.add(ThemeMakeupCategory.Type.AR);
            }
            if (supportInfluencer) {
                types.add(ThemeMakeupCategory.Type.INFLUENCER);
            }
            result.add(0, buildCollectCategory(types));
            if (!isAr) {
                if (ThemeMakeupPrefs.hasRecentMakeup()) {
                    result.add(buildRecentCategory());
                }
            }
            result.add(buildHotCategory());

            if (supportInfluencer) {
                result.addAll(buildInfluencerCategories());
            }

            result.addAll(loadCategories(isAr));

            if (isAr) {
                result.add(buildArCategory());
            }
            result.add(buildManagerCategory());

            return result;
        }
    }

    public void clearVisited() {
        visitedIds.clear();
    }

    /**
     * Holds typeLock, the lock buildInfluencerCategories also holds, so the two reads never
     * overlap.
     */
    public List<ThemeMakeupConcrete> getArConcreteList() {
        synchronized (ThemeMakeupCategorySyncer.typeLock) {
            List<ThemeMakeupConcrete> list = ThemeConcreteRepository.loadArConcretes();

            return list;
        }
    }

    /**
     * Drops the cached recent list so the next buildRecentCategory reloads it; does nothing before
     * the category exists.
     */
    public void clearRecentCategory() {
        if (recentCategory != null) {
            recentCategory.setRecentConcreteList(null);
        }
    }

    /**
     * Created once with makeup id "-1" and the localized none name, marked as download state
     * FINISH and as supporting real.
     */
    public ThemeMakeupConcrete getNoneConcrete() {
        if (noneConcrete == null) {
            noneConcrete = new ThemeMakeupConcrete();
            noneConcrete.setMakeupId("-1");
            String name = BaseApplication.getApplication().getResources().getString(R.string.makeup_none);
            noneConcrete.setName(name);
            DownloadStateUtil.setDownloadState(noneConcrete, DownloadState.FINISH);
            noneConcrete.setIsSupportReal(true);
        }
        return noneConcrete;
    }

}
