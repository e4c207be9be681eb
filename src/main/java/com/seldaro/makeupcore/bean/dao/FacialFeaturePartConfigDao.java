/*
 * Maps FacialFeaturePartConfig objects to the FACIAL_FEATURE_PART_CONFIG table through greenDAO's
 * AbstractDao: bindValues fills insert and update statements, readKey and readEntity rebuild
 * objects from cursor rows, and updateKeyAfterInsert stores the generated key in the entity. The
 * key is a nullable Long held in a column named FACIAL_CONFIG_ID. findByFacialFeatureId looks rows
 * up by the text column FACIAL_FEATURE_ID, which has the same name and type as the key of
 * FACIAL_FEATURE_PART, using a query built once and then copied per thread.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.FacialFeaturePartConfig;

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
 * DAO for table "FACIAL_FEATURE_PART_CONFIG".
*/
public class FacialFeaturePartConfigDao extends AbstractDao<FacialFeaturePartConfig, Long> {

    public static final String TABLENAME = "FACIAL_FEATURE_PART_CONFIG";

    /**
     * Properties of entity FacialFeaturePartConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The field configId maps to the column FACIAL_CONFIG_ID, so query code must use this
         * constant rather than derive the column from the field name.
         */
        public final static Property ConfigId = new Property(0, Long.class, "configId", true, "FACIAL_CONFIG_ID");
        public final static Property PartMaterialId = new Property(1, long.class, "partMaterialId", false, "PART_MATERIAL_ID");
        /**
         * The only nullable non-key column; it is TEXT and has no foreign-key constraint in
         * createTable.
         */
        public final static Property FacialFeatureId = new Property(2, String.class, "facialFeatureId", false, "FACIAL_FEATURE_ID");
        public final static Property AffiliatedMaterialId = new Property(3, long.class, "affiliatedMaterialId", false, "AFFILIATED_MATERIAL_ID");
    }

    private DaoSession daoSession;

    /**
     * Built on the first findByFacialFeatureId call and reused afterwards, guarded by the DAO's
     * monitor.
     */
    private Query<FacialFeaturePartConfig> facialFeatureIdQuery;

    public FacialFeaturePartConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, and creating a table that already exists then fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FACIAL_CONFIG_ID autoincrements, so an insert with a null configId gets its id from
        // SQLite; both material id columns are NOT NULL.
        SqlHelper.execJoined("CREATE TABLE ", constraint, "\"FACIAL_FEATURE_PART_CONFIG\" (" + //
                "\"FACIAL_CONFIG_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: configId
                "\"PART_MATERIAL_ID\" INTEGER NOT NULL ," + // 1: partMaterialId
                "\"FACIAL_FEATURE_ID\" TEXT," + // 2: facialFeatureId
                "\"AFFILIATED_MATERIAL_ID\" INTEGER NOT NULL );", // 3: affiliatedMaterialId
                db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        SqlHelper.appendAndExec(SqlHelper.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"FACIAL_FEATURE_PART_CONFIG\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FacialFeaturePartConfig entity) {
        // Clears earlier bindings so a skipped null field is stored as NULL and not as a leftover
        // value from a previous row.
        stmt.clearBindings();
 
        Long configId = entity.getConfigId();
        if (configId != null) {
            stmt.bindLong(1, configId);
        }
        // The bind index is ordinal + 1: PART_MATERIAL_ID (ordinal 1) binds at 2 and
        // AFFILIATED_MATERIAL_ID (ordinal 3) at 4, always, since both are primitives.
        stmt.bindLong(2, entity.getPartMaterialId());
 
        String facialFeatureId = entity.getFacialFeatureId();
        if (facialFeatureId != null) {
            stmt.bindString(3, facialFeatureId);
        }
        stmt.bindLong(4, entity.getAffiliatedMaterialId());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FacialFeaturePartConfig entity) {
        // Same binding for Android's SQLiteStatement; keep indices and null checks identical to
        // the variant above.
        stmt.clearBindings();
 
        Long configId = entity.getConfigId();
        if (configId != null) {
            stmt.bindLong(1, configId);
        }
        stmt.bindLong(2, entity.getPartMaterialId());
 
        String facialFeatureId = entity.getFacialFeatureId();
        if (facialFeatureId != null) {
            stmt.bindString(3, facialFeatureId);
        }
        stmt.bindLong(4, entity.getAffiliatedMaterialId());
    }

    @Override
    public final void attachEntity(FacialFeaturePartConfig entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, it is given this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FacialFeaturePartConfig readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal; only the key and FACIAL_FEATURE_ID are checked for
        // NULL, as the material ids are NOT NULL in the schema.
        FacialFeaturePartConfig entity = new FacialFeaturePartConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // configId
            cursor.getLong(offset + 1), // partMaterialId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // facialFeatureId
            cursor.getLong(offset + 3) // affiliatedMaterialId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FacialFeaturePartConfig entity, int offset) {
        // Refills an existing instance in the same column order as the constructor call above.
        entity.setConfigId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPartMaterialId(cursor.getLong(offset + 1));
        entity.setFacialFeatureId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAffiliatedMaterialId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(FacialFeaturePartConfig entity, long rowId) {
        // For an INTEGER PRIMARY KEY the SQLite row id is the key itself, so it is copied into
        // configId and returned.
        entity.setConfigId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FacialFeaturePartConfig entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getConfigId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FacialFeaturePartConfig entity) {
        // Needs a non-null entity; a null configId counts as having no key.
        return entity.getConfigId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Returns the part configs whose FACIAL_FEATURE_ID column equals the given id. */
    public List<FacialFeaturePartConfig> findByFacialFeatureId(String facialFeatureId) {
        // Only the shared query template is built under the lock; later callers reuse it.
        synchronized (this) {
            if (facialFeatureIdQuery == null) {
                QueryBuilder<FacialFeaturePartConfig> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real id is set on each call below.
                queryBuilder.where(Properties.FacialFeatureId.eq(null));
                facialFeatureIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a thread-owned copy, so setting its parameter does not disturb
        // other threads.
        Query<FacialFeaturePartConfig> query = facialFeatureIdQuery.forCurrentThread();
        query.setParameter(0, facialFeatureId);
        return query.list();
    }

}
