/*
 * Maps RecentMakeupConcrete objects to the RECENT_MAKEUP_CONCRETE table, keyed by a text
 * CONCRETE_ID rather than by the rowid. Each row also holds a name, an insert order, a download
 * status, a thumbnail string and two flags. The flags are stored as INTEGER 1 or 0 and read back
 * as true for any non-zero value. greenDAO's AbstractDao calls bindValues to write the seven
 * columns, readKey and readEntity to build or refresh an entity from a cursor at a column offset,
 * and getKey, hasKey and updateKeyAfterInsert to manage identity.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.RecentMakeupConcrete;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SqlHelper;

/**
 * DAO for table "RECENT_MAKEUP_CONCRETE".
*/
public class RecentMakeupConcreteDao extends AbstractDao<RecentMakeupConcrete, String> {

    public static final String TABLENAME = "RECENT_MAKEUP_CONCRETE";

    /**
     * Properties of entity RecentMakeupConcrete.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match both the createTable column order and the offsets used by the
         * cursor readers.
         */
        public final static Property concreteId = new Property(0, String.class, "concreteId", true, "CONCRETE_ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        /**
         * The primitive types here match the NOT NULL columns, which are always bound and are read
         * without null checks.
         */
        public final static Property insertOrder = new Property(2, long.class, "insertOrder", false, "INSERT_ORDER");
        public final static Property downloadStatus = new Property(3, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property thumbnail = new Property(4, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property isHalfFace = new Property(5, boolean.class, "isHalfFace", false, "IS_HALF_FACE");
        public final static Property downloaded = new Property(6, boolean.class, "downloaded", false, "DOWNLOADED");
    }

    private DaoSession daoSession;


    public RecentMakeupConcreteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Apart from the NOT NULL text key, only NAME and THUMBNAIL accept NULL.
        SqlHelper.concatAndExec("CREATE TABLE ", ifNotExists ? "IF NOT EXISTS " : "",
                "\"RECENT_MAKEUP_CONCRETE\" (" + //
                "\"CONCRETE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: concreteId
                "\"NAME\" TEXT," + // 1: name
                "\"INSERT_ORDER\" INTEGER NOT NULL ," + // 2: insertOrder
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 3: downloadStatus
                "\"THUMBNAIL\" TEXT," + // 4: thumbnail
                "\"IS_HALF_FACE\" INTEGER NOT NULL ," + // 5: isHalfFace
                "\"DOWNLOADED\" INTEGER NOT NULL );", db); // 6: downloaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        SqlHelper.appendAndExec(SqlHelper.prefixSql("DROP TABLE "), ifExists ? "IF EXISTS " : "",
                "\"RECENT_MAKEUP_CONCRETE\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, RecentMakeupConcrete entity) {
        stmt.clearBindings();

        // A null id is left unbound and so becomes NULL, which the NOT NULL key column refuses on
        // insert.
        String concreteId = entity.getConcreteId();
        if (concreteId != null) {
            stmt.bindString(1, concreteId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // insertOrder and downloadStatus are primitives, so they are bound on every call.
        stmt.bindLong(3, entity.getInsertOrder());
        stmt.bindLong(4, entity.getDownloadStatus());

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, thumbnail);
        }
        // Flags are stored as 1 for true and 0 for false.
        stmt.bindLong(6, entity.getIsHalfFace() ? 1L: 0L);
        stmt.bindLong(7, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, RecentMakeupConcrete entity) {
        // Same bindings as the DatabaseStatement overload; change both together.
        stmt.clearBindings();
 
        String concreteId = entity.getConcreteId();
        if (concreteId != null) {
            stmt.bindString(1, concreteId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getInsertOrder());
        stmt.bindLong(4, entity.getDownloadStatus());
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, thumbnail);
        }
        stmt.bindLong(6, entity.getIsHalfFace() ? 1L: 0L);
        stmt.bindLong(7, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read with a null check even though the column is NOT NULL, so a NULL value
        // comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RecentMakeupConcrete readEntity(Cursor cursor, int offset) {
        // Booleans come back through getShort != 0, so any non-zero stored value, not only 1,
        // reads as true.
        RecentMakeupConcrete entity = new RecentMakeupConcrete( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // concreteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // insertOrder
            cursor.getInt(offset + 3), // downloadStatus
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thumbnail
            cursor.getShort(offset + 5) != 0, // isHalfFace
            cursor.getShort(offset + 6) != 0 // downloaded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecentMakeupConcrete entity, int offset) {
        // Same column mapping as the constructor call above, but refreshes an existing entity in
        // place.
        entity.setConcreteId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInsertOrder(cursor.getLong(offset + 2));
        entity.setDownloadStatus(cursor.getInt(offset + 3));
        entity.setThumbnail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsHalfFace(cursor.getShort(offset + 5) != 0);
        entity.setDownloaded(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    public final String updateKeyAfterInsert(RecentMakeupConcrete entity, long rowId) {
        // rowId is ignored, because the key is the text CONCRETE_ID the caller set before the
        // insert, so it is returned unchanged.
        return entity.getConcreteId();
    }
    
    @Override
    public String getKey(RecentMakeupConcrete entity) {
        if(entity != null) {
            return entity.getConcreteId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecentMakeupConcrete entity) {
        // True only when a concreteId is set.
        return entity.getConcreteId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public final void attachEntity(RecentMakeupConcrete entity) {
        super.attachEntity(entity);
        // The entity receives the session through __setDaoSession after the base class has
        // registered it.
        entity.__setDaoSession(daoSession);
    }
    
}
