/*
 * Maps MaterialCourseAd objects to MATERIAL_COURSE_AD with a generated integer key held in the key
 * field and the KEY column. Besides that key, a row carries a separate required int in ID and
 * nullable text for makeupId, minversion, maxversion, pic and url. The bindValues overloads write
 * the seven fields in Properties order at indexes 1 to 7, and the readEntity methods read them
 * back from offset + 0 to offset + 6. updateKeyAfterInsert stores the row id SQLite assigns back
 * into key, so the same object can be updated or deleted right after its insert.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.MaterialCourseAd;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATERIAL_COURSE_AD".
 */
public class MaterialCourseAdDao extends AbstractDao<MaterialCourseAd, Long> {

    public static final String TABLENAME = "MATERIAL_COURSE_AD";

    /**
     * Properties of entity MaterialCourseAd.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is KEY, not ID. Properties.Key addresses the generated row key, while
         * Properties.Id addresses the ordinary ID column below.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "KEY");
        public final static Property MakeupId = new Property(1, String.class, "makeupId", false, "MAKEUP_ID");
        /**
         * This is a plain NOT NULL int column with no uniqueness constraint, so several rows may
         * share one ID value and a query on it can return more than one row.
         */
        public final static Property Id = new Property(2, int.class, "id", false, "ID");
        /**
         * Stored as text, so comparing these values in a query compares strings. For example, "10"
         * sorts before "9".
         */
        public final static Property Minversion = new Property(3, String.class, "minversion", false, "MINVERSION");
        public final static Property Maxversion = new Property(4, String.class, "maxversion", false, "MAXVERSION");
        public final static Property Pic = new Property(5, String.class, "pic", false, "PIC");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
    }

    public MaterialCourseAdDao(DaoConfig config) {
        super(config);
    }

    public MaterialCourseAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY as INTEGER PRIMARY KEY aliases SQLite's rowid, and AUTOINCREMENT keeps the key of a
        // deleted row from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIAL_COURSE_AD\" (" + //
                "\"KEY\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: key
                "\"MAKEUP_ID\" TEXT," + // 1: makeupId
                "\"ID\" INTEGER NOT NULL," + // 2: id
                "\"MINVERSION\" TEXT," + // 3: minversion
                "\"MAXVERSION\" TEXT," + // 4: maxversion
                "\"PIC\" TEXT," + // 5: pic
                "\"URL\" TEXT );"); // 6: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIAL_COURSE_AD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaterialCourseAd entity) {
        // Clearing first leaves a null key unbound, so the insert stores NULL in KEY and SQLite
        // generates one. Null text fields likewise become NULL rather than keeping a value from an
        // earlier bind.
        stmt.clearBindings();
        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key);
        }
        String makeupId = entity.getMakeupId();
        if (makeupId != null) {
            stmt.bindString(2, makeupId);
        }
        // id is a primitive int and is always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getId());
        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(4, minversion);
        }
        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(5, maxversion);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(6, pic);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MaterialCourseAd entity) {
        // These are the same bindings as the DatabaseStatement overload, so both must change
        // together.
        stmt.clearBindings();
        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key);
        }
        String makeupId = entity.getMakeupId();
        if (makeupId != null) {
            stmt.bindString(2, makeupId);
        }
        stmt.bindLong(3, entity.getId());
        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(4, minversion);
        }
        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(5, maxversion);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(6, pic);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read as a nullable Long, so a NULL column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MaterialCourseAd readEntity(Cursor cursor, int offset) {
        // The argument order must match both the entity constructor and the column positions. Only
        // id is read without isNull, because its column cannot be NULL.
        MaterialCourseAd entity = new MaterialCourseAd( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // makeupId
            cursor.getInt(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // minversion
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // maxversion
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MaterialCourseAd entity, int offset) {
        // This refills an existing instance with the same mapping as the constructor path, so a
        // column change must be made in both places.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMakeupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.getInt(offset + 2));
        entity.setMinversion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaxversion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MaterialCourseAd entity, long rowId) {
        // Example: an entity is inserted with key null and SQLite gives row id 5. The entity's key
        // becomes 5, 5 is returned, and getKey reports the same value afterwards.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MaterialCourseAd entity) {
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MaterialCourseAd entity) {
        // An entity with a null key has not been inserted yet. The argument itself must not be
        // null.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
