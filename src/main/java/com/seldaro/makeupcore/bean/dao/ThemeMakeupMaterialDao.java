/*
 * Maps ThemeMakeupMaterial objects to rows of the THEME_MAKEUP_MATERIAL table through greenDAO's
 * AbstractDao, keyed by materialId as a Long. Properties fixes each field's ordinal and column
 * name. createTable declares the columns in that same order, both bindValues methods write each
 * field to statement parameter ordinal plus one, and both readEntity methods read cursor column
 * offset plus ordinal. These orderings must change together whenever a field is added or moved.
 * Booleans are stored as 1 or 0, and only the String fields and userRealTimeAlpha can be NULL.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SqlHelper;

/**
 * DAO for table "THEME_MAKEUP_MATERIAL".
*/
public class ThemeMakeupMaterialDao extends AbstractDao<ThemeMakeupMaterial, Long> {

    /**
     * Must match the quoted name that createTable and dropTable spell out themselves, since
     * neither method reads this constant.
     */
    public static final String TABLENAME = "THEME_MAKEUP_MATERIAL";

    /**
     * Properties of entity ThemeMakeupMaterial.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position in createTable and the number readEntity adds to
         * offset. Only this entry is flagged as primary key.
         */
        public final static Property MaterialId = new Property(0, long.class, "materialId", true, "MATERIAL_ID");
        public final static Property PartPosition = new Property(1, int.class, "partPosition", false, "PART_POSITION");
        public final static Property NativePosition = new Property(2, int.class, "nativePosition", false, "NATIVE_POSITION");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Color = new Property(4, String.class, "color", false, "COLOR");
        public final static Property DownUrl = new Property(5, String.class, "downUrl", false, "DOWN_URL");
        public final static Property UpdateVersion = new Property(6, int.class, "updateVersion", false, "UPDATE_VERSION");
        public final static Property NeedShow = new Property(7, boolean.class, "needShow", false, "NEED_SHOW");
        public final static Property IsRecommend = new Property(8, boolean.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property MinVersion = new Property(9, String.class, "minVersion", false, "MIN_VERSION");
        public final static Property MaxVersion = new Property(10, String.class, "maxVersion", false, "MAX_VERSION");
        public final static Property DownloadStatus = new Property(11, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property IsNew = new Property(12, boolean.class, "isNew", false, "IS_NEW");
        public final static Property IsLocal = new Property(13, boolean.class, "isLocal", false, "IS_LOCAL");
        public final static Property InsertOrder = new Property(14, long.class, "insertOrder", false, "INSERT_ORDER");
        public final static Property Thumbnail = new Property(15, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property ConfigPath = new Property(16, String.class, "configPath", false, "CONFIG_PATH");
        public final static Property StaticsId = new Property(17, String.class, "staticsId", false, "STATICS_ID");
        public final static Property UpdateFlag = new Property(18, String.class, "updateFlag", false, "UPDATE_FLAG");
        public final static Property SingleType = new Property(19, int.class, "singleType", false, "SINGLE_TYPE");
        public final static Property SingleSort = new Property(20, int.class, "singleSort", false, "SINGLE_SORT");
        public final static Property Filter = new Property(21, int.class, "filter", false, "FILTER");
        public final static Property RealFilter = new Property(22, int.class, "realFilter", false, "REAL_FILTER");
        public final static Property RealThumbnail = new Property(23, String.class, "realThumbnail", false, "REAL_THUMBNAIL");
        public final static Property RealSort = new Property(24, int.class, "realSort", false, "REAL_SORT");
        public final static Property IsSelfie = new Property(25, boolean.class, "isSelfie", false, "IS_SELFIE");
        /**
         * This is the only numeric property typed as the boxed Integer, so it can hold null. Every
         * other int, long and boolean property is primitive, and its column is NOT NULL.
         */
        public final static Property UserRealTimeAlpha = new Property(26, Integer.class, "userRealTimeAlpha", false, "USER_REAL_TIME_ALPHA");
        public final static Property AdUrl = new Property(27, String.class, "adUrl", false, "AD_URL");
        public final static Property AdPic = new Property(28, String.class, "adPic", false, "AD_PIC");
        public final static Property Downloaded = new Property(29, boolean.class, "downloaded", false, "DOWNLOADED");
        public final static Property FollowFaceLift = new Property(30, boolean.class, "followFaceLift", false, "FOLLOW_FACE_LIFT");
    };


    public ThemeMakeupMaterialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix becomes IF NOT EXISTS, which makes SQLite skip an
        // existing table instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list follows the Properties ordinals exactly. Primitive fields get NOT NULL,
        // while the TEXT columns and USER_REAL_TIME_ALPHA accept NULL, matching the null checks in
        // bindValues and the isNull checks in readEntity. Declaring MATERIAL_ID as INTEGER PRIMARY
        // KEY makes it an alias for SQLite's rowid.
        SqlHelper.execConcat("CREATE TABLE ", constraint, "\"THEME_MAKEUP_MATERIAL\" (" + //
                "\"MATERIAL_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: materialId
                "\"PART_POSITION\" INTEGER NOT NULL ," + // 1: partPosition
                "\"NATIVE_POSITION\" INTEGER NOT NULL ," + // 2: nativePosition
                "\"TITLE\" TEXT," + // 3: title
                "\"COLOR\" TEXT," + // 4: color
                "\"DOWN_URL\" TEXT," + // 5: downUrl
                "\"UPDATE_VERSION\" INTEGER NOT NULL ," + // 6: updateVersion
                "\"NEED_SHOW\" INTEGER NOT NULL ," + // 7: needShow
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 8: isRecommend
                "\"MIN_VERSION\" TEXT," + // 9: minVersion
                "\"MAX_VERSION\" TEXT," + // 10: maxVersion
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 11: downloadStatus
                "\"IS_NEW\" INTEGER NOT NULL ," + // 12: isNew
                "\"IS_LOCAL\" INTEGER NOT NULL ," + // 13: isLocal
                "\"INSERT_ORDER\" INTEGER NOT NULL ," + // 14: insertOrder
                "\"THUMBNAIL\" TEXT," + // 15: thumbnail
                "\"CONFIG_PATH\" TEXT," + // 16: configPath
                "\"STATICS_ID\" TEXT," + // 17: staticsId
                "\"UPDATE_FLAG\" TEXT," + // 18: updateFlag
                "\"SINGLE_TYPE\" INTEGER NOT NULL ," + // 19: singleType
                "\"SINGLE_SORT\" INTEGER NOT NULL ," + // 20: singleSort
                "\"FILTER\" INTEGER NOT NULL ," + // 21: filter
                "\"REAL_FILTER\" INTEGER NOT NULL ," + // 22: realFilter
                "\"REAL_THUMBNAIL\" TEXT," + // 23: realThumbnail
                "\"REAL_SORT\" INTEGER NOT NULL ," + // 24: realSort
                "\"IS_SELFIE\" INTEGER NOT NULL ," + // 25: isSelfie
                "\"USER_REAL_TIME_ALPHA\" INTEGER," + // 26: userRealTimeAlpha
                "\"AD_URL\" TEXT," + // 27: adUrl
                "\"AD_PIC\" TEXT," + // 28: adPic
                "\"DOWNLOADED\" INTEGER NOT NULL ," + // 29: downloaded
                "\"FOLLOW_FACE_LIFT\" INTEGER NOT NULL );", db); // 30: followFaceLift
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table is not an error; the quoted name
        // must match the one createTable uses.
        SqlHelper.appendAndExec(SqlHelper.builderOf("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"THEME_MAKEUP_MATERIAL\"", db);
    }

    /**
     * Writes every field of the entity into stmt at parameter index ordinal plus one, because
     * SQLite parameters count from 1; for example title, ordinal 3, goes to parameter 4. Booleans
     * become 1L or 0L. Each index must match the column order the statement was built with, or
     * values land in the wrong columns.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ThemeMakeupMaterial entity) {
        // Clearing first resets every parameter to NULL. A null String or Integer that is simply
        // not bound is then stored as NULL, rather than keeping the value bound for a previous
        // entity on a reused statement.
        stmt.clearBindings();
        // materialId is a primitive long, so the key is bound on every insert and the row is
        // stored under that id. An id already in the table makes a plain insert fail the primary
        // key constraint.
        stmt.bindLong(1, entity.getMaterialId());
        stmt.bindLong(2, entity.getPartPosition());
        stmt.bindLong(3, entity.getNativePosition());
 
        String title = entity.getTitle();
        // Skipped when null, leaving parameter 4 as the NULL set by clearBindings; TEXT columns
        // allow that.
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(5, color);
        }
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(6, downUrl);
        }
        stmt.bindLong(7, entity.getUpdateVersion());
        // needShow true binds 1 and false binds 0; readEntity turns any nonzero value back into
        // true.
        stmt.bindLong(8, entity.getNeedShow() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsRecommend() ? 1L: 0L);
 
        String minVersion = entity.getMinVersion();
        if (minVersion != null) {
            stmt.bindString(10, minVersion);
        }
 
        String maxVersion = entity.getMaxVersion();
        if (maxVersion != null) {
            stmt.bindString(11, maxVersion);
        }
        stmt.bindLong(12, entity.getDownloadStatus());
        stmt.bindLong(13, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsLocal() ? 1L: 0L);
        stmt.bindLong(15, entity.getInsertOrder());
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(16, thumbnail);
        }
 
        String configPath = entity.getConfigPath();
        if (configPath != null) {
            stmt.bindString(17, configPath);
        }
 
        String staticsId = entity.getStaticsId();
        if (staticsId != null) {
            stmt.bindString(18, staticsId);
        }
 
        String updateFlag = entity.getUpdateFlag();
        if (updateFlag != null) {
            stmt.bindString(19, updateFlag);
        }
        stmt.bindLong(20, entity.getSingleType());
        stmt.bindLong(21, entity.getSingleSort());
        stmt.bindLong(22, entity.getFilter());
        stmt.bindLong(23, entity.getRealFilter());
 
        String realThumbnail = entity.getRealThumbnail();
        if (realThumbnail != null) {
            stmt.bindString(24, realThumbnail);
        }
        stmt.bindLong(25, entity.getRealSort());
        stmt.bindLong(26, entity.getIsSelfie() ? 1L: 0L);
 
        Integer userRealTimeAlpha = entity.getUserRealTimeAlpha();
        // Unboxed to long only when present; a null alpha leaves parameter 27 NULL, which
        // readEntity turns back into null.
        if (userRealTimeAlpha != null) {
            stmt.bindLong(27, userRealTimeAlpha);
        }
 
        String adUrl = entity.getAdUrl();
        if (adUrl != null) {
            stmt.bindString(28, adUrl);
        }
 
        String adPic = entity.getAdPic();
        if (adPic != null) {
            stmt.bindString(29, adPic);
        }
        stmt.bindLong(30, entity.getDownloaded() ? 1L: 0L);
        // The last parameter is 31, one past the highest ordinal 30, so the statement must carry
        // all 31 columns of Properties.
        stmt.bindLong(31, entity.getFollowFaceLift() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement version, but for Android's SQLiteStatement type; any
     * change to one must be repeated in the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ThemeMakeupMaterial entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMaterialId());
        stmt.bindLong(2, entity.getPartPosition());
        stmt.bindLong(3, entity.getNativePosition());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(5, color);
        }
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(6, downUrl);
        }
        stmt.bindLong(7, entity.getUpdateVersion());
        stmt.bindLong(8, entity.getNeedShow() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsRecommend() ? 1L: 0L);
 
        String minVersion = entity.getMinVersion();
        if (minVersion != null) {
            stmt.bindString(10, minVersion);
        }
 
        String maxVersion = entity.getMaxVersion();
        if (maxVersion != null) {
            stmt.bindString(11, maxVersion);
        }
        stmt.bindLong(12, entity.getDownloadStatus());
        stmt.bindLong(13, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsLocal() ? 1L: 0L);
        stmt.bindLong(15, entity.getInsertOrder());
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(16, thumbnail);
        }
 
        String configPath = entity.getConfigPath();
        if (configPath != null) {
            stmt.bindString(17, configPath);
        }
 
        String staticsId = entity.getStaticsId();
        if (staticsId != null) {
            stmt.bindString(18, staticsId);
        }
 
        String updateFlag = entity.getUpdateFlag();
        if (updateFlag != null) {
            stmt.bindString(19, updateFlag);
        }
        stmt.bindLong(20, entity.getSingleType());
        stmt.bindLong(21, entity.getSingleSort());
        stmt.bindLong(22, entity.getFilter());
        stmt.bindLong(23, entity.getRealFilter());
 
        String realThumbnail = entity.getRealThumbnail();
        if (realThumbnail != null) {
            stmt.bindString(24, realThumbnail);
        }
        stmt.bindLong(25, entity.getRealSort());
        stmt.bindLong(26, entity.getIsSelfie() ? 1L: 0L);
 
        Integer userRealTimeAlpha = entity.getUserRealTimeAlpha();
        if (userRealTimeAlpha != null) {
            stmt.bindLong(27, userRealTimeAlpha);
        }
 
        String adUrl = entity.getAdUrl();
        if (adUrl != null) {
            stmt.bindString(28, adUrl);
        }
 
        String adPic = entity.getAdPic();
        if (adPic != null) {
            stmt.bindString(29, adPic);
        }
        stmt.bindLong(30, entity.getDownloaded() ? 1L: 0L);
        stmt.bindLong(31, entity.getFollowFaceLift() ? 1L: 0L);
    }

    /**
     * Reads only the key column as a Long, without building the entity. offset is the cursor
     * column holding this entity's first column, so with offset 0 MATERIAL_ID is column 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ThemeMakeupMaterial readEntity(Cursor cursor, int offset) {
        // Builds a new entity from cursor columns offset through offset plus 30 in ordinal order,
        // passing them to the constructor by position, so the constructor's parameter order must
        // match Properties. With offset 2, title comes from column 5 and followFaceLift from
        // column 32. Booleans are read with getShort and compared to 0. Nullable columns are
        // tested with isNull first, so a NULL alpha stays null instead of being read as a number.
        ThemeMakeupMaterial entity = new ThemeMakeupMaterial( //
            cursor.getLong(offset + 0), // materialId
            cursor.getInt(offset + 1), // partPosition
            cursor.getInt(offset + 2), // nativePosition
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // color
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // downUrl
            cursor.getInt(offset + 6), // updateVersion
            cursor.getShort(offset + 7) != 0, // needShow
            cursor.getShort(offset + 8) != 0, // isRecommend
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // minVersion
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // maxVersion
            cursor.getInt(offset + 11), // downloadStatus
            cursor.getShort(offset + 12) != 0, // isNew
            cursor.getShort(offset + 13) != 0, // isLocal
            cursor.getLong(offset + 14), // insertOrder
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // thumbnail
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // configPath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // staticsId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // updateFlag
            cursor.getInt(offset + 19), // singleType
            cursor.getInt(offset + 20), // singleSort
            cursor.getInt(offset + 21), // filter
            cursor.getInt(offset + 22), // realFilter
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // realThumbnail
            cursor.getInt(offset + 24), // realSort
            cursor.getShort(offset + 25) != 0, // isSelfie
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // userRealTimeAlpha
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // adUrl
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // adPic
            cursor.getShort(offset + 29) != 0, // downloaded
            cursor.getShort(offset + 30) != 0 // followFaceLift
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ThemeMakeupMaterial entity, int offset) {
        // Overwrites every field of an existing entity from the same columns the constructor
        // version reads, refreshing the object in place: column offset plus n goes to the field
        // with ordinal n.
        entity.setMaterialId(cursor.getLong(offset + 0));
        entity.setPartPosition(cursor.getInt(offset + 1));
        entity.setNativePosition(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateVersion(cursor.getInt(offset + 6));
        // Any nonzero stored value reads as true, not only the 1 that bindValues writes.
        entity.setNeedShow(cursor.getShort(offset + 7) != 0);
        entity.setIsRecommend(cursor.getShort(offset + 8) != 0);
        entity.setMinVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMaxVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDownloadStatus(cursor.getInt(offset + 11));
        entity.setIsNew(cursor.getShort(offset + 12) != 0);
        entity.setIsLocal(cursor.getShort(offset + 13) != 0);
        entity.setInsertOrder(cursor.getLong(offset + 14));
        entity.setThumbnail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setConfigPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStaticsId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUpdateFlag(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSingleType(cursor.getInt(offset + 19));
        entity.setSingleSort(cursor.getInt(offset + 20));
        entity.setFilter(cursor.getInt(offset + 21));
        entity.setRealFilter(cursor.getInt(offset + 22));
        entity.setRealThumbnail(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRealSort(cursor.getInt(offset + 24));
        entity.setIsSelfie(cursor.getShort(offset + 25) != 0);
        // isNull is checked first so a NULL column sets null on the boxed field instead of a
        // number.
        entity.setUserRealTimeAlpha(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setAdUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAdPic(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDownloaded(cursor.getShort(offset + 29) != 0);
        entity.setFollowFaceLift(cursor.getShort(offset + 30) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ThemeMakeupMaterial entity, long rowId) {
        // MATERIAL_ID is INTEGER PRIMARY KEY and therefore SQLite's rowid, so the rowid from the
        // insert is written back to the entity and returned as its key. Since bindValues always
        // binds materialId, this rowId equals the id the entity already carried.
        entity.setMaterialId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ThemeMakeupMaterial entity) {
        // A null entity gives a null key instead of throwing. Otherwise the primitive id is boxed,
        // so a non-null entity never yields null here.
        if(entity != null) {
            return entity.getMaterialId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ThemeMakeupMaterial entity) {
        // Every call throws UnsupportedOperationException, whatever the entity holds.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
