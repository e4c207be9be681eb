/*
 * Maps ThemeMakeupCategory objects to rows of one SQLite table and back, plugging into greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates and loads. The Properties
 * ordinals, the column order in createTable, the 1-based bind indexes (ordinal + 1) and the cursor
 * reads (offset + ordinal) must all agree, so a new column has to go at the same position in every
 * one of them. Booleans are stored as 0 or 1, and the Type enum goes through a converter to an
 * integer. The entity's own categoryId is the primary key, so the caller chooses it rather than
 * SQLite.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SqlHelper;

/**
 * DAO for table "THEME_MAKEUP_CATEGORY".
 */
public class ThemeMakeupCategoryDao extends AbstractDao<ThemeMakeupCategory, Long> {

    /**
     * Table name; it matches the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "THEME_MAKEUP_CATEGORY";

    /**
     * Properties of entity ThemeMakeupCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; categoryId is a primitive long, so an entity
         * can never have a null key, only a value such as 0.
         */
        public final static Property CategoryId = new Property(0, long.class, "categoryId", true, "CATEGORY_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property IsRecommend = new Property(3, boolean.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property InsertOrder = new Property(4, long.class, "insertOrder", false, "INSERT_ORDER");
        public final static Property IsDownloaded = new Property(5, boolean.class, "isDownloaded", false, "IS_DOWNLOADED");
        public final static Property IsNew = new Property(6, boolean.class, "isNew", false, "IS_NEW");
        public final static Property IsUpdate = new Property(7, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property DownloadTime = new Property(8, long.class, "downloadTime", false, "DOWNLOAD_TIME");
        public final static Property Thumbnail = new Property(9, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property IsArCategory = new Property(10, boolean.class, "isArCategory", false, "IS_AR_CATEGORY");
        public final static Property TabId = new Property(11, int.class, "tabId", false, "TAB_ID");
        public final static Property IsMakeupCenterHot = new Property(12, boolean.class, "isMakeupCenterHot", false, "IS_MAKEUP_CENTER_HOT");
        public final static Property MakeupCenterHotSort = new Property(13, long.class, "makeupCenterHotSort", false, "MAKEUP_CENTER_HOT_SORT");
        public final static Property MakeupCenterSort = new Property(14, long.class, "makeupCenterSort", false, "MAKEUP_CENTER_SORT");
        public final static Property ThemeMakeupSort = new Property(15, long.class, "themeMakeupSort", false, "THEME_MAKEUP_SORT");
        public final static Property Cover = new Property(16, String.class, "cover", false, "COVER");
        public final static Property Logo = new Property(17, String.class, "logo", false, "LOGO");
        /**
         * The only boxed numeric property, because TYPE is the one integer column that may hold
         * NULL; the Integer is the stored converter value, while the entity holds a
         * ThemeMakeupCategory.Type.
         */
        public final static Property Type = new Property(18, Integer.class, "type", false, "TYPE");
    }

    /**
     * One converter per DAO instance, shared by both bindValues overloads and both readEntity
     * methods to turn Type into the TYPE integer and back.
     */
    private final ThemeMakeupCategory.TypeConverter typeConverter = new ThemeMakeupCategory.TypeConverter();

    public ThemeMakeupCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty unless ifNotExists is set, so the caller decides whether an existing table counts
        // as an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only CATEGORY_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id;
        // the five text columns and TYPE lack NOT NULL, matching the fields that bindValues may
        // leave unbound.
        SqlHelper.execConcat("CREATE TABLE ", constraint,
                "\"THEME_MAKEUP_CATEGORY\" (" +
                "\"CATEGORY_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: categoryId
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 3: isRecommend
                "\"INSERT_ORDER\" INTEGER NOT NULL ," + // 4: insertOrder
                "\"IS_DOWNLOADED\" INTEGER NOT NULL ," + // 5: isDownloaded
                "\"IS_NEW\" INTEGER NOT NULL ," + // 6: isNew
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 7: isUpdate
                "\"DOWNLOAD_TIME\" INTEGER NOT NULL ," + // 8: downloadTime
                "\"THUMBNAIL\" TEXT," + // 9: thumbnail
                "\"IS_AR_CATEGORY\" INTEGER NOT NULL ," + // 10: isArCategory
                "\"TAB_ID\" INTEGER NOT NULL ," + // 11: tabId
                "\"IS_MAKEUP_CENTER_HOT\" INTEGER NOT NULL ," + // 12: isMakeupCenterHot
                "\"MAKEUP_CENTER_HOT_SORT\" INTEGER NOT NULL ," + // 13: makeupCenterHotSort
                "\"MAKEUP_CENTER_SORT\" INTEGER NOT NULL ," + // 14: makeupCenterSort
                "\"THEME_MAKEUP_SORT\" INTEGER NOT NULL ," + // 15: themeMakeupSort
                "\"COVER\" TEXT," + // 16: cover
                "\"LOGO\" TEXT," + // 17: logo
                "\"TYPE\" INTEGER);", // 18: type
                db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is set; without it SQLite reports an error when
        // the table is missing.
        SqlHelper.appendAndExec(SqlHelper.builderOf("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"THEME_MAKEUP_CATEGORY\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ThemeMakeupCategory entity) {
        // Statements are reused across entities, so old bindings must be cleared; a parameter left
        // unbound afterwards is NULL, which is how a null string or type gets stored.
        stmt.clearBindings();
 
        // The key is bound explicitly at index 1, so an insert stores the caller's categoryId
        // instead of letting SQLite pick one.
        stmt.bindLong(1, entity.getCategoryId());
 
        String name = entity.getName();
        // Null strings are skipped rather than bound; the clear above turns them into NULL, here
        // and for THUMBNAIL, COVER and LOGO.
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        // Booleans become 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(4, entity.getIsRecommend() ? 1L: 0L);
        stmt.bindLong(5, entity.getInsertOrder());
        stmt.bindLong(6, entity.getIsDownloaded() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(9, entity.getDownloadTime());
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(10, thumbnail);
        }
        stmt.bindLong(11, entity.getIsArCategory() ? 1L: 0L);
        // tabId is an int widened to long for binding; readEntity reads it back with getInt.
        stmt.bindLong(12, entity.getTabId());
        stmt.bindLong(13, entity.getIsMakeupCenterHot() ? 1L: 0L);
        stmt.bindLong(14, entity.getMakeupCenterHotSort());
        stmt.bindLong(15, entity.getMakeupCenterSort());
        stmt.bindLong(16, entity.getThemeMakeupSort());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(17, cover);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(18, logo);
        }
 
        // A null Type leaves parameter 19 unbound (NULL); otherwise the converter's integer is
        // stored, and readEntity reverses it with toType.
        ThemeMakeupCategory.Type type = entity.getType();
        if (type != null) {
            stmt.bindLong(19, typeConverter.toInteger(type));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ThemeMakeupCategory entity) {
        // Same bindings as the DatabaseStatement overload above, for the raw Android statement;
        // the two must change together, or rows written through one path would read back
        // differently.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getCategoryId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        stmt.bindLong(4, entity.getIsRecommend() ? 1L: 0L);
        stmt.bindLong(5, entity.getInsertOrder());
        stmt.bindLong(6, entity.getIsDownloaded() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(9, entity.getDownloadTime());
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(10, thumbnail);
        }
        stmt.bindLong(11, entity.getIsArCategory() ? 1L: 0L);
        stmt.bindLong(12, entity.getTabId());
        stmt.bindLong(13, entity.getIsMakeupCenterHot() ? 1L: 0L);
        stmt.bindLong(14, entity.getMakeupCenterHotSort());
        stmt.bindLong(15, entity.getMakeupCenterSort());
        stmt.bindLong(16, entity.getThemeMakeupSort());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(17, cover);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(18, logo);
        }
 
        ThemeMakeupCategory.Type type = entity.getType();
        if (type != null) {
            stmt.bindLong(19, typeConverter.toInteger(type));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice, and CATEGORY_ID is NOT NULL, so it is read
        // without a null check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ThemeMakeupCategory readEntity(Cursor cursor, int offset) {
        // Entity field i is read at column offset + i: with offset 0, TYPE is column 18, and with
        // offset 5, it is column 23. Nullable columns are tested with isNull first, so a NULL TYPE
        // yields a null Type instead of converting the 0 that getInt would return.
        ThemeMakeupCategory entity = new ThemeMakeupCategory(
            cursor.getLong(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.getShort(offset + 3) != 0, // isRecommend
            cursor.getLong(offset + 4), // insertOrder
            cursor.getShort(offset + 5) != 0, // isDownloaded
            cursor.getShort(offset + 6) != 0, // isNew
            cursor.getShort(offset + 7) != 0, // isUpdate
            cursor.getLong(offset + 8), // downloadTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // thumbnail
            cursor.getShort(offset + 10) != 0, // isArCategory
            cursor.getInt(offset + 11), // tabId
            cursor.getShort(offset + 12) != 0, // isMakeupCenterHot
            cursor.getLong(offset + 13), // makeupCenterHotSort
            cursor.getLong(offset + 14), // makeupCenterSort
            cursor.getLong(offset + 15), // themeMakeupSort
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // cover
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // logo
            cursor.isNull(offset + 18) ? null : typeConverter.toType(cursor.getInt(offset + 18)) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ThemeMakeupCategory entity, int offset) {
        // Refills an existing entity instead of creating one, with the same column positions and
        // null handling as the constructor form above, so both must stay in step.
        entity.setCategoryId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsRecommend(cursor.getShort(offset + 3) != 0);
        entity.setInsertOrder(cursor.getLong(offset + 4));
        entity.setIsDownloaded(cursor.getShort(offset + 5) != 0);
        entity.setIsNew(cursor.getShort(offset + 6) != 0);
        entity.setIsUpdate(cursor.getShort(offset + 7) != 0);
        entity.setDownloadTime(cursor.getLong(offset + 8));
        entity.setThumbnail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsArCategory(cursor.getShort(offset + 10) != 0);
        entity.setTabId(cursor.getInt(offset + 11));
        entity.setIsMakeupCenterHot(cursor.getShort(offset + 12) != 0);
        entity.setMakeupCenterHotSort(cursor.getLong(offset + 13));
        entity.setMakeupCenterSort(cursor.getLong(offset + 14));
        entity.setThemeMakeupSort(cursor.getLong(offset + 15));
        entity.setCover(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLogo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setType(cursor.isNull(offset + 18) ? null : typeConverter.toType(cursor.getInt(offset + 18)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ThemeMakeupCategory entity, long rowId) {
        // Because CATEGORY_ID is the row id, the rowId that SQLite reports after an insert equals
        // the stored key; it is written back into the entity and returned.
        entity.setCategoryId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ThemeMakeupCategory entity) {
        // A null entity yields a null key instead of throwing; otherwise the primitive id is
        // boxed.
        if(entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that stored entities of this type may be updated by key.
        return true;
    }
    
    /** @inheritdoc */
    @Override    
    public boolean hasKey(ThemeMakeupCategory entity) {
        // Throws on every call: with a primitive long key there is no null to test, so whether an
        // entity has a key cannot be told from the entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
