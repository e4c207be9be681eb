/*
 * Static greenDAO queries over theme looks, all going through the DAO from MakeupDbManager.
 * Listing queries skip rows whose delete flag is set, except the per-category load. Results are
 * always copied into new lists. Bulk deletes are followed by detachAll so greenDAO's cache drops
 * the removed entities. The nested migration copies each category's type onto its looks, so it
 * depends on ThemeCategoryRepository's type migration having run first.
 */
package com.seldaro.makeupeditor.state.database;

import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.dao.ThemeMakeupConcreteDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme makeup looks ("concretes") in the local database. Lists returned here are fresh and
 * mutable.
 */
public final class ThemeConcreteRepository {

    private ThemeConcreteRepository() {
    }

    private static ThemeMakeupConcreteDao dao() {
        return MakeupDbManager.getThemeMakeupConcreteDao();
    }

    private static QueryBuilder<ThemeMakeupConcrete> query() {
        return dao().queryBuilder();
    }

    private static List<ThemeMakeupConcrete> mutable(List<ThemeMakeupConcrete> list) {
        return list == null ? new ArrayList<ThemeMakeupConcrete>() : new ArrayList<>(list);
    }

    public static ThemeMakeupConcrete findByKey(String makeupId) {
        // A null id returns null without querying.
        if (makeupId == null) {
            return null;
        }
        return dao().load(makeupId);
    }

    /** Looks of one category, in their sort order. */
    public static List<ThemeMakeupConcrete> loadByCategoryId(long categoryId) {
        // This one does not filter on the delete flag, so flagged looks are included.
        return mutable(query().where(ThemeMakeupConcreteDao.Properties.CategoryId.eq(categoryId))
                .orderAsc(ThemeMakeupConcreteDao.Properties.Sort).list());
    }

    /** Looks of the given category type that are not marked deleted, in sort order. */
    public static List<ThemeMakeupConcrete> loadEnabledByType(ThemeMakeupCategory.Type type) {
        // Matches the look's own stored category type, not a join with the category table.
        return mutable(query().where(ThemeMakeupConcreteDao.Properties.CategoryType.eq(type.getValue()),
                ThemeMakeupConcreteDao.Properties.DeleteFlag.eq(false))
                .orderAsc(ThemeMakeupConcreteDao.Properties.Sort).list());
    }

    /** Favourite looks of the given category types (all types when null), newest favourite first. */
    public static List<ThemeMakeupConcrete> loadVisibleByTypes(List<ThemeMakeupCategory.Type> types) {
        // Favourite and not flagged deleted. Each where call adds to the conditions, so the type
        // filter below narrows this further.
        QueryBuilder<ThemeMakeupConcrete> qb = query().where(ThemeMakeupConcreteDao.Properties.IsFavorite.eq(true),
                ThemeMakeupConcreteDao.Properties.DeleteFlag.eq(false));
        // Example: types [AR] adds CategoryType IN (AR's value), while null adds no type
        // condition.
        if (types != null) {
            List<Integer> values = new ArrayList<>();
            for (ThemeMakeupCategory.Type type : types) {
                values.add(type.getValue());
            }
            qb.where(ThemeMakeupConcreteDao.Properties.CategoryType.in(values));
        }
        // Favourite time is set to the current time when a look is favourited, so the descending
        // order puts the latest first.
        return mutable(qb.orderDesc(ThemeMakeupConcreteDao.Properties.FavoriteTime).list());
    }

    public static List<ThemeMakeupConcrete> loadArConcretes() {
        // Goes by the look's own AR flag, not its category type.
        return mutable(query().where(ThemeMakeupConcreteDao.Properties.IsAR.eq(true),
                ThemeMakeupConcreteDao.Properties.DeleteFlag.eq(false))
                .orderAsc(ThemeMakeupConcreteDao.Properties.Sort).list());
    }

    public static void saveAll(List<ThemeMakeupConcrete> concretes) {
        // Null or empty input skips the transaction.
        if (concretes != null && !concretes.isEmpty()) {
            dao().insertOrReplaceInTx(concretes);
        }
    }

    public static void update(ThemeMakeupConcrete concrete) {
        // A null look is ignored. insertOrReplace writes the row whether or not it exists.
        if (concrete != null) {
            dao().insertOrReplace(concrete);
        }
    }

    public static void deleteByType(ThemeMakeupCategory.Type type) {
        // Delete, then detachAll, so cached entities of the removed looks are not returned later.
        query().where(ThemeMakeupConcreteDao.Properties.CategoryType.eq(type.getValue())).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        dao().detachAll();
    }

    /** Steps of the version upgrades in AppVersionManager. */
    public static final class ConcreteMigration {
        private ConcreteMigration() {
        }

        /** Rows marked deleted are dropped for good. */
        public static void deleteFlagged() {
            // Permanently removes rows that the other queries only hide.
            query().where(ThemeMakeupConcreteDao.Properties.DeleteFlag.eq(true)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            dao().detachAll();
        }

        /** Each look takes the type of the category it belongs to. */
        public static void migrateCategoryTypes() {
            List<ThemeMakeupConcrete> all = dao().loadAll();
            for (ThemeMakeupConcrete concrete : all) {
                // Example: if the category is missing or its type is still null, a look with isAR
                // true gets AR and any other look gets NORMAL. Running ThemeCategoryRepository's
                // migrateTypes first lets the category's own type win. Each look costs one
                // category lookup.
                ThemeMakeupCategory category = ThemeCategoryRepository.findById(concrete.getCategoryId());
                concrete.setCategoryType(category != null && category.getType() != null ? category.getType()
                        : (concrete.getIsAR() ? ThemeMakeupCategory.Type.AR : ThemeMakeupCategory.Type.NORMAL));
            }
            // All looks are written in one transaction, skipped when there are none.
            if (!all.isEmpty()) {
                dao().updateInTx(all);
            }
        }
    }
}
