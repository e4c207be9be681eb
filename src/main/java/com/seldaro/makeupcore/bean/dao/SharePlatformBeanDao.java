/*
 * Stores SharePlatformBean objects in the SHARE_PLATFORM_BEAN table, which has four nullable
 * columns and no primary key column; the DAO's key type is Void. bindValues and the readEntity
 * methods convert fields by position, as the other DAOs do. Every key method returns null or
 * false, so rows can be written and read back through queries but never found by a key. The table
 * has no constraint that prevents duplicate rows, such as two rows with the same plat.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.SharePlatformBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHARE_PLATFORM_BEAN".
 */
public class SharePlatformBeanDao extends AbstractDao<SharePlatformBean, Void> {

    public static final String TABLENAME = "SHARE_PLATFORM_BEAN";

    /**
     * Properties of entity SharePlatformBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Plat = new Property(0, String.class, "plat", false, "PLAT");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * Areatype is a boxed Integer so that it can be null; it is stored in an INTEGER column.
         */
        public final static Property Areatype = new Property(2, Integer.class, "areatype", false, "AREATYPE");
        public final static Property Area = new Property(3, String.class, "area", false, "AREA");
    }

    public SharePlatformBeanDao(DaoConfig config) {
        super(config);
    }

    public SharePlatformBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared PRIMARY KEY, so SQLite keeps only its hidden rowid, which this DAO
        // never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_PLATFORM_BEAN\" (" + //
                "\"PLAT\" TEXT," + // 0: plat
                "\"CONTENT\" TEXT," + // 1: content
                "\"AREATYPE\" INTEGER," + // 2: areatype
                "\"AREA\" TEXT );"); // 3: area
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_PLATFORM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SharePlatformBean entity) {
        // Every column is optional and skipped when null, so clearing is what stops a reused
        // statement from writing the previous entity's values.
        stmt.clearBindings();
        String plat = entity.getPlat();
        if (plat != null) {
            stmt.bindString(1, plat);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        Integer areatype = entity.getAreatype();
        if (areatype != null) {
            // The Integer is unboxed and widened to long for bindLong; for example, an areatype of
            // 3 is stored as the integer 3.
            stmt.bindLong(3, areatype);
        }
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(4, area);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SharePlatformBean entity) {
        stmt.clearBindings();
        String plat = entity.getPlat();
        if (plat != null) {
            stmt.bindString(1, plat);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        Integer areatype = entity.getAreatype();
        if (areatype != null) {
            stmt.bindLong(3, areatype);
        }
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(4, area);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so this returns null whatever the cursor holds.
        return null;
    }

    @Override
    public SharePlatformBean readEntity(Cursor cursor, int offset) {
        // Positions run from offset + 0 to offset + 3 in the order plat, content, areatype, area.
        // areatype is null-checked so that a NULL stays null instead of being read as a number.
        SharePlatformBean entity = new SharePlatformBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // plat
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // areatype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // area
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SharePlatformBean entity, int offset) {
        // Refills an existing instance using the same four positions.
        entity.setPlat(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAreatype(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setArea(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * The rowId SQLite assigned is dropped because the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(SharePlatformBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(SharePlatformBean entity) {
        // With no key column, every entity maps to the same null key.
        return null;
    }

    @Override
    public boolean hasKey(SharePlatformBean entity) {
        // Always false, so no entity is ever treated as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
