/*
 * Maps ProductTypeEntity objects to rows of the single-column PRODUCT_TYPE table for greenDAO,
 * whose AbstractDao base calls the overrides below. bindValues writes the entity's id into
 * statement slot 1. readKey and readEntity read it back from a cursor at a given column offset.
 * The static createTable and dropTable build the table's DDL. The Long key is the TYPE_ID column,
 * declared INTEGER PRIMARY KEY, so it is the SQLite rowid.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.ProductTypeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SqlHelper;

/**
 * DAO for table "PRODUCT_TYPE".
 */
public class ProductTypeDao extends AbstractDao<ProductTypeEntity, Long> {
    public static final String TABLENAME = "PRODUCT_TYPE";
    private DaoSession daoSession;

    public ProductTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Properties of entity ProductTypeEntity. Can be used for QueryBuilder and for referencing
     * column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 must match the column order in createTable and the offset the cursor readers
         * use; the true flag marks it as the primary key.
         */
        public final static Property TypeId = new Property(0, long.class, "type_id", true, "TYPE_ID");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ProductTypeEntity entity) {
        // Clearing first keeps no value left over from a previous entity bound to the same
        // statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ProductTypeEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without a null check, since the column is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ProductTypeEntity readEntity(Cursor cursor, int offset) {
        ProductTypeEntity entity = new ProductTypeEntity( //
            cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductTypeEntity entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ProductTypeEntity entity, long rowId) {
        // The rowid SQLite assigned on insert becomes the entity's id, because TYPE_ID is the
        // rowid alias.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProductTypeEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductTypeEntity entity) {
        // Any caller of hasKey on this DAO gets an UnsupportedOperationException rather than a
        // result.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public final void attachEntity(ProductTypeEntity entity) {
        super.attachEntity(entity);
        // After the base class has registered the entity, the entity is given the same session
        // this DAO was built with.
        entity.attachDao(daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it against an
        // existing table does not fail at the SQL level.
        SqlHelper.concatAndExec("CREATE TABLE ", ifNotExists ? "IF NOT EXISTS " : "",
                "\"PRODUCT_TYPE\" (" + //
                "\"TYPE_ID\" INTEGER PRIMARY KEY NOT NULL );", db); // 0: id
    }

    public static void dropTable(Database db, boolean ifExists) {
        SqlHelper.appendAndExec(SqlHelper.prefixSql("DROP TABLE "), ifExists ? "IF EXISTS " : "",
                "\"PRODUCT_TYPE\"", db);
    }

}
