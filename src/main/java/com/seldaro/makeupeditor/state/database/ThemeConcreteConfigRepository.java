/*
 * Static greenDAO access to a look's part configs, matched by the look's id. replaceAll runs
 * delete then insert, so a look's configs are always swapped as a whole rather than merged.
 */
package com.seldaro.makeupeditor.state.database;

import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.dao.ThemeMakeupConcreteConfigDao;

import java.util.List;

/** The part configs of each look, keyed by the look's id. */
public final class ThemeConcreteConfigRepository {

    private ThemeConcreteConfigRepository() {
    }

    private static ThemeMakeupConcreteConfigDao dao() {
        return MakeupDbManager.getThemeMakeupConcreteConfigDao();
    }

    public static void deleteByKey(String concreteId) {
        // Removes every config of the look, then clears greenDAO's cache so stale entities are not
        // served later.
        dao().queryBuilder().where(ThemeMakeupConcreteConfigDao.Properties.ConcreteId.eq(concreteId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        dao().detachAll();
    }

    /** The config of one part material of the look; null when there is none. */
    public static ThemeMakeupConcreteConfig findConfig(String concreteId, long partMaterialId) {
        // limit(1) with no ordering, so if several rows match, which one comes back is not fixed.
        List<ThemeMakeupConcreteConfig> list = dao().queryBuilder()
                .where(ThemeMakeupConcreteConfigDao.Properties.ConcreteId.eq(concreteId),
                        ThemeMakeupConcreteConfigDao.Properties.PartMaterialId.eq(partMaterialId))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The look's configs become exactly the given ones, each linked to the look. */
    public static void replaceAll(String concreteId, List<ThemeMakeupConcreteConfig> configs) {
        // Deleting first makes this a replacement. Null or empty input leaves the look with no
        // configs at all.
        deleteByKey(concreteId);
        if (configs == null || configs.isEmpty()) {
            return;
        }
        for (ThemeMakeupConcreteConfig config : configs) {
            config.setConcreteId(concreteId);
            // The ids are cleared so each config is inserted as a new row, linked to this look.
            config.setConfigId(null);
        }
        dao().insertInTx(configs);
    }
}
