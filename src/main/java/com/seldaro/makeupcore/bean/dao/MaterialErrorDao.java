/*
 * Maps MaterialError objects to rows of the MATERIAL_ERROR table for greenDAO. Each row has an
 * auto-incremented numeric _id and six nullable text columns. Each Properties ordinal fixes three
 * things that must change together: the column's position in createTable, its bind index (ordinal
 * plus one) in bindValues, and its cursor position (offset plus ordinal) in the readEntity
 * methods. On insert, bindValues fills the statement, and updateKeyAfterInsert copies the new row
 * id back into the entity so that later key lookups find it.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.MaterialError;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATERIAL_ERROR".
 */
public class MaterialErrorDao extends AbstractDao<MaterialError, Long> {

    /**
     * Table name for queries on this DAO; createTable and dropTable spell the same name as a
     * literal, so the two must stay equal.
     */
    public static final String TABLENAME = "MATERIAL_ERROR";

    /**
     * Properties of entity MaterialError.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key property. Its column is _id rather than the upper
         * snake case of the field name, so queries should go through this Property, not a
         * hand-written column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ErrorCode = new Property(1, String.class, "errorCode", false, "ERROR_CODE");
        public final static Property ErrorDescription = new Property(2, String.class, "errorDescription", false, "ERROR_DESCRIPTION");
        public final static Property MaterialId = new Property(3, String.class, "materialId", false, "MATERIAL_ID");
        public final static Property MakeupId = new Property(4, String.class, "makeupId", false, "MAKEUP_ID");
        public final static Property SdkExtension = new Property(5, String.class, "sdkExtension", false, "SDK_EXTENSION");
        public final static Property Comment = new Property(6, String.class, "comment", false, "COMMENT");
    }

    /**
     * Constructor without a session; the two-argument form also links the DAO to a DaoSession.
     */
    public MaterialErrorDao(DaoConfig config) {
        super(config);
    }

    public MaterialErrorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY it aliases SQLite's rowid, so inserting NULL there
        // makes SQLite pick the key itself.
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIAL_ERROR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"ERROR_CODE\" TEXT," + // 1: errorCode
                "\"ERROR_DESCRIPTION\" TEXT," + // 2: errorDescription
                "\"MATERIAL_ID\" TEXT," + // 3: materialId
                "\"MAKEUP_ID\" TEXT," + // 4: makeupId
                "\"SDK_EXTENSION\" TEXT," + // 5: sdkExtension
                "\"COMMENT\" TEXT );"); // 6: comment
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIAL_ERROR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaterialError entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Without clearing, a null field would keep the value bound for the previous entity; after
        // clearing, an unbound parameter is written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the row gets NULL there and SQLite assigns the
        // key. For example, if 41 is the largest id used so far, the new row gets 42.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String errorCode = entity.getErrorCode();
        if (errorCode != null) {
            stmt.bindString(2, errorCode);
        }
        String errorDescription = entity.getErrorDescription();
        if (errorDescription != null) {
            stmt.bindString(3, errorDescription);
        }
        String materialId = entity.getMaterialId();
        if (materialId != null) {
            stmt.bindString(4, materialId);
        }
        String makeupId = entity.getMakeupId();
        if (makeupId != null) {
            stmt.bindString(5, makeupId);
        }
        String sdkExtension = entity.getSdkExtension();
        if (sdkExtension != null) {
            stmt.bindString(6, sdkExtension);
        }
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(7, comment);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the SQLiteStatement type; both must keep
     * the same index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MaterialError entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String errorCode = entity.getErrorCode();
        if (errorCode != null) {
            stmt.bindString(2, errorCode);
        }
        String errorDescription = entity.getErrorDescription();
        if (errorDescription != null) {
            stmt.bindString(3, errorDescription);
        }
        String materialId = entity.getMaterialId();
        if (materialId != null) {
            stmt.bindString(4, materialId);
        }
        String makeupId = entity.getMakeupId();
        if (makeupId != null) {
            stmt.bindString(5, makeupId);
        }
        String sdkExtension = entity.getSdkExtension();
        if (sdkExtension != null) {
            stmt.bindString(6, sdkExtension);
        }
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(7, comment);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's part of the cursor row; offset is
        // nonzero when other columns come before it, as in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MaterialError readEntity(Cursor cursor, int offset) {
        // Column i of the entity lies at cursor position offset + i; for example, with offset 7,
        // makeupId (ordinal 4) is read from column 11. Each column is checked with isNull so that
        // a NULL becomes a null field rather than a value read from the cursor.
        MaterialError entity = new MaterialError( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // errorCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // errorDescription
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // materialId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // makeupId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sdkExtension
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // comment
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MaterialError entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column positions
        // as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setErrorCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setErrorDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaterialId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMakeupId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSdkExtension(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MaterialError entity, long rowId) {
        // Because _id aliases the rowid, the rowId of the insert is the new key. Writing it into
        // the entity lets getKey and hasKey see it from now on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MaterialError entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MaterialError entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null. An entity
        // whose id is still null reports that it has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the framework to update and refresh rows of this table by key.
        return true;
    }

}
