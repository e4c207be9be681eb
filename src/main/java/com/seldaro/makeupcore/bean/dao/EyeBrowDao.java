/*
 * Maps EyeBrow objects to rows of the EYE_BROW table for greenDAO's AbstractDao, which calls the
 * methods here: bindValues writes an entity into an insert or update statement, readKey and the
 * two readEntity methods turn cursor rows back into objects, and updateKeyAfterInsert copies the
 * generated row id into the entity. The ordinals in Properties fix the column order, so every bind
 * index is ordinal + 1 and every cursor read is at offset + ordinal. The two string-list fields
 * are stored as TEXT through a ListConverter. Queries that filter on P_ID are built once, cached
 * and then reused per thread.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.EyeBrow;
import com.seldaro.makeupcore.converter.ListConverter;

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
 * DAO for table "EYE_BROW".
*/
public class EyeBrowDao extends AbstractDao<EyeBrow, Long> {

    public static final String TABLENAME = "EYE_BROW";

    /**
     * Properties of entity EyeBrow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, so reordering here needs the same change in
         * createTable, both bindValues and both readEntity methods; the true flag marks EYEBROW_ID
         * as the primary key.
         */
        public final static Property Eyebrow_id = new Property(0, Long.class, "eyebrow_id", true, "EYEBROW_ID");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Intensity = new Property(2, int.class, "intensity", false, "INTENSITY");
        public final static Property Pre_intensity = new Property(3, int.class, "pre_intensity", false, "PRE_INTENSITY");
        /**
         * Boxed Long because P_ID is nullable in the schema; a null p_id is left unbound and
         * stored as NULL.
         */
        public final static Property PId = new Property(4, Long.class, "p_id", false, "P_ID");
        /**
         * Typed String because the list lives in the database as TEXT produced by the converter.
         */
        public final static Property Intensities = new Property(5, String.class, "intensities", false, "INTENSITIES");
        public final static Property Pre_intensities = new Property(6, String.class, "pre_intensities", false, "PRE_INTENSITIES");
    }

    /**
     * One converter per list column: bindValues calls listToJson and readEntity calls jsonToList,
     * so each column must hold text its converter can read back.
     */
    private final ListConverter intensitiesConverter = new ListConverter<>();
    private final ListConverter preIntensitiesConverter = new ListConverter<>();

    /**
     * Kept so attachEntity can give the same session to each entity this DAO attaches.
     */
    private DaoSession daoSession;

    /**
     * Built on the first findByPId call and reused afterwards, guarded by the DAO's monitor.
     */
    private Query<EyeBrow> pIdQuery;

    public EyeBrowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, and creating a table that already exists then fails
        // instead of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // EYEBROW_ID autoincrements, so an insert that leaves it unbound gets a new id from
        // SQLite; the three NOT NULL columns map to primitive fields.
        SqlHelper.execJoined("CREATE TABLE ", constraint, "\"EYE_BROW\" (" + //
                "\"EYEBROW_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: eyebrow_id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"INTENSITY\" INTEGER NOT NULL ," + // 2: intensity
                "\"PRE_INTENSITY\" INTEGER NOT NULL ," + // 3: pre_intensity
                "\"P_ID\" INTEGER," + // 4: p_id
                "\"INTENSITIES\" TEXT," + // 5: intensities
                "\"PRE_INTENSITIES\" TEXT);", // 6: pre_intensities
                db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        SqlHelper.appendAndExec(SqlHelper.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"EYE_BROW\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, EyeBrow entity) {
        // Statements are reused between rows, so old bindings are cleared first; any parameter
        // skipped below for a null field is then NULL instead of the previous row's value.
        stmt.clearBindings();
 
        Long eyebrow_id = entity.getEyebrow_id();
        // A null key stays unbound, letting AUTOINCREMENT choose the id on insert.
        if (eyebrow_id != null) {
            stmt.bindLong(1, eyebrow_id);
        }
        // Primitive getters cannot return null, so these are bound unconditionally, matching the
        // NOT NULL columns.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getIntensity());
        stmt.bindLong(4, entity.getPre_intensity());
 
        Long p_id = entity.getP_id();
        if (p_id != null) {
            // P_ID has ordinal 4 and binds at index 5; INTENSITIES has ordinal 5 and binds at 6.
            stmt.bindLong(5, p_id);
        }
 
        List<String> intensities = entity.getIntensities();
        if (intensities != null) {
            // A null list leaves INTENSITIES NULL, and readEntity restores it as null rather than
            // an empty list.
            stmt.bindString(6, intensitiesConverter.listToJson(intensities));
        }
 
        List<String> pre_intensities = entity.getPre_intensities();
        if (pre_intensities != null) {
            stmt.bindString(7, preIntensitiesConverter.listToJson(pre_intensities));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, EyeBrow entity) {
        // Same binding for Android's SQLiteStatement; both variants must keep identical indices
        // and null handling.
        stmt.clearBindings();
 
        Long eyebrow_id = entity.getEyebrow_id();
        if (eyebrow_id != null) {
            stmt.bindLong(1, eyebrow_id);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getIntensity());
        stmt.bindLong(4, entity.getPre_intensity());
 
        Long p_id = entity.getP_id();
        if (p_id != null) {
            stmt.bindLong(5, p_id);
        }
 
        List<String> intensities = entity.getIntensities();
        if (intensities != null) {
            stmt.bindString(6, intensitiesConverter.listToJson(intensities));
        }
 
        List<String> pre_intensities = entity.getPre_intensities();
        if (pre_intensities != null) {
            stmt.bindString(7, preIntensitiesConverter.listToJson(pre_intensities));
        }
    }

    @Override
    public final void attachEntity(EyeBrow entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, it is given this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0; a NULL column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EyeBrow readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 3, for example,
        // P_ID is read from column 7.
        EyeBrow entity = new EyeBrow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eyebrow_id
            cursor.getLong(offset + 1), // id
            cursor.getInt(offset + 2), // intensity
            cursor.getInt(offset + 3), // pre_intensity
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // p_id
            cursor.isNull(offset + 5) ? null : intensitiesConverter.jsonToList(cursor.getString(offset + 5)), // intensities
            cursor.isNull(offset + 6) ? null : preIntensitiesConverter.jsonToList(cursor.getString(offset + 6)) // pre_intensities
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EyeBrow entity, int offset) {
        // Refills an existing instance in the same column order as the constructor call above, so
        // both must change together.
        entity.setEyebrow_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setIntensity(cursor.getInt(offset + 2));
        entity.setPre_intensity(cursor.getInt(offset + 3));
        entity.setP_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIntensities(cursor.isNull(offset + 5) ? null : intensitiesConverter.jsonToList(cursor.getString(offset + 5)));
        entity.setPre_intensities(cursor.isNull(offset + 6) ? null : preIntensitiesConverter.jsonToList(cursor.getString(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(EyeBrow entity, long rowId) {
        // If an entity with a null eyebrow_id is inserted and SQLite assigns row 12, eyebrow_id
        // becomes 12 and 12 is returned as the key.
        entity.setEyebrow_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EyeBrow entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getEyebrow_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EyeBrow entity) {
        // Unlike getKey, this needs a non-null entity; a null eyebrow_id counts as having no key.
        return entity.getEyebrow_id() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Returns the eyebrows whose P_ID column equals the given id. */
    public List<EyeBrow> findByPId(Long pId) {
        // Only the shared query template is built under the lock, so one thread builds it and
        // later callers reuse it.
        synchronized (this) {
            if (pIdQuery == null) {
                QueryBuilder<EyeBrow> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real id is set on each call below.
                queryBuilder.where(Properties.PId.eq(null));
                pIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy owned by this thread, so setting its parameter does not
        // disturb other threads using the shared template.
        Query<EyeBrow> query = pIdQuery.forCurrentThread();
        query.setParameter(0, pId);
        return query.list();
    }


    /**
     * Cached separately from pIdQuery, though built with the same P_ID condition.
     */
    private Query<EyeBrow> productColor_EyebrowQuery;

    /** Internal query to resolve the "ProductColor_Eyebrow" to-many relationship. */
    public List<EyeBrow> _queryProductColor_Eyebrow(Long p_id) {
        // Same lazy, synchronized build and per-thread parameter as findByPId, so both return the
        // same rows for the same id.
        synchronized (this) {
            if (productColor_EyebrowQuery == null) {
                QueryBuilder<EyeBrow> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PId.eq(null));
                productColor_EyebrowQuery = queryBuilder.build();
            }
        }
        Query<EyeBrow> query = productColor_EyebrowQuery.forCurrentThread();
        query.setParameter(0, p_id);
        return query.list();
    }

}
