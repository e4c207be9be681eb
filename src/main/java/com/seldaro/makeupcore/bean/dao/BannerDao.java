/*
 * Maps Banner objects to rows of the BANNER SQLite table through greenDAO's AbstractDao, keyed by
 * the Long _id. The table definition, the Property list and every bind and read method share one
 * column order, so column k is bound at statement parameter k+1 and read from cursor position
 * offset+k. On insert, a null id leaves _id unbound so SQLite assigns it, and updateKeyAfterInsert
 * then writes the new row id back into the object.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.Banner;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANNER".
 */
public class BannerDao extends AbstractDao<Banner, Long> {

    /**
     * Must match the quoted name in createTable and dropTable, which spell it out rather than
     * using this constant.
     */
    public static final String TABLENAME = "BANNER";

    /**
     * Properties of entity Banner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the shared column position; true marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive int properties match the NOT NULL columns: they are always bound and are read
         * without a null check.
         */
        public final static Property Banner_type = new Property(1, int.class, "banner_type", false, "BANNER_TYPE");
        public final static Property Bg_color = new Property(2, int.class, "bg_color", false, "BG_COLOR");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Pic = new Property(4, String.class, "pic", false, "PIC");
        public final static Property Minversion = new Property(5, String.class, "minversion", false, "MINVERSION");
        public final static Property Maxversion = new Property(6, String.class, "maxversion", false, "MAXVERSION");
    }

    public BannerDao(DaoConfig config) {
        super(config);
    }

    public BannerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing BANNER table is kept unchanged, even if its columns
        // differ from these.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"BANNER_TYPE\" INTEGER NOT NULL," + // 1: banner_type
                "\"BG_COLOR\" INTEGER NOT NULL," + // 2: bg_color
                "\"URL\" TEXT," + // 3: url
                "\"PIC\" TEXT," + // 4: pic
                "\"MINVERSION\" TEXT," + // 5: minversion
                "\"MAXVERSION\" TEXT );"); // 6: maxversion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER\"";
        db.execSQL(sql);
    }

    /**
     * Binds parameters 1 to 7 in column order; the SQLiteStatement overload below repeats this
     * logic and must change in step with it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Banner entity) {
        // Clearing comes first because a null field is simply skipped; a reused statement would
        // otherwise keep the previous entity's value where NULL was meant.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, so AUTOINCREMENT picks the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBanner_type());
        stmt.bindLong(3, entity.getBg_color());
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(6, minversion);
        }
        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(7, maxversion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Banner entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBanner_type());
        stmt.bindLong(3, entity.getBg_color());
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(6, minversion);
        }
        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(7, maxversion);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new Banner from seven columns starting at offset, which is nonzero when they follow
     * other columns in a joined cursor: with offset 3, id comes from column 3 and max version from
     * column 9.
     */
    @Override
    public Banner readEntity(Cursor cursor, int offset) {
        Banner entity = new Banner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // banner_type
            cursor.getInt(offset + 2), // bg_color
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // minversion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // maxversion
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the same positions, id included.
     */
    @Override
    public void readEntity(Cursor cursor, Banner entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBanner_type(cursor.getInt(offset + 1));
        entity.setBg_color(cursor.getInt(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMinversion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaxversion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * Runs after an insert: stores SQLite's new row id in the entity and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Banner entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Gives null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(Banner entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Banner entity) {
        return entity.getId() != null;
    }

    /**
     * Declares Banner instances mutable, which the setter-based readEntity overload needs.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
