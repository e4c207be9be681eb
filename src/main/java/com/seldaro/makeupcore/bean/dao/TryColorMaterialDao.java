/*
 * Maps TryColorMaterial objects to rows of the TRY_COLOR_MATERIAL table and back through
 * greenDAO's AbstractDao, keyed by a Long id stored in the autoincrement column "_id". Each
 * column's Properties ordinal equals its cursor position after the offset and is one less than its
 * bind index, and both bindValues methods and both readEntity methods rely on that same order. On
 * insert, a null id leaves the key column NULL, and updateKeyAfterInsert copies the row id SQLite
 * assigns back into the entity. Unlike the theme makeup DAO, it keeps no session and uses no
 * converter.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.TryColorMaterial;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRY_COLOR_MATERIAL".
 */
public class TryColorMaterialDao extends AbstractDao<TryColorMaterial, Long> {

    /**
     * Repeated, quoted, in createTable and dropTable; all three must agree.
     */
    public static final String TABLENAME = "TRY_COLOR_MATERIAL";

    /**
     * Properties of entity TryColorMaterial.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Long type lets the id be null before the first insert; the column name "_id" differs
         * from the field name "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Material_id = new Property(1, String.class, "material_id", false, "MATERIAL_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Thumbnail = new Property(3, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Position = new Property(4, int.class, "position", false, "POSITION");
        public final static Property Color = new Property(5, String.class, "color", false, "COLOR");
        public final static Property Down_url = new Property(6, String.class, "down_url", false, "DOWN_URL");
        public final static Property Update_version = new Property(7, int.class, "update_version", false, "UPDATE_VERSION");
        public final static Property Show = new Property(8, int.class, "show", false, "SHOW");
        public final static Property Minversion = new Property(9, String.class, "minversion", false, "MINVERSION");
        public final static Property Maxversion = new Property(10, String.class, "maxversion", false, "MAXVERSION");
        public final static Property Show_minversion = new Property(11, String.class, "show_minversion", false, "SHOW_MINVERSION");
        public final static Property Show_maxversion = new Property(12, String.class, "show_maxversion", false, "SHOW_MAXVERSION");
        public final static Property Real_filter = new Property(13, int.class, "real_filter", false, "REAL_FILTER");
        public final static Property Single_type = new Property(14, int.class, "single_type", false, "SINGLE_TYPE");
        public final static Property Single_sort = new Property(15, int.class, "single_sort", false, "SINGLE_SORT");
        public final static Property InsertOrder = new Property(16, long.class, "insertOrder", false, "INSERT_ORDER");
        /**
         * A boolean stored as INTEGER 0/1 in a NOT NULL column.
         */
        public final static Property Downloaded = new Property(17, boolean.class, "downloaded", false, "DOWNLOADED");
    }

    /**
     * No session or converter is stored, so both constructors only configure the base class.
     */
    public TryColorMaterialDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session reaches only the base class; no attachEntity override passes it to entities.
     */
    public TryColorMaterialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is SQLite's rowid alias because it is INTEGER PRIMARY KEY, and AUTOINCREMENT stops
        // ids of deleted rows from being reused. A NULL id on insert therefore gets the next id,
        // which updateKeyAfterInsert then stores back.
        db.execSQL("CREATE TABLE " + constraint + "\"TRY_COLOR_MATERIAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"MATERIAL_ID\" TEXT," + // 1: material_id
                "\"TITLE\" TEXT," + // 2: title
                "\"THUMBNAIL\" TEXT," + // 3: thumbnail
                "\"POSITION\" INTEGER NOT NULL," + // 4: position
                "\"COLOR\" TEXT," + // 5: color
                "\"DOWN_URL\" TEXT," + // 6: down_url
                "\"UPDATE_VERSION\" INTEGER NOT NULL," + // 7: update_version
                "\"SHOW\" INTEGER NOT NULL," + // 8: show
                "\"MINVERSION\" TEXT," + // 9: minversion
                "\"MAXVERSION\" TEXT," + // 10: maxversion
                "\"SHOW_MINVERSION\" TEXT," + // 11: show_minversion
                "\"SHOW_MAXVERSION\" TEXT," + // 12: show_maxversion
                "\"REAL_FILTER\" INTEGER NOT NULL," + // 13: real_filter
                "\"SINGLE_TYPE\" INTEGER NOT NULL," + // 14: single_type
                "\"SINGLE_SORT\" INTEGER NOT NULL," + // 15: single_sort
                "\"INSERT_ORDER\" INTEGER NOT NULL," + // 16: insertOrder
                "\"DOWNLOADED\" INTEGER NOT NULL );"); // 17: downloaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRY_COLOR_MATERIAL\"";
        db.execSQL(sql);
    }

    /**
     * Fills the 18 parameters of a reused statement at ordinal + 1, skipping null object fields so
     * their parameters stay NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TryColorMaterial entity) {
        // The statement is reused, so clearing prevents a null field from keeping the last
        // entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so on insert SQLite chooses the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String material_id = entity.getMaterial_id();
        if (material_id != null) {
            stmt.bindString(2, material_id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }
        stmt.bindLong(5, entity.getPosition());
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }
        String down_url = entity.getDown_url();
        if (down_url != null) {
            stmt.bindString(7, down_url);
        }
        stmt.bindLong(8, entity.getUpdate_version());
        stmt.bindLong(9, entity.getShow());
        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(10, minversion);
        }
        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(11, maxversion);
        }
        String show_minversion = entity.getShow_minversion();
        if (show_minversion != null) {
            stmt.bindString(12, show_minversion);
        }
        String show_maxversion = entity.getShow_maxversion();
        if (show_maxversion != null) {
            stmt.bindString(13, show_maxversion);
        }
        stmt.bindLong(14, entity.getReal_filter());
        stmt.bindLong(15, entity.getSingle_type());
        stmt.bindLong(16, entity.getSingle_sort());
        stmt.bindLong(17, entity.getInsertOrder());
        // Writes true as 1 and false as 0; readEntity maps any non-zero value back to true.
        stmt.bindLong(18, entity.getDownloaded() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement version but for SQLiteStatement; changes must be made
     * in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TryColorMaterial entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String material_id = entity.getMaterial_id();
        if (material_id != null) {
            stmt.bindString(2, material_id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }
        stmt.bindLong(5, entity.getPosition());
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }
        String down_url = entity.getDown_url();
        if (down_url != null) {
            stmt.bindString(7, down_url);
        }
        stmt.bindLong(8, entity.getUpdate_version());
        stmt.bindLong(9, entity.getShow());
        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(10, minversion);
        }
        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(11, maxversion);
        }
        String show_minversion = entity.getShow_minversion();
        if (show_minversion != null) {
            stmt.bindString(12, show_minversion);
        }
        String show_maxversion = entity.getShow_maxversion();
        if (show_maxversion != null) {
            stmt.bindString(13, show_maxversion);
        }
        stmt.bindLong(14, entity.getReal_filter());
        stmt.bindLong(15, entity.getSingle_type());
        stmt.bindLong(16, entity.getSingle_sort());
        stmt.bindLong(17, entity.getInsertOrder());
        stmt.bindLong(18, entity.getDownloaded() ? 1L: 0L);
    }

    /**
     * Reads the id from the first of this entity's columns, which begins at offset in the cursor
     * row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Passes all 18 columns to the constructor in ordinal order, turning SQL NULL into null for
     * the Long and String fields. Primitive fields read their NOT NULL columns directly; for
     * example, with offset 0, a stored 1 in column 17 gives downloaded true.
     */
    @Override
    public TryColorMaterial readEntity(Cursor cursor, int offset) {
        TryColorMaterial entity = new TryColorMaterial( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // material_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbnail
            cursor.getInt(offset + 4), // position
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // color
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // down_url
            cursor.getInt(offset + 7), // update_version
            cursor.getInt(offset + 8), // show
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // minversion
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // maxversion
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // show_minversion
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // show_maxversion
            cursor.getInt(offset + 13), // real_filter
            cursor.getInt(offset + 14), // single_type
            cursor.getInt(offset + 15), // single_sort
            cursor.getLong(offset + 16), // insertOrder
            cursor.getShort(offset + 17) != 0 // downloaded
        );
        return entity;
    }

    /**
     * Refreshes an existing entity's fields in place with the same positions and null rules as the
     * constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, TryColorMaterial entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaterial_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbnail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosition(cursor.getInt(offset + 4));
        entity.setColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDown_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdate_version(cursor.getInt(offset + 7));
        entity.setShow(cursor.getInt(offset + 8));
        entity.setMinversion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMaxversion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShow_minversion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShow_maxversion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReal_filter(cursor.getInt(offset + 13));
        entity.setSingle_type(cursor.getInt(offset + 14));
        entity.setSingle_sort(cursor.getInt(offset + 15));
        entity.setInsertOrder(cursor.getLong(offset + 16));
        entity.setDownloaded(cursor.getShort(offset + 17) != 0);
    }

    /**
     * The id is the rowid, so the id SQLite returns for the insert is both stored in the entity
     * and returned as its key; for example, inserting with a null id that gets row 7 leaves the
     * entity's id at 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(TryColorMaterial entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-safe: a null entity, or one not yet inserted, yields null.
     */
    @Override
    public Long getKey(TryColorMaterial entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; true only once an id has been set or assigned by insert.
     */
    @Override
    public boolean hasKey(TryColorMaterial entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class refresh entities in place through readEntity(Cursor,
     * entity, offset).
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
