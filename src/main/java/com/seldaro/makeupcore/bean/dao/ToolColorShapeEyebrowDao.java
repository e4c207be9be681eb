/*
 * Maps ToolColorShapeEyebrow objects to rows of TOOL_COLOR_SHAPE_EYEBROW through greenDAO's
 * AbstractDao, with schema, binding and cursor-reading steps plus two lookups by COLOR_ID. The
 * primary key is SHAPE_ID, not the ID column, so readKey, getKey, hasKey and updateKeyAfterInsert
 * all work on shape_id. The intensities and pre_intensities lists are stored as text through two
 * converters. queryByColorId and _queryToolColorShape_ToolColorShapeEyebrowList each build their
 * query once under a lock on this DAO, then take a per-thread instance and bind the color id on
 * each call.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.ToolColorShapeEyebrow;
import com.seldaro.makeupcore.converter.ListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "TOOL_COLOR_SHAPE_EYEBROW".
*/
public class ToolColorShapeEyebrowDao extends AbstractDao<ToolColorShapeEyebrow, Long> {

    public static final String TABLENAME = "TOOL_COLOR_SHAPE_EYEBROW";

    /**
     * Properties of entity ToolColorShapeEyebrow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make shape_id the primary key; id at ordinal 3 is an
         * ordinary NOT NULL long column, bound at index 4 and read at offset + 3, and is never
         * used as the key.
         */
        public final static Property shapeId = new Property(0, Long.class, "shape_id", true, "SHAPE_ID");
        public final static Property pkId = new Property(1, Long.class, "pk_id", false, "PK_ID");
        public final static Property pid = new Property(2, String.class, "pid", false, "PID");
        public final static Property id = new Property(3, long.class, "id", false, "ID");
        /**
         * id, intensity and preIntensity use primitive types because their columns are NOT NULL;
         * pkId and colorId are boxed so they can hold null.
         */
        public final static Property intensity = new Property(4, int.class, "intensity", false, "INTENSITY");
        public final static Property preIntensity = new Property(5, int.class, "pre_intensity", false, "PRE_INTENSITY");
        public final static Property colorId = new Property(6, Long.class, "color_id", false, "COLOR_ID");
        public final static Property intensities = new Property(7, String.class, "intensities", false, "INTENSITIES");
        public final static Property preIntensities = new Property(8, String.class, "pre_intensities", false, "PRE_INTENSITIES");
    }

    private DaoSession daoSession;

    /**
     * One converter per list column: intensitiesConverter handles INTENSITIES (bind index 8,
     * offset + 7) and preIntensitiesConverter handles PRE_INTENSITIES (bind index 9, offset + 8).
     */
    private final ListConverter intensitiesConverter = new ListConverter();

    private final ListConverter preIntensitiesConverter = new ListConverter();

    public ToolColorShapeEyebrowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SHAPE_ID is the AUTOINCREMENT key; PK_ID and PID may be NULL here, unlike PID in
        // TOOL_COLOR_SHAPE, while ID, INTENSITY and PRE_INTENSITY are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TOOL_COLOR_SHAPE_EYEBROW\" (" +
                "\"SHAPE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: shape_id
                "\"PK_ID\" INTEGER," + // 1: pk_id
                "\"PID\" TEXT," + // 2: pid
                "\"ID\" INTEGER NOT NULL ," + // 3: id
                "\"INTENSITY\" INTEGER NOT NULL ," + // 4: intensity
                "\"PRE_INTENSITY\" INTEGER NOT NULL ," + // 5: pre_intensity
                "\"COLOR_ID\" INTEGER," + // 6: color_id
                "\"INTENSITIES\" TEXT," + // 7: intensities
                "\"PRE_INTENSITIES\" TEXT);"); // 8: pre_intensities
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing ifExists true adds IF EXISTS so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOOL_COLOR_SHAPE_EYEBROW\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ToolColorShapeEyebrow entity) {
        // Resets every parameter to NULL first, so each null field skipped below is written as
        // NULL rather than the previous entity's value on this reused statement.
        stmt.clearBindings();
 
        Long shape_id = entity.getShape_id();
        // A null shape_id leaves the key NULL, letting SQLite assign one on insert;
        // updateKeyAfterInsert then stores it back.
        if (shape_id != null) {
            stmt.bindLong(1, shape_id);
        }
 
        Long pk_id = entity.getPk_id();
        if (pk_id != null) {
            stmt.bindLong(2, pk_id);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }
        // id, intensity and pre_intensity are primitives and always bound; the int values are
        // widened to long by bindLong.
        stmt.bindLong(4, entity.getId());
        stmt.bindLong(5, entity.getIntensity());
        stmt.bindLong(6, entity.getPre_intensity());
 
        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(7, color_id);
        }
 
        // Each list is bound as its converter's listToJson string; a null list leaves the column
        // NULL, which the readEntity methods turn back into null.
        List intensities = entity.getIntensities();
        if (intensities != null) {
            stmt.bindString(8, intensitiesConverter.listToJson(intensities));
        }
 
        List pre_intensities = entity.getPre_intensities();
        if (pre_intensities != null) {
            stmt.bindString(9, preIntensitiesConverter.listToJson(pre_intensities));
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform SQLiteStatement; both must use the
     * same indexes and null checks.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ToolColorShapeEyebrow entity) {
        stmt.clearBindings();
 
        Long shape_id = entity.getShape_id();
        if (shape_id != null) {
            stmt.bindLong(1, shape_id);
        }
 
        Long pk_id = entity.getPk_id();
        if (pk_id != null) {
            stmt.bindLong(2, pk_id);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }
        stmt.bindLong(4, entity.getId());
        stmt.bindLong(5, entity.getIntensity());
        stmt.bindLong(6, entity.getPre_intensity());
 
        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(7, color_id);
        }
 
        List intensities = entity.getIntensities();
        if (intensities != null) {
            stmt.bindString(8, intensitiesConverter.listToJson(intensities));
        }
 
        List pre_intensities = entity.getPre_intensities();
        if (pre_intensities != null) {
            stmt.bindString(9, preIntensitiesConverter.listToJson(pre_intensities));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the SHAPE_ID value at offset + 0; offset is where this entity's columns start
        // in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override    
    public ToolColorShapeEyebrow readEntity(Cursor cursor, int offset) {
        // Reads follow the constructor's parameter order; nullable columns are checked with isNull
        // first. With offset 0, for example, the ID column comes from cursor column 3 and COLOR_ID
        // from column 6.
        ToolColorShapeEyebrow entity = new ToolColorShapeEyebrow(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // shape_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pk_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pid
            cursor.getLong(offset + 3), // id
            cursor.getInt(offset + 4), // intensity
            cursor.getInt(offset + 5), // pre_intensity
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // color_id
            cursor.isNull(offset + 7) ? null : intensitiesConverter.jsonToList(cursor.getString(offset + 7)), // intensities
            cursor.isNull(offset + 8) ? null : preIntensitiesConverter.jsonToList(cursor.getString(offset + 8)) // pre_intensities
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ToolColorShapeEyebrow entity, int offset) {
        // In-place counterpart of the constructor-based readEntity; both must read the same
        // offsets.
        entity.setShape_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPk_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setId(cursor.getLong(offset + 3));
        entity.setIntensity(cursor.getInt(offset + 4));
        entity.setPre_intensity(cursor.getInt(offset + 5));
        entity.setColor_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIntensities(cursor.isNull(offset + 7) ? null : intensitiesConverter.jsonToList(cursor.getString(offset + 7)));
        entity.setPre_intensities(cursor.isNull(offset + 8) ? null : preIntensitiesConverter.jsonToList(cursor.getString(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ToolColorShapeEyebrow entity, long rowId) {
        // The new row id lands in shape_id, not id, because SHAPE_ID is the INTEGER PRIMARY KEY
        // and so equals the SQLite row id.
        entity.setShape_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ToolColorShapeEyebrow entity) {
        if(entity != null) {
            // A null entity gives a null key; otherwise the key is shape_id.
            return entity.getShape_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ToolColorShapeEyebrow entity) {
        // No null guard on the entity; a null shape_id means the entity has no key yet.
        return entity.getShape_id() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public final void attachEntity(ToolColorShapeEyebrow entity) {
        super.attachEntity(entity);
        // The entity receives the daoSession after the base attach; it is the session stored by
        // the constructor.
        entity.__setDaoSession(daoSession);
    }

    /** Lists the eyebrow shapes whose color id equals the given one. */
    public List<ToolColorShapeEyebrow> queryByColorId(Long colorId) {
        // The cached query is built lazily under a lock on this DAO so two threads cannot both
        // create it; shapeQuery is its cache field.
        synchronized (this) {
            if (shapeQuery == null) {
                QueryBuilder<ToolColorShapeEyebrow> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the WHERE clause; the actual color id is
                // bound per call by setParameter.
                queryBuilder.where(Properties.colorId.eq(null));
                shapeQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setParameter below
        // does not change the parameter seen by other threads sharing the cached query.
        Query<ToolColorShapeEyebrow> query = shapeQuery.forCurrentThread();
        query.setParameter(0, colorId);
        return query.list();
    }

    /**
     * Cache for queryByColorId; null until its first call.
     */
    private Query<ToolColorShapeEyebrow> shapeQuery;


    /**
     * Cache for the to-many relationship query; it holds the same COLOR_ID condition as shapeQuery
     * but is built and stored separately.
     */
    private Query<ToolColorShapeEyebrow> toolColorShape_ToolColorShapeEyebrowListQuery;

    /** Internal query to resolve the "ToolColorShape_ToolColorShapeEyebrowList" to-many relationship. */
    public List<ToolColorShapeEyebrow> _queryToolColorShape_ToolColorShapeEyebrowList(Long color_id) {
        // Same lazy build, per-thread instance and parameter binding as queryByColorId, so both
        // return the rows whose COLOR_ID equals the argument.
        synchronized (this) {
            if (toolColorShape_ToolColorShapeEyebrowListQuery == null) {
                QueryBuilder<ToolColorShapeEyebrow> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.colorId.eq(null));
                toolColorShape_ToolColorShapeEyebrowListQuery = queryBuilder.build();
            }
        }
        Query<ToolColorShapeEyebrow> query = toolColorShape_ToolColorShapeEyebrowListQuery.forCurrentThread();
        query.setParameter(0, color_id);
        return query.list();
    }

}
