/*
 * Persists Chat records in the CHAT table through greenDAO's AbstractDao with a Long key, and
 * every column except _id is nullable. Two Boolean fields are stored as INTEGER 1 or 0 and read
 * back as true for any nonzero value. The wrapper types Long, Boolean and Integer let each field
 * round-trip a SQL NULL as Java null. Column order is shared by the schema, the Properties
 * ordinals, the bind indices and the cursor offsets, and after an insert updateKeyAfterInsert
 * copies SQLite's row id into the entity.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.Chat;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT".
 */
public class ChatDao extends AbstractDao<Chat, Long> {

    public static final String TABLENAME = "CHAT";

    /**
     * Properties of entity Chat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property constants here use the names idProperty and uidProperty, so queries reference
         * those rather than Id or Uid.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property uidProperty = new Property(1, String.class, "uid", false, "UID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
        /**
         * Boolean class with an INTEGER column: the bind and read methods convert between
         * true/false and 1/0.
         */
        public final static Property IsFromMe = new Property(4, Boolean.class, "isFromMe", false, "IS_FROM_ME");
        public final static Property UploadState = new Property(5, Integer.class, "uploadState", false, "UPLOAD_STATE");
        public final static Property ChatFail = new Property(6, Boolean.class, "chatFail", false, "CHAT_FAIL");
    }

    public ChatDao(DaoConfig config) {
        super(config);
    }

    public ChatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The types are SQLite affinities only; no column besides _id has a NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"CONTENT\" TEXT," + // 2: content
                "\"TIME\" INTEGER," + // 3: time
                "\"IS_FROM_ME\" INTEGER," + // 4: isFromMe
                "\"UPLOAD_STATE\" INTEGER," + // 5: uploadState
                "\"CHAT_FAIL\" INTEGER );"); // 6: chatFail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chat entity) {
        // Clears old parameters first so every null wrapper, skipped below, binds as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
        Boolean isFromMe = entity.getIsFromMe();
        if (isFromMe != null) {
            // true is bound as 1 and false as 0; a null isFromMe stays unbound and so is stored as
            // NULL.
            stmt.bindLong(5, isFromMe ? 1L: 0L);
        }
        Integer uploadState = entity.getUploadState();
        if (uploadState != null) {
            // The Integer is unboxed and widened to long for binding.
            stmt.bindLong(6, uploadState);
        }
        Boolean chatFail = entity.getChatFail();
        if (chatFail != null) {
            stmt.bindLong(7, chatFail ? 1L: 0L);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for SQLiteStatement; the seven indices and the
     * Boolean encoding must stay the same in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Chat entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
        Boolean isFromMe = entity.getIsFromMe();
        if (isFromMe != null) {
            stmt.bindLong(5, isFromMe ? 1L: 0L);
        }
        Integer uploadState = entity.getUploadState();
        if (uploadState != null) {
            stmt.bindLong(6, uploadState);
        }
        Boolean chatFail = entity.getChatFail();
        if (chatFail != null) {
            stmt.bindLong(7, chatFail ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a Chat from seven columns beginning at offset, with column offset+k matching property
     * ordinal k.
     */
    @Override
    public Chat readEntity(Cursor cursor, int offset) {
        // Booleans come from getShort compared with 0, so any nonzero value reads as true:
        // IS_FROM_ME 1 with CHAT_FAIL NULL gives isFromMe true and chatFail null.
        Chat entity = new Chat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isFromMe
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // uploadState
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // chatFail
        );
        return entity;
    }

    /**
     * Updates an existing Chat in place, using the same positions and conversions as the
     * constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, Chat entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIsFromMe(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setUploadState(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setChatFail(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
    }

    /**
     * Stores the row id returned by the insert in the entity, so hasKey turns true afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(Chat entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chat entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Keyed means the id is non-null, whether it was set by the caller or written back after
     * insert.
     */
    @Override
    public boolean hasKey(Chat entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
