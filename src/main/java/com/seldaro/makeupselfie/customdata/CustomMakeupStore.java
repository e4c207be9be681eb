/*
 * Static data access for saved custom makeup records stored through the greenDAO
 * CustomMakeupConcreteDao. Reads build a fresh query each time, and writes are serialized on the
 * class lock.
 */
package com.seldaro.makeupselfie.customdata;

import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.dao.CustomMakeupConcreteDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CustomMakeupStore {

    public static List<CustomMakeupConcrete> loadAll() {
        // Returns the records with the highest SortOrder first.
        return queryBuilder().orderDesc(CustomMakeupConcreteDao.Properties.SortOrder).list();
    }

    public static CustomMakeupConcrete findByKey(String materialId) {
        List<CustomMakeupConcrete> datas = queryBuilder().where(CustomMakeupConcreteDao.Properties.MaterialId.eq(materialId)).list();
        // Returns the first row that matches materialId, or null when there is none; when several
        // rows share an id, which one comes first is not defined by this query.
        return datas != null && !datas.isEmpty() ? datas.get(0) : null;
    }

    public static void save(CustomMakeupConcrete data) {
        // Writes synchronize on the class so that concurrent callers run them one at a time; reads
        // take no lock.
        synchronized (CustomMakeupStore.class) {
            MakeupDbManager.getCustomMakeupConcreteDao().insertOrReplace(data);
        }
    }

    public static void deleteAll(Iterable<CustomMakeupConcrete> data) {
        synchronized (CustomMakeupStore.class) {
            // deleteInTx removes every given record in a single transaction.
            MakeupDbManager.getCustomMakeupConcreteDao().deleteInTx(data);
        }
    }

    public static void update(CustomMakeupConcrete data) {
        synchronized (CustomMakeupStore.class) {
            MakeupDbManager.getCustomMakeupConcreteDao().update(data);
        }
    }

    public static void delete(CustomMakeupConcrete data) {
        synchronized (CustomMakeupStore.class) {
            MakeupDbManager.getCustomMakeupConcreteDao().delete(data);
        }
    }

    private static QueryBuilder<CustomMakeupConcrete> queryBuilder() {
        return MakeupDbManager.getCustomMakeupConcreteDao().queryBuilder();
    }
}
