/*
 * Wraps the greenDAO material-error table with static methods that each synchronize on the class,
 * so reads, inserts and deletes made through this class do not interleave. MaterialErrorReporter
 * inserts one row per recorded error, reads all rows to build a batch, and deletes all of them
 * after an accepted upload.
 */
package com.seldaro.makeupeditor.material.errorupload;

import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.MaterialError;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MaterialErrorStore {

    public static List<MaterialError> getAll() {
        synchronized (MaterialErrorStore.class) {
            return queryBuilder().build().list();
        }
    }

    public static void insertOrReplace(MaterialError materialError) {
        synchronized (MaterialErrorStore.class) {
            // A null error is ignored.
            if (materialError != null) {
                MakeupDbManager.getMaterialErrorDao().insertOrReplaceInTx(materialError);
            }
        }
    }

    public static void deleteAll() {
        synchronized (MaterialErrorStore.class) {
            MakeupDbManager.getMaterialErrorDao().deleteAll();
        }
    }

    private static QueryBuilder<MaterialError> queryBuilder() {
        return MakeupDbManager.getMaterialErrorDao().queryBuilder();
    }
}
