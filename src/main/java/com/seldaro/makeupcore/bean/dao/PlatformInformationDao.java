/*
 * Maps PlatformInformation objects to the PLATFORM_INFORMATION table, keyed by a caller-supplied
 * text ID rather than a generated number, plus a nullable NAME. bindValues and the readEntity
 * methods translate between fields and statement or cursor positions in the order of the
 * Properties ordinals. Because the key is text, SQLite never generates it: an entity must carry
 * its id before it is inserted, and updateKeyAfterInsert only hands that id back.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.PlatformInformation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLATFORM_INFORMATION".
 */
public class PlatformInformationDao extends AbstractDao<PlatformInformation, String> {

    public static final String TABLENAME = "PLATFORM_INFORMATION";

    /**
     * Properties of entity PlatformInformation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key of type String. Its column is ID, not _id, so it is separate from SQLite's
         * hidden rowid.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public PlatformInformationDao(DaoConfig config) {
        super(config);
    }

    public PlatformInformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL on the key means that an insert whose id was left unbound fails with a
        // constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"PLATFORM_INFORMATION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"NAME\" TEXT );"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLATFORM_INFORMATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlatformInformation entity) {
        // Clearing stops a reused statement from carrying the previous entity's name into a row
        // whose name is null.
        stmt.clearBindings();
        String id = entity.getId();
        // A null id is not bound, which leaves NULL in a NOT NULL key column and makes the insert
        // fail.
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlatformInformation entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read with getString to match the text key type, and a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PlatformInformation readEntity(Cursor cursor, int offset) {
        // id comes from offset + 0 and name from offset + 1 of the cursor row.
        PlatformInformation entity = new PlatformInformation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlatformInformation entity, int offset) {
        // Refills an existing instance in place, using the same two positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(PlatformInformation entity, long rowId) {
        // The rowId is ignored because it is SQLite's internal row number, not the text key; the
        // id already in the entity is returned unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(PlatformInformation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlatformInformation entity) {
        // Requires a non-null entity, and returns false only while the id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
