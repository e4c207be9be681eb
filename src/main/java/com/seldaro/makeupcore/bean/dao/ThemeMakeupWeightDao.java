/*
 * Maps ThemeMakeupWeight objects, each holding a nullable String id and an int weight, to the
 * THEME_MAKEUP_WEIGHT table through greenDAO's AbstractDao. The key type is Void, so the table has
 * no primary key and every key method yields null or false. Binding uses parameters 1 and 2, and
 * reading uses cursor columns offset and offset plus one, matching the ordinals in Properties and
 * the column order in createTable.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.ThemeMakeupWeight;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SqlHelper;

/**
 * DAO for table "THEME_MAKEUP_WEIGHT".
*/
public class ThemeMakeupWeightDao extends AbstractDao<ThemeMakeupWeight, Void> {

    public static final String TABLENAME = "THEME_MAKEUP_WEIGHT";

    /**
     * Properties of entity ThemeMakeupWeight.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * ID is a plain nullable TEXT column, not flagged as primary key, so the schema accepts
         * duplicate or null ids.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Weight = new Property(1, int.class, "weight", false, "WEIGHT");
    };


    public ThemeMakeupWeightDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither column has a key or uniqueness constraint; only WEIGHT is NOT NULL, matching its
        // primitive int.
        SqlHelper.execConcat("CREATE TABLE ", constraint, "\"THEME_MAKEUP_WEIGHT\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"WEIGHT\" INTEGER NOT NULL );", db); // 1: weight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        SqlHelper.appendAndExec(SqlHelper.builderOf("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"THEME_MAKEUP_WEIGHT\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ThemeMakeupWeight entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id is left unbound, so clearBindings leaves parameter 1 NULL.
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getWeight());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ThemeMakeupWeight entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getWeight());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so no key is read for any row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ThemeMakeupWeight readEntity(Cursor cursor, int offset) {
        // Column offset holds the id, tested with isNull so NULL stays null, and column offset
        // plus one holds the weight. With offset 3, those are columns 3 and 4.
        ThemeMakeupWeight entity = new ThemeMakeupWeight( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1) // weight
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ThemeMakeupWeight entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWeight(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(ThemeMakeupWeight entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ThemeMakeupWeight entity) {
        // Every entity, null included, yields a null key.
        return null;
    }

    @Override
    public boolean hasKey(ThemeMakeupWeight entity) {
        // Reports no key for any entity, consistent with getKey.
        return false;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
