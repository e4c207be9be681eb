/*
 * Brings an existing database up to the current DAO schema without dropping data. It first creates
 * any missing tables, then compares each DAO's properties with the live table's columns and adds
 * the ones that are absent. Column types are inferred from the Java property type. If any step of
 * the column pass throws, every table is dropped and recreated, so a failed migration ends with
 * empty tables that match the DAOs.
 */
package com.seldaro.makeupcore.bean;

import android.database.Cursor;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.bean.dao.DaoMaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SqlHelper;

/**
 * Creates missing tables and adds missing columns for all DAOs of {@link DaoMaster}.
 */
public class SchemaMigrator {

    private static String TAG = "GREENDAO";

    /**
     * Integral and boolean Java types map to INTEGER; every other type, such as String, Double or
     * Date, becomes a TEXT column.
     */
    private static String getColumnType(Property property) {
        String type = null;
        Class<?> t = property.type;

        if (t.equals(long.class) || t.equals(Long.class) ||
                t.equals(int.class) || t.equals(Integer.class) ||
                t.equals(short.class) || t.equals(Short.class) ||
                t.equals(byte.class) || t.equals(Byte.class) ||
                t.equals(boolean.class) || t.equals(Boolean.class)
                ) {
            type = "INTEGER";
        } else {
            type = "TEXT";
        }
        return type;
    }

    private static List<String> getColumnNames(Database db, DaoConfig daoConfig) {
        List<String> columnNames = null;
        Cursor cursor = null;
        try {
            // limit 0 returns no rows but still reports the table's columns.
            String sql = "SELECT * FROM " + daoConfig.tablename + " limit 0";
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getColumnCount() > 0) {
                columnNames = Arrays.asList(cursor.getColumnNames());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after logging so that the fallback in addMissingColumnsToAll runs.
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // A null cursor or a result with no columns gives an empty list, which makes every
            // property look missing.
            if (null == columnNames) {
                columnNames = new ArrayList<String>();
            }
        }
        return columnNames;
    }

    public static void createOrUpgradeTables(Database db) {
        // The true flag creates only tables that don't exist yet, so existing rows stay and the
        // column pass below finds every table.
        DaoMaster.createAllTables(db, true);
        addMissingColumnsToAll(db);
    }

    /**
     * Adds every column of the DAO config that the existing table lacks.
     */
    private static void addMissingColumns(Database db, Class<? extends AbstractDao<?, ?>> className, DaoConfig daoConfig) {
        List<String> columnNames = getColumnNames(db, daoConfig);
        Property[] properties = daoConfig.properties;
        for (int i = 0; i < properties.length; i++) {
            Property property = properties[i];
            String columnType = getColumnType(property);
            // Only absent column names trigger an ALTER TABLE, and existing columns are never
            // retyped or removed. For example, a Long property newly added to a DAO yields ALTER
            // TABLE with ADD COLUMN '<name>' INTEGER.
            if (!columnNames.contains(property.columnName)) {
                String sql = SqlHelper.joinSql(SqlHelper
                        .createBuilder("ALTER TABLE ").append(daoConfig.tablename).append(" ADD COLUMN '"),
                        property.columnName, "' ", columnType);
                Debug.info(TAG, sql);
                db.execSQL(sql);
            }
        }
    }

    private static void addMissingColumnsToAll(Database db) {
        // No database is passed; the instance only supplies the per-DAO configs.
        DaoConfigMap map = new DaoConfigMap(null);
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = map.getDaoConfigMap();
        if (daoConfigMap != null && daoConfigMap.size() > 0) {
            try {
                for (Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig> entry : daoConfigMap.entrySet()) {
                    addMissingColumns(db, entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
                DaoMaster.dropAllTables(db, true);
                DaoMaster.createAllTables(db, true);
            }
        }
    }
}
