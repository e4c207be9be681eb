/*
 * Static greenDAO queries over part materials, through the DAO from MakeupDbManager. Each loader
 * filters on one or two columns, and where the order matters it sorts by the column that screen
 * uses: InsertOrder, RealSort or SingleSort. Every list is copied, so callers may change it.
 * Writes either add or overwrite a row with insertOrReplace, or write over an existing row with
 * update.
 */
package com.seldaro.makeupeditor.state.database;

import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.dao.ThemeMakeupMaterialDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Part makeup materials in the local database. Lists returned here are fresh and mutable.
 */
public final class ThemeMaterialRepository {

    private ThemeMaterialRepository() {
    }

    private static ThemeMakeupMaterialDao dao() {
        return MakeupDbManager.getThemeMakeupMaterialDao();
    }

    private static QueryBuilder<ThemeMakeupMaterial> query() {
        return dao().queryBuilder();
    }

    private static List<ThemeMakeupMaterial> mutable(List<ThemeMakeupMaterial> list) {
        // A null result becomes an empty list.
        return list == null ? new ArrayList<ThemeMakeupMaterial>() : new ArrayList<>(list);
    }

    public static ThemeMakeupMaterial findById(long materialId) {
        // Looks up by primary key, and greenDAO returns null when no row exists.
        return dao().load(materialId);
    }

    /** Shown materials of one native position (the key is the position's number as text). */
    public static List<ThemeMakeupMaterial> loadMatchingByKey(String nativePosition) {
        // Hidden materials are left out, and the rest keep their insertion order.
        return mutable(query().where(ThemeMakeupMaterialDao.Properties.NativePosition.eq(nativePosition),
                ThemeMakeupMaterialDao.Properties.NeedShow.eq(true))
                .orderAsc(ThemeMakeupMaterialDao.Properties.InsertOrder).list());
    }

    /**
     * Shown materials of one native position that came from the server (not built in); empty when
     * only built-in ones exist, so the caller falls back to them.
     */
    public static List<ThemeMakeupMaterial> loadMatchingByKeyAndLevel(String nativePosition) {
        // Same as loadMatchingByKey plus IsLocal false, so built-in materials are left out.
        return mutable(query().where(ThemeMakeupMaterialDao.Properties.NativePosition.eq(nativePosition),
                ThemeMakeupMaterialDao.Properties.NeedShow.eq(true),
                ThemeMakeupMaterialDao.Properties.IsLocal.eq(false))
                .orderAsc(ThemeMakeupMaterialDao.Properties.InsertOrder).list());
    }

    /** Materials offered on the selfie camera. */
    public static List<ThemeMakeupMaterial> loadActive() {
        // No sort is given, so the order is whatever the database returns.
        return mutable(query().where(ThemeMakeupMaterialDao.Properties.IsSelfie.eq(true)).list());
    }

    public static List<ThemeMakeupMaterial> loadByFlag(boolean recommend) {
        // Filters on IsRecommend alone; NeedShow is not checked.
        return mutable(query().where(ThemeMakeupMaterialDao.Properties.IsRecommend.eq(recommend)).list());
    }

    public static List<ThemeMakeupMaterial> loadForType(int singleType) {
        // Unordered, and NeedShow is not checked.
        return mutable(query().where(ThemeMakeupMaterialDao.Properties.SingleType.eq(singleType)).list());
    }

    /** Shown materials of one part position, in real-time order. */
    public static List<ThemeMakeupMaterial> loadByGroup(int partPosition) {
        // Ordered by RealSort, the real-time order.
        return mutable(query().where(ThemeMakeupMaterialDao.Properties.PartPosition.eq(partPosition),
                ThemeMakeupMaterialDao.Properties.NeedShow.eq(true))
                .orderAsc(ThemeMakeupMaterialDao.Properties.RealSort).list());
    }

    public static List<ThemeMakeupMaterial> loadByTypeAndGroup(int singleType, int partPosition) {
        // Needs both columns to match, ordered by SingleSort; NeedShow is not checked.
        return mutable(query().where(ThemeMakeupMaterialDao.Properties.SingleType.eq(singleType),
                ThemeMakeupMaterialDao.Properties.PartPosition.eq(partPosition))
                .orderAsc(ThemeMakeupMaterialDao.Properties.SingleSort).list());
    }

    public static void save(ThemeMakeupMaterial material) {
        // Adds the row or overwrites it; the same as update.
        dao().insertOrReplace(material);
    }

    public static void saveAll(List<ThemeMakeupMaterial> materials) {
        if (materials != null && !materials.isEmpty()) {
            // Null or empty input skips the transaction.
            dao().insertOrReplaceInTx(materials);
        }
    }

    public static void update(ThemeMakeupMaterial material) {
        // Same call as save.
        dao().insertOrReplace(material);
    }

    /** Stores the user's real-time alpha of the material. */
    public static void update6(ThemeMakeupMaterial material) {
        // Uses update, which writes over an existing row, unlike save and update.
        dao().update(material);
    }

    public static void updateMaterial(ThemeMakeupMaterial material) {
        // The same call as update6.
        dao().update(material);
    }
}
