/*
 * Exposes the per-DAO configuration map inherited from the generated master class, so schema code
 * can walk each registered DAO's table name and properties.
 */
package com.seldaro.makeupcore.bean;

import android.database.sqlite.SQLiteDatabase;

import com.seldaro.makeupcore.bean.dao.DaoMaster;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoConfigMap extends DaoMaster {

    public DaoConfigMap(SQLiteDatabase db) {
        super(db);
    }

    public Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> getDaoConfigMap() {
        return daoConfigMap;
    }
}
