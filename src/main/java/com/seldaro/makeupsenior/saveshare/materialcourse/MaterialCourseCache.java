/*
 * Serializes writes to the material course table through static methods. clear and save lock on
 * the class monitor, while getAll reads without that lock.
 */
package com.seldaro.makeupsenior.saveshare.materialcourse;

import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.MaterialCourseAd;

import java.util.List;

public class MaterialCourseCache {

    public static void clear() {
        synchronized (MaterialCourseCache.class) {
            MakeupDbManager.getMaterialCourseAdDao().deleteAll();
        }
    }

    public static void save(List<MaterialCourseAd> courseAds) {
        synchronized (MaterialCourseCache.class) {
            // The whole list goes in one transaction, and existing rows with a matching key are
            // replaced.
            MakeupDbManager.getMaterialCourseAdDao().insertOrReplaceInTx(courseAds);
        }
    }

    public static List<MaterialCourseAd> getAll() {
        return MakeupDbManager.getMaterialCourseAdDao().queryBuilder().list();
    }
}
