/*
 * Persists TryMakeupBanner objects in a four-column SQLite table through greenDAO's AbstractDao,
 * which calls these overrides to create or drop the table, bind fields into insert and update
 * statements, rebuild objects from cursor rows and store the row ID after an insert. The
 * Properties ordinal of each field is also its CREATE TABLE position and its cursor offset, and
 * one more than it is its bind index, so these must change together. All fields are nullable
 * objects, and a null field is stored as SQL NULL.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.TryMakeupBanner;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRY_MAKEUP_BANNER".
 */
public class TryMakeupBannerDao extends AbstractDao<TryMakeupBanner, Long> {

    /**
     * Matches the literal table name in createTable and dropTable, which do not use this constant.
     */
    public static final String TABLENAME = "TRY_MAKEUP_BANNER";

    /**
     * Properties of entity TryMakeupBanner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pic = new Property(1, String.class, "pic", false, "PIC");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        /**
         * sort is an Integer in an INTEGER column, bound with bindLong and read back with getInt.
         */
        public final static Property Sort = new Property(3, Integer.class, "sort", false, "SORT");
    }

    public TryMakeupBannerDao(DaoConfig config) {
        super(config);
    }

    public TryMakeupBannerDao(DaoConfig config, DaoSession daoSession) {
        // The session is passed only to the base class; this DAO stores no reference to it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // pic and url are free TEXT columns and sort has no NOT NULL constraint, so only the
        // AUTOINCREMENT key is filled by SQLite when left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TRY_MAKEUP_BANNER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PIC\" TEXT," + // 1: pic
                "\"URL\" TEXT," + // 2: url
                "\"SORT\" INTEGER );"); // 3: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRY_MAKEUP_BANNER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TryMakeupBanner entity) {
        // Clearing sets all four parameters to NULL so a null field on this banner does not keep a
        // value bound for a previous one.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        Integer sort = entity.getSort();
        if (sort != null) {
            // sort has ordinal 3 and binds at index 4, the last parameter.
            stmt.bindLong(4, sort);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TryMakeupBanner entity) {
        // Has to bind exactly the same indexes as the DatabaseStatement overload above.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(4, sort);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read when the banner's columns do not start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TryMakeupBanner readEntity(Cursor cursor, int offset) {
        // Reads four columns from offset onward; with offset 0, id is column 0 and sort column 3,
        // and each NULL column becomes null.
        TryMakeupBanner entity = new TryMakeupBanner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pic
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // sort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TryMakeupBanner entity, int offset) {
        // Refills an existing banner in place from the same columns, including its id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPic(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(TryMakeupBanner entity, long rowId) {
        // Writes the row ID returned by the insert into the banner and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TryMakeupBanner entity) {
        if (entity != null) {
            // A null banner yields a null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TryMakeupBanner entity) {
        // Calls getId directly, so the banner passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
