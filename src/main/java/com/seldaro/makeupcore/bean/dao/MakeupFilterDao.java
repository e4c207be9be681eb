/*
 * Persists MakeupFilter objects in MAKEUP_FILTER under the text FILTER_ID key. The caller must set
 * that key before the insert, since none is generated. Writing goes through the two bindValues
 * overloads and reading through readEntity and readKey, all using the column order of Properties:
 * filterId, thumbnail, alpha, userAlpha. The two alpha columns differ in nullability. alpha is a
 * required int, while userAlpha may be absent and keeps that absence through a write and a read.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.MakeupFilter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MAKEUP_FILTER".
 */
public class MakeupFilterDao extends AbstractDao<MakeupFilter, String> {

    public static final String TABLENAME = "MAKEUP_FILTER";

    /**
     * Properties of entity MakeupFilter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property FilterId = new Property(0, String.class, "filterId", true, "FILTER_ID");
        public final static Property Thumbnail = new Property(1, String.class, "thumbnail", false, "THUMBNAIL");
        /**
         * This is a primitive int against an INTEGER NOT NULL column, so it is always bound and is
         * read without a null check.
         */
        public final static Property Alpha = new Property(2, int.class, "alpha", false, "ALPHA");
        /**
         * This is a boxed Integer, so "no user value" (null) stays distinct from a value of 0.
         */
        public final static Property UserAlpha = new Property(3, Integer.class, "userAlpha", false, "USER_ALPHA");
    }

    public MakeupFilterDao(DaoConfig config) {
        super(config);
    }

    public MakeupFilterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FILTER_ID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects an insert whose filterId is
        // null instead of assigning a key.
        db.execSQL("CREATE TABLE " + constraint + "\"MAKEUP_FILTER\" (" + //
                "\"FILTER_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: filterId
                "\"THUMBNAIL\" TEXT," + // 1: thumbnail
                "\"ALPHA\" INTEGER NOT NULL," + // 2: alpha
                "\"USER_ALPHA\" INTEGER );"); // 3: userAlpha
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAKEUP_FILTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MakeupFilter entity) {
        // Clearing leaves every skipped column NULL for this entity. Without it, a thumbnail or
        // userAlpha bound for an earlier entity would be written again.
        stmt.clearBindings();
        String filterId = entity.getFilterId();
        if (filterId != null) {
            stmt.bindString(1, filterId);
        }
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(2, thumbnail);
        }
        // The int widens to long for binding, and SQLite stores it as an INTEGER either way.
        stmt.bindLong(3, entity.getAlpha());
        Integer userAlpha = entity.getUserAlpha();
        if (userAlpha != null) {
            // Example: a userAlpha of 0 binds 0, but a null userAlpha leaves index 4 unbound, so
            // the row stores NULL.
            stmt.bindLong(4, userAlpha);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MakeupFilter entity) {
        // These are the same bindings as the DatabaseStatement overload, so both must change
        // together.
        stmt.clearBindings();
        String filterId = entity.getFilterId();
        if (filterId != null) {
            stmt.bindString(1, filterId);
        }
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(2, thumbnail);
        }
        stmt.bindLong(3, entity.getAlpha());
        Integer userAlpha = entity.getUserAlpha();
        if (userAlpha != null) {
            stmt.bindLong(4, userAlpha);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MakeupFilter readEntity(Cursor cursor, int offset) {
        // userAlpha is checked with isNull before getInt, so a NULL column gives null instead of
        // 0. alpha is read directly because its column cannot be NULL.
        MakeupFilter entity = new MakeupFilter( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // filterId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // thumbnail
            cursor.getInt(offset + 2), // alpha
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // userAlpha
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MakeupFilter entity, int offset) {
        // This refills an existing instance with the same mapping as the constructor path, so a
        // column change must be made in both.
        entity.setFilterId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setThumbnail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlpha(cursor.getInt(offset + 2));
        entity.setUserAlpha(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(MakeupFilter entity, long rowId) {
        // The text key is already on the entity, so the SQLite rowId is ignored.
        return entity.getFilterId();
    }

    @Override
    public String getKey(MakeupFilter entity) {
        if (entity != null) {
            return entity.getFilterId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MakeupFilter entity) {
        // The entity must be non-null here, and only a non-null filterId counts as a key.
        return entity.getFilterId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
