/*
 * Maps ProductShape objects to rows of the PRODUCT_SHAPE table for greenDAO's AbstractDao, keeping
 * one column order across Properties, createTable, the bind indexes and the cursor offsets. The
 * row key is K_ID, a nullable Long backed by an AUTOINCREMENT column. An entity without a key is
 * inserted with that parameter unbound, and updateKeyAfterInsert then stores the assigned row id.
 * The ID and P_ID columns are ordinary values. queryById lazily builds one parameterised query on
 * the ID column and reuses it through per-thread copies.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.ProductShape;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import unnamed.SqlHelper;

/**
 * DAO for table "PRODUCT_SHAPE".
 */
public class ProductShapeDao extends AbstractDao<ProductShape, Long> {

    public static final String TABLENAME = "PRODUCT_SHAPE";

    /**
     * Properties of entity ProductShape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is k_id, not id; it is a boxed Long so it can be null before the first
         * insert.
         */
        public final static Property KId = new Property(0, Long.class, "k_id", true, "K_ID");
        /**
         * id is a plain NOT NULL column here, and it is the column queryById filters on.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property DownloadState = new Property(2, Integer.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property Zip = new Property(3, String.class, "zip", false, "ZIP");
        public final static Property Thumbnail = new Property(4, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Minversion = new Property(5, String.class, "minversion", false, "MINVERSION");
        public final static Property Maxversion = new Property(6, String.class, "maxversion", false, "MAXVERSION");
        /**
         * P_ID is nullable and carries no constraint in createTable.
         */
        public final static Property PId = new Property(7, Long.class, "p_id", false, "P_ID");
    }

    private DaoSession daoSession;

    /**
     * Built on the first queryById call and reused after that; the lazy build is guarded by the
     * DAO's own monitor.
     */
    private Query<ProductShape> idQuery;

    public ProductShapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY AUTOINCREMENT column lets SQLite assign the key when none is
        // given, and AUTOINCREMENT keeps it from reusing the key of a deleted row.
        SqlHelper.concatAndExec("CREATE TABLE ", constraint, "\"PRODUCT_SHAPE\" (" + //
                "\"K_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: k_id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"DOWNLOAD_STATE\" INTEGER," + // 2: downloadState
                "\"ZIP\" TEXT," + // 3: zip
                "\"THUMBNAIL\" TEXT," + // 4: thumbnail
                "\"MINVERSION\" TEXT," + // 5: minversion
                "\"MAXVERSION\" TEXT," + // 6: maxversion
                "\"P_ID\" INTEGER);", // 7: p_id
                db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the clause "IF EXISTS " is added so dropping a missing table does not
        // fail.
        SqlHelper.appendAndExec(SqlHelper.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"PRODUCT_SHAPE\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ProductShape entity) {
        stmt.clearBindings();
 
        // k_id is bound only when set: a new entity with a null k_id leaves parameter 1 NULL, and
        // inserting NULL into the key column makes SQLite pick the next key.
        Long k_id = entity.getK_id();
        if (k_id != null) {
            stmt.bindLong(1, k_id);
        }
        // id is a primitive long and is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getId());
 
        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindLong(3, downloadState);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(4, zip);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, thumbnail);
        }
 
        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(6, minversion);
        }
 
        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(7, maxversion);
        }
 
        Long p_id = entity.getP_id();
        if (p_id != null) {
            stmt.bindLong(8, p_id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ProductShape entity) {
        // Same bindings as the DatabaseStatement version; the indexes and null checks of the two
        // must stay in step.
        stmt.clearBindings();
 
        Long k_id = entity.getK_id();
        if (k_id != null) {
            stmt.bindLong(1, k_id);
        }
        stmt.bindLong(2, entity.getId());
 
        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindLong(3, downloadState);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(4, zip);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, thumbnail);
        }
 
        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(6, minversion);
        }
 
        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(7, maxversion);
        }
 
        Long p_id = entity.getP_id();
        if (p_id != null) {
            stmt.bindLong(8, p_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column can be NULL in a cursor row, so it is read as null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProductShape readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order: offset+0 is k_id and offset+1 is id, so with
        // offset 2 the id is read from column 3.
        ProductShape entity = new ProductShape( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // k_id
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // downloadState
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // zip
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thumbnail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // minversion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // maxversion
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // p_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductShape entity, int offset) {
        // In-place variant; it must map columns exactly as the constructor-based readEntity does.
        entity.setK_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setDownloadState(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setZip(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThumbnail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMinversion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaxversion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setP_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ProductShape entity, long rowId) {
        // Stores the database row id as k_id, which for an INTEGER PRIMARY KEY column is the key
        // value itself.
        entity.setK_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProductShape entity) {
        if (entity != null) {
            return entity.getK_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ProductShape entity) {
        // An entity has a key once k_id is non-null, for example after updateKeyAfterInsert has
        // run.
        return entity.getK_id() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public final void attachEntity(ProductShape entity) {
        super.attachEntity(entity);
        // Base registration runs first, then the entity receives the session kept from the
        // constructor.
        entity.__setDaoSession(daoSession);
    }
    
    /** Lists the shapes whose ID column equals the given value; the query is built once and reused. */
    public List<ProductShape> queryById(long pId) {
        // The lock makes the lazy build happen only once, even when two threads call at the same
        // time.
        synchronized (this) {
            if (idQuery == null) {
                QueryBuilder<ProductShape> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder that becomes parameter 0, which is filled on each
                // call below.
                queryBuilder.where(Properties.Id.eq(null));
                idQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter does not disturb another thread's use of idQuery.
        Query<ProductShape> query = idQuery.forCurrentThread();
        query.setParameter(0, pId);
        // Returns every matching row; a value that matches no row gives an empty list.
        return query.list();
    }

}
