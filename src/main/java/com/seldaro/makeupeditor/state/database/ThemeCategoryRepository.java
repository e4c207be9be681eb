/*
 * Static greenDAO queries over theme categories, all going through the DAO from MakeupDbManager.
 * Type-based loaders filter on the stored type value and sort by ThemeMakeupSort, except
 * downloaded categories, which sort by download time. Bulk deletes skip greenDAO's entity cache,
 * so each one is followed by detachAll. The nested migration class runs upgrade steps:
 * migrateTypes fills the type column that ThemeConcreteRepository's category-type migration then
 * copies onto looks.
 */
package com.seldaro.makeupeditor.state.database;

import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.dao.ThemeMakeupCategoryDao;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme makeup categories in the local database. Lists returned here are fresh and mutable.
 */
public final class ThemeCategoryRepository {

    /** Operator codes of {@link #loadLimitedIn}: which column the arguments are matched against. */
    public static final int BY_CATEGORY_ID = 0;
    /**
     * Any code other than these two falls back to matching on category id, which includes
     * BY_CATEGORY_ID.
     */
    public static final int BY_TAB_ID = 1;
    public static final int BY_TYPE = 2;

    private ThemeCategoryRepository() {
    }

    private static ThemeMakeupCategoryDao dao() {
        return MakeupDbManager.getThemeMakeupCategoryDao();
    }

    private static QueryBuilder<ThemeMakeupCategory> query() {
        return dao().queryBuilder();
    }

    private static List<ThemeMakeupCategory> mutable(List<ThemeMakeupCategory> list) {
        // A null result becomes an empty list; otherwise it is a copy, so callers may change it.
        return list == null ? new ArrayList<ThemeMakeupCategory>() : new ArrayList<>(list);
    }

    public static ThemeMakeupCategory findById(long categoryId) {
        // Looks up by primary key, and greenDAO returns null when no row exists.
        return dao().load(categoryId);
    }

    /** Categories of the given type value ({@link ThemeMakeupCategory.Type#getValue()}). */
    public static List<ThemeMakeupCategory> loadByValue(int type) {
        // Matches the stored int, so pass getValue() of a Type and not an ordinal.
        return mutable(query().where(ThemeMakeupCategoryDao.Properties.Type.eq(type))
                .orderAsc(ThemeMakeupCategoryDao.Properties.ThemeMakeupSort).list());
    }

    /** Every normal category, in theme makeup order. */
    public static List<ThemeMakeupCategory> loadNormal() {
        return loadByValue(ThemeMakeupCategory.Type.NORMAL.getValue());
    }

    /** Normal categories the user has downloaded, newest download first. */
    public static List<ThemeMakeupCategory> loadEnabledNormal() {
        // DownloadTime descending puts the most recently downloaded category first.
        return mutable(query().where(ThemeMakeupCategoryDao.Properties.Type.eq(ThemeMakeupCategory.Type.NORMAL.getValue()),
                ThemeMakeupCategoryDao.Properties.IsDownloaded.eq(true))
                .orderDesc(ThemeMakeupCategoryDao.Properties.DownloadTime).list());
    }

    /** Normal categories not downloaded yet that are still shown (recommended), in theme makeup order. */
    public static List<ThemeMakeupCategory> loadVisibleNormal() {
        // Downloaded categories are left out even when they are recommended, since
        // loadEnabledNormal lists those.
        return mutable(query().where(ThemeMakeupCategoryDao.Properties.Type.eq(ThemeMakeupCategory.Type.NORMAL.getValue()),
                ThemeMakeupCategoryDao.Properties.IsDownloaded.eq(false),
                ThemeMakeupCategoryDao.Properties.IsRecommend.eq(true))
                .orderAsc(ThemeMakeupCategoryDao.Properties.ThemeMakeupSort).list());
    }

    public static List<ThemeMakeupCategory> loadInfluencers() {
        return loadByValue(ThemeMakeupCategory.Type.INFLUENCER.getValue());
    }

    /** Normal categories whose column (chosen by the operator code) is one of the arguments. */
    public static List<ThemeMakeupCategory> loadLimitedIn(int operatorCode, Object... args) {
        org.greenrobot.greendao.Property property;
        // The column is chosen before args are checked, so an unknown code costs nothing.
        switch (operatorCode) {
            case BY_TAB_ID:
                property = ThemeMakeupCategoryDao.Properties.TabId;
                break;
            case BY_TYPE:
                property = ThemeMakeupCategoryDao.Properties.Type;
                break;
            default:
                property = ThemeMakeupCategoryDao.Properties.CategoryId;
                break;
        }
        // No arguments means an empty list, and no query runs.
        if (args == null || args.length == 0) {
            return new ArrayList<>();
        }
        // Matches on the chosen column alone and sorts by ThemeMakeupSort.
        WhereCondition in = property.in(args);
        return mutable(query().where(in).orderAsc(ThemeMakeupCategoryDao.Properties.ThemeMakeupSort).list());
    }

    public static void save(ThemeMakeupCategory category) {
        // Adds the row or overwrites the existing one.
        dao().insertOrReplace(category);
    }

    public static void saveAll(List<ThemeMakeupCategory> categories) {
        // Null or empty input skips the transaction.
        if (categories != null && !categories.isEmpty()) {
            dao().insertOrReplaceInTx(categories);
        }
    }

    public static void update(ThemeMakeupCategory category) {
        // Unlike update4, this uses update, which writes over an existing row.
        dao().update(category);
    }

    /** Stores the category whether or not a row for it exists yet. */
    public static void update4(ThemeMakeupCategory category) {
        dao().insertOrReplace(category);
    }

    public static void updateAll(List<ThemeMakeupCategory> categories) {
        if (categories != null && !categories.isEmpty()) {
            // One transaction for the whole list, skipped when it is null or empty.
            dao().updateInTx(categories);
        }
    }

    public static void deleteByType(ThemeMakeupCategory.Type type) {
        // A bulk delete leaves cached entities in greenDAO's identity scope. detachAll drops them
        // so later loads do not return deleted rows.
        query().where(ThemeMakeupCategoryDao.Properties.Type.eq(type.getValue())).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        dao().detachAll();
    }

    /** Steps of the version upgrades in AppVersionManager. */
    public static final class CategoryMigration {
        private CategoryMigration() {
        }

        /** AR categories are no longer kept as their own rows. */
        public static void deleteArCategories() {
            // Same delete-then-detach order as deleteByType, for rows flagged as AR.
            query().where(ThemeMakeupCategoryDao.Properties.IsArCategory.eq(true)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            dao().detachAll();
        }

        /** Rows stored before the type column was filled read as NORMAL or, for AR rows, as AR. */
        public static void migrateTypes() {
            // Loads every row and fills only null types. Example: a row with a null type and
            // isArCategory true becomes AR, and one with isArCategory false becomes NORMAL. All
            // rows are then written back in one transaction.
            List<ThemeMakeupCategory> all = dao().loadAll();
            for (ThemeMakeupCategory category : all) {
                if (category.getType() == null) {
                    category.setType(category.getIsArCategory() ? ThemeMakeupCategory.Type.AR
                            : ThemeMakeupCategory.Type.NORMAL);
                }
            }
            updateAll(all);
        }
    }
}
