/*
 * Static greenDAO access to recently used looks. The second delete also removes the look's part
 * configs through ThemeConcreteConfigRepository.
 */
package com.seldaro.makeupeditor.state.database;

import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.dao.RecentMakeupConcreteDao;

import java.util.ArrayList;
import java.util.List;

/** The looks the user used last ("recent" category). */
public final class RecentMakeupRepository {

    private RecentMakeupRepository() {
    }

    private static RecentMakeupConcreteDao dao() {
        return MakeupDbManager.getRecentMakeupConcreteDao();
    }

    /** Every recent look, newest first. */
    public static List<RecentMakeupConcrete> loadAll() {
        // Sorted by insertOrder descending, so a higher value means more recent. The result is
        // copied so callers can change it.
        return new ArrayList<>(dao().queryBuilder().orderDesc(RecentMakeupConcreteDao.Properties.insertOrder).list());
    }

    public static void save(RecentMakeupConcrete concrete) {
        // Same as update: insertOrReplace adds the row or overwrites it.
        dao().insertOrReplace(concrete);
    }

    public static void update(RecentMakeupConcrete concrete) {
        dao().insertOrReplace(concrete);
    }

    public static void delete(RecentMakeupConcrete concrete) {
        dao().delete(concrete);
    }

    /** Deletes the recent look together with its part configs. */
    public static void delete2(RecentMakeupConcrete concrete) {
        // The configs are removed first, by the look's id. The concrete must not be null, because
        // its id is read here.
        ThemeConcreteConfigRepository.deleteByKey(concrete.getConcreteId());
        dao().delete(concrete);
    }
}
