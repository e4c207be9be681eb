/*
 * Maps FacialFeaturePart objects to the FACIAL_FEATURE_PART table through greenDAO's AbstractDao:
 * bindValues writes the nine text fields into statements, readKey and readEntity turn cursor rows
 * back into objects, and getKey and hasKey expose the key. Unlike the Long-keyed DAOs, the key is
 * the text FACIAL_FEATURE_ID supplied by the caller, so after an insert it is returned unchanged
 * rather than replaced by the SQLite row id. Every column is TEXT and, apart from the key,
 * nullable; each field is bound only when non-null and read back as null when its column is NULL.
 * The DAO defines no finder queries of its own.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.FacialFeaturePart;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SqlHelper;

/**
 * DAO for table "FACIAL_FEATURE_PART".
*/
public class FacialFeaturePartDao extends AbstractDao<FacialFeaturePart, String> {

    public static final String TABLENAME = "FACIAL_FEATURE_PART";

    /**
     * Properties of entity FacialFeaturePart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A String property is the primary key, which is why the DAO's key type is String.
         */
        public final static Property FacialFeatureId = new Property(0, String.class, "facialFeatureId", true, "FACIAL_FEATURE_ID");
        public final static Property Position = new Property(1, String.class, "position", false, "POSITION");
        public final static Property PositionName = new Property(2, String.class, "positionName", false, "POSITION_NAME");
        public final static Property Result = new Property(3, String.class, "result", false, "RESULT");
        public final static Property Makeup = new Property(4, String.class, "makeup", false, "MAKEUP");
        public final static Property Suggest = new Property(5, String.class, "suggest", false, "SUGGEST");
        public final static Property ShowName = new Property(6, String.class, "showName", false, "SHOW_NAME");
        public final static Property ShowIcon = new Property(7, String.class, "showIcon", false, "SHOW_ICON");
        public final static Property Score = new Property(8, String.class, "score", false, "SCORE");
    }

    /**
     * Kept so attachEntity can give the same session to each entity this DAO attaches.
     */
    private DaoSession daoSession;


    public FacialFeaturePartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, and creating a table that already exists then fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key has no AUTOINCREMENT: it is TEXT PRIMARY KEY NOT NULL, so each row needs an id
        // supplied by the caller, and a plain insert that reuses an id violates the primary key.
        SqlHelper.execJoined("CREATE TABLE ", constraint, "\"FACIAL_FEATURE_PART\" (" + //
                "\"FACIAL_FEATURE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: facialFeatureId
                "\"POSITION\" TEXT," + // 1: position
                "\"POSITION_NAME\" TEXT," + // 2: positionName
                "\"RESULT\" TEXT," + // 3: result
                "\"MAKEUP\" TEXT," + // 4: makeup
                "\"SUGGEST\" TEXT," + // 5: suggest
                "\"SHOW_NAME\" TEXT," + // 6: showName
                "\"SHOW_ICON\" TEXT," + // 7: showIcon
                "\"SCORE\" TEXT);", // 8: score
                db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        SqlHelper.appendAndExec(SqlHelper.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"FACIAL_FEATURE_PART\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FacialFeaturePart entity) {
        // Statements are reused, so old bindings are cleared and any field skipped below is stored
        // as NULL.
        stmt.clearBindings();
 
        String facialFeatureId = entity.getFacialFeatureId();
        // A null id stays NULL here, which the NOT NULL key column rejects, so callers must set it
        // before inserting.
        if (facialFeatureId != null) {
            stmt.bindString(1, facialFeatureId);
        }
 
        // The remaining eight fields follow one pattern: bind index is ordinal + 1 (POSITION,
        // ordinal 1, at 2; SCORE, ordinal 8, at 9), and a null value stays unbound.
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(2, position);
        }
 
        String positionName = entity.getPositionName();
        if (positionName != null) {
            stmt.bindString(3, positionName);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(4, result);
        }
 
        String makeup = entity.getMakeup();
        if (makeup != null) {
            stmt.bindString(5, makeup);
        }
 
        String suggest = entity.getSuggest();
        if (suggest != null) {
            stmt.bindString(6, suggest);
        }
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(7, showName);
        }
 
        String showIcon = entity.getShowIcon();
        if (showIcon != null) {
            stmt.bindString(8, showIcon);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(9, score);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FacialFeaturePart entity) {
        // Same binding for Android's SQLiteStatement; keep indices and null checks identical to
        // the variant above.
        stmt.clearBindings();
 
        String facialFeatureId = entity.getFacialFeatureId();
        if (facialFeatureId != null) {
            stmt.bindString(1, facialFeatureId);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(2, position);
        }
 
        String positionName = entity.getPositionName();
        if (positionName != null) {
            stmt.bindString(3, positionName);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(4, result);
        }
 
        String makeup = entity.getMakeup();
        if (makeup != null) {
            stmt.bindString(5, makeup);
        }
 
        String suggest = entity.getSuggest();
        if (suggest != null) {
            stmt.bindString(6, suggest);
        }
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(7, showName);
        }
 
        String showIcon = entity.getShowIcon();
        if (showIcon != null) {
            stmt.bindString(8, showIcon);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(9, score);
        }
    }

    @Override
    public final void attachEntity(FacialFeaturePart entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, it is given this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the string at offset + 0, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FacialFeaturePart readEntity(Cursor cursor, int offset) {
        // Reads nine columns from offset to offset + 8 in ordinal order; with offset 0, SCORE
        // comes from column 8.
        FacialFeaturePart entity = new FacialFeaturePart( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // facialFeatureId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // position
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // positionName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // result
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // makeup
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // suggest
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // showName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // showIcon
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // score
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FacialFeaturePart entity, int offset) {
        // Refills an existing instance in the same column order as the constructor call above, so
        // both must change together.
        entity.setFacialFeatureId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPosition(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPositionName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResult(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMakeup(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSuggest(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShowName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShowIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScore(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(FacialFeaturePart entity, long rowId) {
        // Unchanged
        return entity.getFacialFeatureId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FacialFeaturePart entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getFacialFeatureId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FacialFeaturePart entity) {
        // Needs a non-null entity; it only checks that the caller has set an id, since an insert
        // does not assign one.
        return entity.getFacialFeatureId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
