/*
 * Loads makeup categories from the repositories, attaches their concretes, drops empty ones and
 * recomputes each category's download state. It also builds the CategoryGroup and ConcreteItem
 * selection model for downloaded categories. The groupMap and concreteItemMap caches keep that
 * model's objects across rebuilds, so checked states survive unless reset is requested. The list
 * loaders hold ThemeMakeupCategorySyncer.categoryLock for the whole load-and-filter step. A single
 * instance is reached through the holder class.
 */
package com.seldaro.makeupmaterialcenter.manager;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategorySyncer;
import com.seldaro.makeupeditor.state.database.ThemeCategoryRepository;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import unnamed.SqlHelper;

/**
 * <pre>
 *     desc  : 美妆分类管理器
 * </pre>
 */
public class CategoryManager {
    private static final String TAG = SqlHelper.createTag(CategoryManager.class, SqlHelper.prefix("Debug_"));

    public static CategoryManager getInstance() {
        return CategoryManagerHolder.getInstance();
    }

    /**
     * The JVM initializes the holder class only on its first use, so INSTANCE is created once and
     * lazily.
     */
    public static final class CategoryManagerHolder {
        private static final CategoryManager INSTANCE = new CategoryManager();

        public static CategoryManager getInstance() {
            return INSTANCE;
        }
    }

    private CategoryManager() { }

    /**
     * A placeholder category, created on first request and recognized by identity in
     * isEmptyCategory.
     */
    private ThemeMakeupCategory emptyCategory;

    /**
     * These caches are keyed by bean objects, so lookups depend on the equals and hashCode of
     * those beans; buildGroups clears both when reset is true.
     */
    private HashMap<ThemeMakeupCategory, CategoryGroup> groupMap = new HashMap<>(8);
    private HashMap<ThemeMakeupConcrete, ConcreteItem> concreteItemMap = new HashMap<>(8);

    /**
     * Edits the given list in place. Removing through the ListIterator avoids a
     * ConcurrentModificationException. Every category gets its concretes reloaded from the
     * repository, replacing any list it had before.
     */
    private void filterAndUpdateStates(List<ThemeMakeupCategory> categories,
                                       boolean supportRealTime) {
        ListIterator<ThemeMakeupCategory> it = categories.listIterator();
        while (it.hasNext()) {
            ThemeMakeupCategory category = it.next();

            category.setConcreteList(ThemeConcreteRepository.loadByCategoryId(
                    category.getCategoryId()));
            // 移除空分类
            if (ListUtils.isNullOrEmpty(category.getConcreteList(supportRealTime))) {
                // Emptiness is judged by the supportRealTime-dependent list, while isAllDownloaded
                // below uses the no-argument getter.
                it.remove();
                continue;
            }

            // 增加判断正在下载的分类，直接忽略
            if (category.getDownloadState() == DownloadState.DOWNLOADING) {
                continue;
            }

            // FINISH only if every concrete is finished; otherwise INIT.
            category.setDownloadState(isAllDownloaded(category)?
                    DownloadState.FINISH : DownloadState.INIT);
        }
    }

    /**
     * 返回有效分类
     * @param categoryId categoryId
     * @return ThemeMakeupCategory
     */
    public ThemeMakeupCategory getValidCategory2(long categoryId) {
        ThemeMakeupCategory category = ThemeCategoryRepository.findById(categoryId);

        if (category == null) {
            Debug.info(TAG, "getValidCategory()...category = null");
            return null;
        }

        // 美妆列表为空时从数据库加载
        List<ThemeMakeupConcrete> concreteList = category.getConcreteList();
        if (concreteList == null) {
            concreteList = ThemeConcreteRepository.loadByCategoryId(categoryId);
        }

        if (ListUtils.isNullOrEmpty(concreteList)) {
            Debug.info(TAG, "getValidCategory()...makeupConcreteList is empty");
            return category;
        }

        category.setConcreteList(concreteList);

        // 正在下载中的分类，不修改其下载状态
        if (category.getDownloadState() == DownloadState.DOWNLOADING) {
            return category;
        }

        // 判断下载状态
        if (isAllDownloaded(category)) {
            category.setDownloadState(DownloadState.FINISH);
        }
        else {
            category.setDownloadState(DownloadState.INIT);
            category.setFinishAnimState(0);
        }

        // 返回分类
        return category;
    }

    public List<ThemeMakeupCategory> getCategoriesByType(int type, boolean supportRealTime) {
        synchronized (ThemeMakeupCategorySyncer.categoryLock) {
            List<ThemeMakeupCategory> list = ThemeCategoryRepository.loadByValue(type);

            filterAndUpdateStates(list, supportRealTime);
            return list;
        }
    }

    public List<ThemeMakeupCategory> getAllCategories(boolean supportRealTime) {
        synchronized (ThemeMakeupCategorySyncer.categoryLock) {
            List<ThemeMakeupCategory> list = ThemeCategoryRepository.loadNormal();

            filterAndUpdateStates(list, supportRealTime);
            return list;
        }
    }

    /**
     * operatorCode and args are passed unchanged to ThemeCategoryRepository.loadLimitedIn.
     */
    public List<ThemeMakeupCategory> getCategoriesByArgs(boolean supportRealTime,
                                                         int operatorCode,
                                                         Object... args) {
        synchronized (ThemeMakeupCategorySyncer.categoryLock) {
            List<ThemeMakeupCategory> list = ThemeCategoryRepository.loadLimitedIn(
                    operatorCode, args);

            filterAndUpdateStates(list, supportRealTime);
            return list;
        }
    }

    /**
     * The flag filterUnsupportedConcretes also serves as supportRealTime when categories are
     * loaded. Each downloaded category's concretes are loaded again here. Only concretes whose
     * download state is FINISH, and which are supported when filtering is on, become items.
     */
    public List<CategoryGroup> buildGroups(boolean reset,
                                           boolean filterUnsupportedConcretes) {
        if (reset) {
            groupMap.clear();
            concreteItemMap.clear();
        }
        List<CategoryGroup> groups = new ArrayList<>();
        // 1. get all available categories
        List<ThemeMakeupCategory> categories = getAllCategories(filterUnsupportedConcretes);
        for (ThemeMakeupCategory category : categories) {
            // Categories not marked as downloaded get no group in this pass.
            if (!category.getIsDownloaded()) {
                continue;
            }
            // 2. for a category, get all available concrete
            List<ThemeMakeupConcrete> concretes = ThemeConcreteRepository.loadByCategoryId(
                    category.getCategoryId());
            // 3. get group, create maybe
            CategoryGroup group = groupMap.get(category);
            if (group == null) {
                group = new CategoryGroup();
                groupMap.put(category, group);
            }
            // 4. create item list
            List<ConcreteItem> items = new ArrayList<>();
            // 5. build items
            boolean allItemSelected = true;
            // allItemSelected starts true, so a group with no eligible items would count as
            // all-selected; such groups are left out of the result below.
            int checkedCnt = 0;
            for (ThemeMakeupConcrete concrete : concretes) {
                if (filterUnsupportedConcretes && !concrete.getIsSupportReal()) {
                    continue;
                }
                if (DownloadStateUtil.getDownloadState(concrete) != DownloadState.FINISH) {
                    continue;
                }
                // 添加单个item
                ConcreteItem item = concreteItemMap.get(concrete);
                if (item == null) {
                    item = new ConcreteItem();
                    concreteItemMap.put(concrete, item);
                }

                item.setConcrete(concrete);
                // The group is set before any checked change, so that change reaches this group's
                // counter.
                item.setGroup(group);
                // 需要重置为未选中状态
                if (reset) {
                    item.setChecked(false);
                }
                if (!item.isChecked()) {
                    allItemSelected = false;
                }
                else {
                    checkedCnt++;
                }
                items.add(item);
            }
            // 需要重置为未选中状态
            if (reset) {
                group.setChecked(false);
            }
            else {
                // The flag and count are recomputed from the current items because cached state
                // may refer to items that were filtered out. For example, 3 items with 2 checked
                // give checked=false and count=2.
                if (allItemSelected) {
                    group.setChecked(true);
                }
                else {
                    group.setChecked(false);
                }
                group.setCheckedCount(checkedCnt);
            }
            // Empty groups stay in groupMap but are not returned. A returned group's item list is
            // replaced with the one built here.
            if (!items.isEmpty()) {
                group.setConcreteItems(items);
                group.setCategory(category);
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Returns true for an empty list. The concrete list must not be null.
     */
    public boolean isAllDownloaded(ThemeMakeupCategory category) {
        List<ThemeMakeupConcrete> concreteList = category.getConcreteList();
        for (ThemeMakeupConcrete concrete : concreteList) {
            if (DownloadStateUtil.getDownloadState(concrete) !=DownloadState.FINISH) {
                return false;
            }
        }
        return true;
    }

    public ThemeMakeupCategory getEmptyCategory() {
        if (emptyCategory == null) {
            emptyCategory = new ThemeMakeupCategory();
        }
        return emptyCategory;
    }

    public boolean isEmptyCategory(ThemeMakeupCategory category) {
        return emptyCategory == category;
    }
}
