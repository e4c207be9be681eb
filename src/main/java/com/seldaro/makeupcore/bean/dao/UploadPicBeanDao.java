/*
 * Keeps UploadPicBean objects in a six-column SQLite table through greenDAO's AbstractDao, which
 * calls these overrides to create or drop the table, copy fields into insert and update
 * statements, turn cursor rows back into objects and store the new row ID after an insert. Each
 * field's Properties ordinal is also its CREATE TABLE position and cursor offset, with the bind
 * index one higher, so the four must stay aligned. picPath, logs and points are TEXT, while type
 * and state are Integer fields in INTEGER columns; any of them may be null and is then stored as
 * NULL.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.UploadPicBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UPLOAD_PIC_BEAN".
 */
public class UploadPicBeanDao extends AbstractDao<UploadPicBean, Long> {

    /**
     * Equal to the quoted name in createTable and dropTable, which build their SQL without this
     * constant.
     */
    public static final String TABLENAME = "UPLOAD_PIC_BEAN";

    /**
     * Properties of entity UploadPicBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PicPath = new Property(1, String.class, "picPath", false, "PIC_PATH");
        public final static Property Logs = new Property(2, String.class, "logs", false, "LOGS");
        public final static Property Points = new Property(3, String.class, "points", false, "POINTS");
        /**
         * type and state are Integer values written with bindLong and read with getInt, so values
         * outside the int range would not come back unchanged.
         */
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property State = new Property(5, Integer.class, "state", false, "STATE");
    }

    public UploadPicBeanDao(DaoConfig config) {
        super(config);
    }

    public UploadPicBeanDao(DaoConfig config, DaoSession daoSession) {
        // The session is handed to the base class only; no attachEntity override gives it to the
        // beans.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a constraint beyond its type; inserting NULL there lets SQLite's
        // AUTOINCREMENT choose a new row ID.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_PIC_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PIC_PATH\" TEXT," + // 1: picPath
                "\"LOGS\" TEXT," + // 2: logs
                "\"POINTS\" TEXT," + // 3: points
                "\"TYPE\" INTEGER," + // 4: type
                "\"STATE\" INTEGER );"); // 5: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_PIC_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadPicBean entity) {
        // Clearing makes every parameter NULL first, so a null field on this bean does not reuse a
        // value bound for an earlier bean on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // With no id, parameter 1 stays NULL and SQLite assigns the key, which
            // updateKeyAfterInsert then copies into the bean.
            stmt.bindLong(1, id);
        }
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(2, picPath);
        }
        String logs = entity.getLogs();
        if (logs != null) {
            stmt.bindString(3, logs);
        }
        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(4, points);
        }
        Integer type = entity.getType();
        if (type != null) {
            // type has ordinal 4 and binds at index 5; state follows at index 6.
            stmt.bindLong(5, type);
        }
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(6, state);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadPicBean entity) {
        // Must bind the same indexes as the DatabaseStatement overload above.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(2, picPath);
        }
        String logs = entity.getLogs();
        if (logs != null) {
            stmt.bindString(3, logs);
        }
        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(4, points);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(6, state);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0; a NULL there returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UploadPicBean readEntity(Cursor cursor, int offset) {
        // Builds a bean from six consecutive columns starting at offset; with offset 1, id comes
        // from column 1 and state from column 6, and each NULL column becomes null.
        UploadPicBean entity = new UploadPicBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // picPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logs
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // points
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // state
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UploadPicBean entity, int offset) {
        // Overwrites every field of an existing bean from the same layout, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPicPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogs(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPoints(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UploadPicBean entity, long rowId) {
        // Stores the row ID produced by the insert in the bean and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UploadPicBean entity) {
        if (entity != null) {
            // A null bean gives a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UploadPicBean entity) {
        // Calls getId directly, so the bean must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because every field has a setter, which the in-place readEntity overload
        // uses.
        return true;
    }

}
