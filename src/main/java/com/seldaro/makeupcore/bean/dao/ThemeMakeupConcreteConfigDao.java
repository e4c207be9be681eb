/*
 * Maps ThemeMakeupConcreteConfig objects to rows of one SQLite table for greenDAO's AbstractDao,
 * and adds lookups of configs by their concrete id string. CONFIG_ID is AUTOINCREMENT: an entity
 * with a null configId gets its id from SQLite on insert, and updateKeyAfterInsert copies that id
 * back. Each lookup method lazily builds and caches its own query on first use, guarded by the
 * DAO's monitor, then runs a per-thread copy with the concrete id as its parameter. The DaoSession
 * kept from the constructor is handed to each entity passed to attachEntity.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;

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
 * DAO for table "THEME_MAKEUP_CONCRETE_CONFIG".
*/
public class ThemeMakeupConcreteConfigDao extends AbstractDao<ThemeMakeupConcreteConfig, Long> {

    /**
     * Table name; it matches the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "THEME_MAKEUP_CONCRETE_CONFIG";

    /**
     * Properties of entity ThemeMakeupConcreteConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed Long, so null can mean the entity has no id yet; hasKey and both bindValues
         * overloads test for that null.
         */
        public final static Property ConfigId = new Property(0, Long.class, "configId", true, "CONFIG_ID");
        public final static Property PartMaterialId = new Property(1, long.class, "partMaterialId", false, "PART_MATERIAL_ID");
        public final static Property Filter = new Property(2, int.class, "filter", false, "FILTER");
        public final static Property RealFilter = new Property(3, int.class, "realFilter", false, "REAL_FILTER");
        public final static Property SupportReal = new Property(4, boolean.class, "supportReal", false, "SUPPORT_REAL");
        public final static Property MouthType = new Property(5, int.class, "mouthType", false, "MOUTH_TYPE");
        public final static Property RemoveEyebrow = new Property(6, boolean.class, "removeEyebrow", false, "REMOVE_EYEBROW");
        /**
         * CONCRETE_ID is the column that every query method below filters on.
         */
        public final static Property ConcreteId = new Property(7, String.class, "concreteId", false, "CONCRETE_ID");
    }

    /**
     * Cached queries, each built at most once under synchronized(this) and then reused; these
     * three hold the same filter for three separate entry points.
     */
    private Query<ThemeMakeupConcreteConfig> queryByConcreteId;
    private Query<ThemeMakeupConcreteConfig> queryByConcreteIdSecond;
    private Query<ThemeMakeupConcreteConfig> queryByConcreteIdThird;
    /**
     * Used only by attachEntity; the superclass also receives the session in the constructor.
     */
    private DaoSession daoSession;

    public ThemeMakeupConcreteConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns an id when none is bound and does
        // not reuse the ids of deleted rows; CONCRETE_ID is TEXT NOT NULL, so an insert without a
        // concrete id fails.
        SqlHelper.execConcat("CREATE TABLE ", constraint,
                "\"THEME_MAKEUP_CONCRETE_CONFIG\" (" +
                "\"CONFIG_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: configId
                "\"PART_MATERIAL_ID\" INTEGER NOT NULL ," + // 1: partMaterialId
                "\"FILTER\" INTEGER NOT NULL ," + // 2: filter
                "\"REAL_FILTER\" INTEGER NOT NULL ," + // 3: realFilter
                "\"SUPPORT_REAL\" INTEGER NOT NULL ," + // 4: supportReal
                "\"MOUTH_TYPE\" INTEGER NOT NULL ," + // 5: mouthType
                "\"REMOVE_EYEBROW\" INTEGER NOT NULL ," + // 6: removeEyebrow
                "\"CONCRETE_ID\" TEXT NOT NULL );", // 7: concreteId
                db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Adds IF EXISTS only when ifExists is set.
        SqlHelper.appendAndExec(SqlHelper.builderOf("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"THEME_MAKEUP_CONCRETE_CONFIG\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ThemeMakeupConcreteConfig entity) {
        // Clears bindings left by the previous entity on this reused statement; an unbound
        // parameter is NULL.
        stmt.clearBindings();
 
        // A null configId leaves parameter 1 NULL, so SQLite generates the id on insert; a set id
        // is stored as given.
        Long configId = entity.getConfigId();
        if (configId != null) {
            stmt.bindLong(1, configId);
        }
        stmt.bindLong(2, entity.getPartMaterialId());
        stmt.bindLong(3, entity.getFilter());
        stmt.bindLong(4, entity.getRealFilter());
        stmt.bindLong(5, entity.getSupportReal() ? 1L: 0L);
        stmt.bindLong(6, entity.getMouthType());
        stmt.bindLong(7, entity.getRemoveEyebrow() ? 1L: 0L);
        // Bound with no null check, unlike configId; the column is NOT NULL, so callers must set a
        // concrete id before saving.
        stmt.bindString(8, entity.getConcreteId());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ThemeMakeupConcreteConfig entity) {
        // Mirrors the DatabaseStatement overload for the raw Android statement; both must change
        // together.
        stmt.clearBindings();
 
        Long configId = entity.getConfigId();
        if (configId != null) {
            stmt.bindLong(1, configId);
        }
        stmt.bindLong(2, entity.getPartMaterialId());
        stmt.bindLong(3, entity.getFilter());
        stmt.bindLong(4, entity.getRealFilter());
        stmt.bindLong(5, entity.getSupportReal() ? 1L: 0L);
        stmt.bindLong(6, entity.getMouthType());
        stmt.bindLong(7, entity.getRemoveEyebrow() ? 1L: 0L);
        stmt.bindString(8, entity.getConcreteId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a row without an id rather than 0, matching the boxed key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ThemeMakeupConcreteConfig readEntity(Cursor cursor, int offset) {
        // Field i is read from column offset + i, so with offset 0 the concrete id comes from
        // column 7. Only configId gets an isNull check, because the other columns are NOT NULL in
        // createTable.
        ThemeMakeupConcreteConfig entity = new ThemeMakeupConcreteConfig(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // configId
            cursor.getLong(offset + 1), // partMaterialId
            cursor.getInt(offset + 2), // filter
            cursor.getInt(offset + 3), // realFilter
            cursor.getShort(offset + 4) != 0, // supportReal
            cursor.getInt(offset + 5), // mouthType
            cursor.getShort(offset + 6) != 0, // removeEyebrow
            cursor.getString(offset + 7) // concreteId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ThemeMakeupConcreteConfig entity, int offset) {
        // Same positions and null handling as the constructor form above, but writes into an
        // existing entity.
        entity.setConfigId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPartMaterialId(cursor.getLong(offset + 1));
        entity.setFilter(cursor.getInt(offset + 2));
        entity.setRealFilter(cursor.getInt(offset + 3));
        entity.setSupportReal(cursor.getShort(offset + 4) != 0);
        entity.setMouthType(cursor.getInt(offset + 5));
        entity.setRemoveEyebrow(cursor.getShort(offset + 6) != 0);
        entity.setConcreteId(cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ThemeMakeupConcreteConfig entity, long rowId) {
        // Stores the id SQLite assigned to the new row in the entity, so an entity inserted with a
        // null configId has its key afterwards; the same value is returned as the key.
        entity.setConfigId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ThemeMakeupConcreteConfig entity) {
        if(entity != null) {
            return entity.getConfigId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ThemeMakeupConcreteConfig entity) {
        // True once configId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getConfigId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Lists the configs with the given concrete id. */
    public List<ThemeMakeupConcreteConfig> findByConcreteId(String concreteId) {
        // The null check and the assignment both sit inside the lock, so two threads cannot both
        // build the query.
        synchronized (this) {
            if (queryByConcreteId == null) {
                QueryBuilder<ThemeMakeupConcreteConfig> queryBuilder = queryBuilder();
                // The null here is only a placeholder for parameter 0, which setParameter replaces
                // before each run.
                queryBuilder.where(Properties.ConcreteId.eq(null));
                queryByConcreteId = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the cached query, so setting the
        // parameter does not disturb other threads running the same query.
        Query<ThemeMakeupConcreteConfig> query = queryByConcreteId.forCurrentThread();
        query.setParameter(0, concreteId);
        // For a concreteId of "abc", returns every row whose CONCRETE_ID equals "abc", or an empty
        // list when none match.
        return query.list();
    }

    /** Lists the configs with the given concrete id, using a second cached query. */
    public List<ThemeMakeupConcreteConfig> findByConcreteIdSecond(String concreteId) {
        // Same filter and locking as findByConcreteId, but with its own cache field, so its first
        // call builds a separate Query object.
        synchronized (this) {
            if (queryByConcreteIdSecond == null) {
                QueryBuilder<ThemeMakeupConcreteConfig> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ConcreteId.eq(null));
                queryByConcreteIdSecond = queryBuilder.build();
            }
        }
        Query<ThemeMakeupConcreteConfig> query = queryByConcreteIdSecond.forCurrentThread();
        query.setParameter(0, concreteId);
        return query.list();
    }

    /** Lists the configs with the given concrete id, using a third cached query. */
    public List<ThemeMakeupConcreteConfig> findByConcreteIdThird(String concreteId) {
        // Third copy of the same pattern with its own cache field; a change to the filter must be
        // made in each of these methods.
        synchronized (this) {
            if (queryByConcreteIdThird == null) {
                QueryBuilder<ThemeMakeupConcreteConfig> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ConcreteId.eq(null));
                queryByConcreteIdThird = queryBuilder.build();
            }
        }
        Query<ThemeMakeupConcreteConfig> query = queryByConcreteIdThird.forCurrentThread();
        query.setParameter(0, concreteId);
        return query.list();
    }

    /** @inheritdoc */
    @Override
    public final void attachEntity(ThemeMakeupConcreteConfig entity) {
        // Runs the superclass attach first, then passes the entity the session stored at
        // construction.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }


    /**
     * Cache for the relation method below; it is separate from the find caches although its filter
     * is the same.
     */
    private Query<ThemeMakeupConcreteConfig> recentMakeupConcrete_ConfigListQuery;

    /** Internal query to resolve the "RecentMakeupConcrete_ConfigList" to-many relationship. */
    public List<ThemeMakeupConcreteConfig> _queryRecentMakeupConcrete_ConfigList(String concreteId) {
        // Returns the configs whose CONCRETE_ID equals the given id, building the query on the
        // first call with the same lock pattern as the find methods.
        synchronized (this) {
            if (recentMakeupConcrete_ConfigListQuery == null) {
                QueryBuilder<ThemeMakeupConcreteConfig> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ConcreteId.eq(null));
                recentMakeupConcrete_ConfigListQuery = queryBuilder.build();
            }
        }
        Query<ThemeMakeupConcreteConfig> query = recentMakeupConcrete_ConfigListQuery.forCurrentThread();
        query.setParameter(0, concreteId);
        return query.list();
    }


    /**
     * Another cache with the same CONCRETE_ID filter, used only by the relation method below.
     */
    private Query<ThemeMakeupConcreteConfig> themeMakeupConcrete_ThemeMakeupConcreteConfigListQuery;

    /** Internal query to resolve the "ThemeMakeupConcrete_ThemeMakeupConcreteConfigList" to-many relationship. */
    public List<ThemeMakeupConcreteConfig> _queryThemeMakeupConcrete_ThemeMakeupConcreteConfigList(String concreteId) {
        synchronized (this) {
            if (themeMakeupConcrete_ThemeMakeupConcreteConfigListQuery == null) {
                QueryBuilder<ThemeMakeupConcreteConfig> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ConcreteId.eq(null));
                themeMakeupConcrete_ThemeMakeupConcreteConfigListQuery = queryBuilder.build();
            }
        }
        // Each call gets a per-thread copy before the parameter is set, as in the other query
        // methods.
        Query<ThemeMakeupConcreteConfig> query = themeMakeupConcrete_ThemeMakeupConcreteConfigListQuery.forCurrentThread();
        query.setParameter(0, concreteId);
        return query.list();
    }

}
