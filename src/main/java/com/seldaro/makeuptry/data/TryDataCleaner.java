/*
 * Deletes every row of the three try-makeup tables, one DAO after another. Each deleteAll runs
 * separately, so a failure partway leaves the earlier tables already emptied.
 */
package com.seldaro.makeuptry.data;

import com.seldaro.makeupcore.bean.MakeupDbManager;

/**
 * Drops the stored try-makeup data (materials, their products, home categories), so the next
 * start loads it afresh.
 */
public class TryDataCleaner {

    public static void clear() {
        MakeupDbManager.getTryColorMaterialDao().deleteAll();
        MakeupDbManager.getTryColorMaterialProductDao().deleteAll();
        MakeupDbManager.getTryHomeCategoryBeanDao().deleteAll();
    }
}
