/*
 * Stores FacialPartScore objects in FACIAL_PART_SCORE, one row per object, under an autoincrement
 * integer key mapped to the _id column. The bindValues overloads write the three fields to a
 * prepared statement at indexes 1 to 3. readEntity and readKey read them back from cursor columns
 * offset + 0 to offset + 2. updateKeyAfterInsert writes the new row id back into the entity, and
 * all of these keep the column order declared in Properties.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.FacialPartScore;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FACIAL_PART_SCORE".
 */
public class FacialPartScoreDao extends AbstractDao<FacialPartScore, Long> {

    public static final String TABLENAME = "FACIAL_PART_SCORE";

    /**
     * Properties of entity FacialPartScore.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id. Because an INTEGER PRIMARY KEY aliases SQLite's rowid, the
         * rowId reported after an insert is this key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FacialFeatureId = new Property(1, String.class, "facialFeatureId", false, "FACIAL_FEATURE_ID");
        /**
         * Scores are kept as text, so ordering or comparing them in a query works on strings. For
         * example, "10" sorts before "9".
         */
        public final static Property Score = new Property(2, String.class, "score", false, "SCORE");
    }

    public FacialPartScoreDao(DaoConfig config) {
        super(config);
    }

    public FacialPartScoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. Each new id is larger
        // than any id used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"FACIAL_PART_SCORE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"FACIAL_FEATURE_ID\" TEXT," + // 1: facialFeatureId
                "\"SCORE\" TEXT );"); // 2: score
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACIAL_PART_SCORE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FacialPartScore entity) {
        // Clearing first means a null id stays unbound and inserts as NULL, which lets SQLite
        // assign the next key. Without it, an id bound for an earlier entity on the same statement
        // would be written again.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String facialFeatureId = entity.getFacialFeatureId();
        if (facialFeatureId != null) {
            stmt.bindString(2, facialFeatureId);
        }
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(3, score);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FacialPartScore entity) {
        // These are the same bindings as the DatabaseStatement overload, so both must change
        // together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String facialFeatureId = entity.getFacialFeatureId();
        if (facialFeatureId != null) {
            stmt.bindString(2, facialFeatureId);
        }
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(3, score);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is a nullable Long, so a NULL column value stays null rather than becoming 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FacialPartScore readEntity(Cursor cursor, int offset) {
        FacialPartScore entity = new FacialPartScore( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // facialFeatureId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // score
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FacialPartScore entity, int offset) {
        // This refills an existing instance with the same column mapping as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFacialFeatureId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScore(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(FacialPartScore entity, long rowId) {
        // Example: an entity is inserted with a null id and SQLite assigns row 12. The entity's id
        // becomes 12, and 12 is returned as its key for later lookups.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FacialPartScore entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FacialPartScore entity) {
        // This is false for an entity that has not been inserted and still has a null id. The
        // entity itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
