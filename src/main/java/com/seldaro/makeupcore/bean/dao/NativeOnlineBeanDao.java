/*
 * Stores NativeOnlineBean objects in the NATIVE_ONLINE_BEAN table as an auto-incremented _id plus
 * one nullable CONTENT text column, following the greenDAO DAO contract. bindValues writes fields
 * to statements by one-based index, the readEntity methods read them back from a cursor at a given
 * offset, and updateKeyAfterInsert stores the id SQLite assigned. The Properties ordinals, the
 * column order in createTable and the bind and cursor positions all have to stay aligned.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.NativeOnlineBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NATIVE_ONLINE_BEAN".
 */
public class NativeOnlineBeanDao extends AbstractDao<NativeOnlineBean, Long> {

    public static final String TABLENAME = "NATIVE_ONLINE_BEAN";

    /**
     * Properties of entity NativeOnlineBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to column _id, the table's rowid alias and primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    }

    public NativeOnlineBeanDao(DaoConfig config) {
        super(config);
    }

    public NativeOnlineBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns creation into a no-op when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NATIVE_ONLINE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"CONTENT\" TEXT );"); // 1: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NATIVE_ONLINE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NativeOnlineBean entity) {
        // Clearing matters because null fields are left unbound: a reused statement would
        // otherwise keep the previous entity's content.
        stmt.clearBindings();
        Long id = entity.getId();
        // With a null id the parameter stays NULL, and SQLite generates the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NativeOnlineBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the key column gives a null key instead of a number read from the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NativeOnlineBean readEntity(Cursor cursor, int offset) {
        // content is at offset + 1; for example, with offset 0 it is the second column of the row.
        NativeOnlineBean entity = new NativeOnlineBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NativeOnlineBean entity, int offset) {
        // Refills an existing instance in place, using the same column positions as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(NativeOnlineBean entity, long rowId) {
        // rowId equals the _id value because _id is the rowid alias, so it becomes the entity's
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NativeOnlineBean entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NativeOnlineBean entity) {
        // Unlike getKey, this needs a non-null entity. A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this table to be updated and refreshed by _id.
        return true;
    }

}
