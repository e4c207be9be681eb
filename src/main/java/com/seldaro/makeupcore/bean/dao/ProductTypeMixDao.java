/*
 * Maps ProductTypeMixEntity objects to the three-column PRODUCT_TYPE_MIX table: an autoincrement
 * _id key plus nullable PRO_TYPE_ID and TYPE_ID columns. The entity's getTypeId/setTypeId pair
 * carries the _id key, getProductId/setProductId carries PRO_TYPE_ID, and
 * getSubTypeId/setSubTypeId carries TYPE_ID. bindValues, readEntity, updateKeyAfterInsert, getKey
 * and hasKey all follow that mapping, so a change to one must be made in all of them. findById
 * adds a lazily built, cached query on _id.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.ProductTypeMixEntity;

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
 * DAO for table "PRODUCT_TYPE_MIX".
 */
public class ProductTypeMixDao extends AbstractDao<ProductTypeMixEntity, Long> {

    public static final String TABLENAME = "PRODUCT_TYPE_MIX";


    /**
     * Properties of entity ProductTypeMixEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 fix the column order that createTable and the cursor offsets rely
         * on.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property proTypeId = new Property(1, Long.class, "pro_type_id", false, "PRO_TYPE_ID");
        public final static Property typeId = new Property(2, Long.class, "type_id", false, "TYPE_ID");
    }

    private DaoSession daoSession;


    public ProductTypeMixDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only _id is a key; both reference columns accept NULL, matching the nullable Long
        // fields.
        SqlHelper.concatAndExec("CREATE TABLE ", ifNotExists ? "IF NOT EXISTS " : "",
                "\"PRODUCT_TYPE_MIX\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PRO_TYPE_ID\" INTEGER," + // 1: proTypeId
                "\"TYPE_ID\" INTEGER);", db); // 2: typeId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        SqlHelper.appendAndExec(SqlHelper.prefixSql("DROP TABLE "), ifExists ? "IF EXISTS " : "",
                "\"PRODUCT_TYPE_MIX\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ProductTypeMixEntity entity) {
        stmt.clearBindings();

        // Slot 1 is _id, so an entity whose getTypeId returns null leaves it unbound, which means
        // NULL after clearBindings, and SQLite then assigns the key. For example, getTypeId null,
        // getProductId 5 and getSubTypeId 9 insert a row with a fresh _id, PRO_TYPE_ID 5 and
        // TYPE_ID 9.
        Long id = entity.getTypeId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long proTypeId = entity.getProductId();
        if (proTypeId != null) {
            stmt.bindLong(2, proTypeId);
        }

        Long productId = entity.getSubTypeId();
        if (productId != null) {
            stmt.bindLong(3, productId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ProductTypeMixEntity entity) {
        // Same slot mapping as the DatabaseStatement overload above; the two must stay in step.
        stmt.clearBindings();

        Long id = entity.getTypeId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long proTypeId = entity.getProductId();
        if (proTypeId != null) {
            stmt.bindLong(2, proTypeId);
        }

        Long productId = entity.getSubTypeId();
        if (productId != null) {
            stmt.bindLong(3, productId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checked with isNull so that a NULL _id comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProductTypeMixEntity readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order: _id, PRO_TYPE_ID, TYPE_ID.
        ProductTypeMixEntity entity = new ProductTypeMixEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // proTypeId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2)  // typeId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProductTypeMixEntity entity, int offset) {
        // Uses the same column-to-setter mapping as bindValues, so an entity refreshed from a row
        // holds the values it was written with.
        entity.setTypeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSubTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(ProductTypeMixEntity entity, long rowId) {
        // The new rowid, which is _id, is stored through setTypeId because that accessor holds the
        // key.
        entity.setTypeId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProductTypeMixEntity entity) {
        if (entity != null) {
            return entity.getTypeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductTypeMixEntity entity) {
        // A non-null value from getTypeId counts as having a key.
        return entity.getTypeId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void attachEntity(ProductTypeMixEntity entity) {
        super.attachEntity(entity);
        entity.attachDao(daoSession);
    }

    /**
     * Lists the rows whose "_id" column equals the given value, using a lazily built cached query.
     */
    public List<ProductTypeMixEntity> findById(Long typeId) {
        // Synchronizing on the DAO ensures only one thread builds idQuery; once it is set, later
        // calls skip the build.
        synchronized (this) {
            if (idQuery == null) {
                QueryBuilder<ProductTypeMixEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real value is set on each call below.
                queryBuilder.where(Properties.id.eq(null));
                idQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting its
        // parameter does not disturb other threads using idQuery. A null typeId compares _id with
        // NULL, which matches no rows in SQL.
        Query<ProductTypeMixEntity> query = idQuery.forCurrentThread();
        query.setParameter(0, typeId);
        return query.list();
    }

    /**
     * Created on first use inside findById and reused afterwards.
     */
    private Query<ProductTypeMixEntity> idQuery;

}
