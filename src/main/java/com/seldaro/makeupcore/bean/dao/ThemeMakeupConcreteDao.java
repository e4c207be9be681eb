/*
 * Maps ThemeMakeupConcrete objects to rows of the THEME_MAKEUP_CONCRETE table and back through
 * greenDAO's AbstractDao, keyed by the text column MAKEUP_ID. Every column appears in five places
 * that must stay in step: its ordinal in Properties, its position in createTable, its bind index
 * in both bindValues methods (ordinal plus one), and its cursor position in both readEntity
 * methods (offset plus ordinal). Writes flow from entity getters through bindValues into a
 * statement. Reads flow from a cursor through readEntity into the entity constructor or its
 * setters, with booleans stored as 0/1 and the category type passed through one shared converter.
 * The session given to the two-argument constructor is handed to entities in attachEntity.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "THEME_MAKEUP_CONCRETE".
 */
public class ThemeMakeupConcreteDao extends AbstractDao<ThemeMakeupConcrete, String> {

    /**
     * The same table name is written out again, quoted, in createTable and dropTable, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "THEME_MAKEUP_CONCRETE";

    /**
     * Properties of entity ThemeMakeupConcrete.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is both the Properties index and the cursor column counted from the row's
         * offset, while the bind index is one higher. The fourth argument, true, marks this as the
         * primary key column.
         */
        public final static Property MakeupId = new Property(0, String.class, "makeupId", true, "MAKEUP_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Thumbnail = new Property(2, String.class, "thumbnail", false, "THUMBNAIL");
        /**
         * Declared boolean, but the column is INTEGER NOT NULL: bindValues writes 1 or 0 and
         * readEntity turns any non-zero value back into true.
         */
        public final static Property IsRecommend = new Property(3, boolean.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property CategoryId = new Property(4, long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property DownloadStatus = new Property(5, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property IsFavorite = new Property(6, boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property IsNew = new Property(7, boolean.class, "isNew", false, "IS_NEW");
        public final static Property FavoriteTime = new Property(8, long.class, "favoriteTime", false, "FAVORITE_TIME");
        public final static Property InsertOrder = new Property(9, long.class, "insertOrder", false, "INSERT_ORDER");
        public final static Property Sort = new Property(10, int.class, "sort", false, "SORT");
        public final static Property HotSort = new Property(11, int.class, "hotSort", false, "HOT_SORT");
        public final static Property MinVersion = new Property(12, String.class, "minVersion", false, "MIN_VERSION");
        public final static Property MaxVersion = new Property(13, String.class, "maxVersion", false, "MAX_VERSION");
        public final static Property UpdateVersion = new Property(14, int.class, "updateVersion", false, "UPDATE_VERSION");
        public final static Property DeleteFlag = new Property(15, boolean.class, "deleteFlag", false, "DELETE_FLAG");
        public final static Property IsSupportReal = new Property(16, boolean.class, "isSupportReal", false, "IS_SUPPORT_REAL");
        public final static Property IsTimeLimit = new Property(17, boolean.class, "isTimeLimit", false, "IS_TIME_LIMIT");
        public final static Property IsAR = new Property(18, boolean.class, "isAR", false, "IS_AR");
        public final static Property IsHalfFace = new Property(19, boolean.class, "isHalfFace", false, "IS_HALF_FACE");
        public final static Property IsFromArCategory = new Property(20, boolean.class, "isFromArCategory", false, "IS_FROM_AR_CATEGORY");
        /**
         * The boxed Integer type pairs with a nullable INTEGER column, so null survives a round
         * trip instead of becoming 0; the same holds for FaceLift, BigEyes, Chin, Nose and
         * UserRealTimeAlpha.
         */
        public final static Property BeautySkin = new Property(21, Integer.class, "beautySkin", false, "BEAUTY_SKIN");
        public final static Property FaceLift = new Property(22, Integer.class, "faceLift", false, "FACE_LIFT");
        public final static Property BigEyes = new Property(23, Integer.class, "bigEyes", false, "BIG_EYES");
        public final static Property Chin = new Property(24, Integer.class, "chin", false, "CHIN");
        public final static Property Nose = new Property(25, Integer.class, "nose", false, "NOSE");
        public final static Property HasMusic = new Property(26, boolean.class, "hasMusic", false, "HAS_MUSIC");
        public final static Property Tips = new Property(27, String.class, "tips", false, "TIPS");
        public final static Property ManyFace = new Property(28, int.class, "manyFace", false, "MANY_FACE");
        public final static Property PopPic = new Property(29, String.class, "popPic", false, "POP_PIC");
        public final static Property MakeupAlpha = new Property(30, int.class, "makeupAlpha", false, "MAKEUP_ALPHA");
        public final static Property RealTimeAlpha = new Property(31, int.class, "realTimeAlpha", false, "REAL_TIME_ALPHA");
        public final static Property Cover = new Property(32, String.class, "cover", false, "COVER");
        public final static Property UserRealTimeAlpha = new Property(33, Integer.class, "userRealTimeAlpha", false, "USER_REAL_TIME_ALPHA");
        public final static Property AdPic = new Property(34, String.class, "adPic", false, "AD_PIC");
        public final static Property AdUrl = new Property(35, String.class, "adUrl", false, "AD_URL");
        public final static Property AdType = new Property(36, String.class, "adType", false, "AD_TYPE");
        public final static Property Downloaded = new Property(37, boolean.class, "downloaded", false, "DOWNLOADED");
        public final static Property DownloadTime = new Property(38, long.class, "downloadTime", false, "DOWNLOAD_TIME");
        /**
         * Declared Integer because the column holds the converter's integer form; the entity
         * itself holds a ThemeMakeupCategory.Type.
         */
        public final static Property CategoryType = new Property(39, Integer.class, "categoryType", false, "CATEGORY_TYPE");
    }

    /**
     * Set only by the two-argument constructor; after the one-argument constructor it stays null,
     * and attachEntity passes that null on to entities.
     */
    private DaoSession daoSession;

    /**
     * One converter per DAO, shared by both bindValues methods and both readEntity methods, so
     * writes and reads use the same mapping between Type and integer.
     */
    private final ThemeMakeupCategory.TypeConverter categoryTypeConverter = new ThemeMakeupCategory.TypeConverter();

    /**
     * Leaves daoSession null.
     */
    public ThemeMakeupConcreteDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps its own reference to the session, besides passing it to the base class, because
     * attachEntity needs it.
     */
    public ThemeMakeupConcreteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes a no-op when the table already exists
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive entity fields map to NOT NULL columns and object fields to nullable ones.
        // MAKEUP_ID is a TEXT primary key with no autoincrement, so every row's key must come from
        // the entity; adding a column means appending it here and in Properties, both bindValues
        // methods and both readEntity methods with matching positions.
        db.execSQL("CREATE TABLE " + constraint + "\"THEME_MAKEUP_CONCRETE\" (" + //
                "\"MAKEUP_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: makeupId
                "\"NAME\" TEXT," + // 1: name
                "\"THUMBNAIL\" TEXT," + // 2: thumbnail
                "\"IS_RECOMMEND\" INTEGER NOT NULL," + // 3: isRecommend
                "\"CATEGORY_ID\" INTEGER NOT NULL," + // 4: categoryId
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL," + // 5: downloadStatus
                "\"IS_FAVORITE\" INTEGER NOT NULL," + // 6: isFavorite
                "\"IS_NEW\" INTEGER NOT NULL," + // 7: isNew
                "\"FAVORITE_TIME\" INTEGER NOT NULL," + // 8: favoriteTime
                "\"INSERT_ORDER\" INTEGER NOT NULL," + // 9: insertOrder
                "\"SORT\" INTEGER NOT NULL," + // 10: sort
                "\"HOT_SORT\" INTEGER NOT NULL," + // 11: hotSort
                "\"MIN_VERSION\" TEXT," + // 12: minVersion
                "\"MAX_VERSION\" TEXT," + // 13: maxVersion
                "\"UPDATE_VERSION\" INTEGER NOT NULL," + // 14: updateVersion
                "\"DELETE_FLAG\" INTEGER NOT NULL," + // 15: deleteFlag
                "\"IS_SUPPORT_REAL\" INTEGER NOT NULL," + // 16: isSupportReal
                "\"IS_TIME_LIMIT\" INTEGER NOT NULL," + // 17: isTimeLimit
                "\"IS_AR\" INTEGER NOT NULL," + // 18: isAR
                "\"IS_HALF_FACE\" INTEGER NOT NULL," + // 19: isHalfFace
                "\"IS_FROM_AR_CATEGORY\" INTEGER NOT NULL," + // 20: isFromArCategory
                "\"BEAUTY_SKIN\" INTEGER," + // 21: beautySkin
                "\"FACE_LIFT\" INTEGER," + // 22: faceLift
                "\"BIG_EYES\" INTEGER," + // 23: bigEyes
                "\"CHIN\" INTEGER," + // 24: chin
                "\"NOSE\" INTEGER," + // 25: nose
                "\"HAS_MUSIC\" INTEGER NOT NULL," + // 26: hasMusic
                "\"TIPS\" TEXT," + // 27: tips
                "\"MANY_FACE\" INTEGER NOT NULL," + // 28: manyFace
                "\"POP_PIC\" TEXT," + // 29: popPic
                "\"MAKEUP_ALPHA\" INTEGER NOT NULL," + // 30: makeupAlpha
                "\"REAL_TIME_ALPHA\" INTEGER NOT NULL," + // 31: realTimeAlpha
                "\"COVER\" TEXT," + // 32: cover
                "\"USER_REAL_TIME_ALPHA\" INTEGER," + // 33: userRealTimeAlpha
                "\"AD_PIC\" TEXT," + // 34: adPic
                "\"AD_URL\" TEXT," + // 35: adUrl
                "\"AD_TYPE\" TEXT," + // 36: adType
                "\"DOWNLOADED\" INTEGER NOT NULL," + // 37: downloaded
                "\"DOWNLOAD_TIME\" INTEGER NOT NULL," + // 38: downloadTime
                "\"CATEGORY_TYPE\" INTEGER );"); // 39: categoryType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THEME_MAKEUP_CONCRETE\"";
        db.execSQL(sql);
    }

    /**
     * Fills the 40 parameters of a reused insert or update statement from the entity, using bind
     * index = ordinal + 1 because SQLite parameters start at 1. Object fields that are null are
     * skipped, so their parameter stays NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ThemeMakeupConcrete entity) {
        // The statement is reused between entities, so without clearing, a null field would
        // silently keep the previous entity's bound value.
        stmt.clearBindings();
        String makeupId = entity.getMakeupId();
        if (makeupId != null) {
            // If makeupId is null the parameter stays NULL, which the NOT NULL primary key column
            // rejects, so the key must be set before insert.
            stmt.bindString(1, makeupId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(3, thumbnail);
        }
        // Booleans become 1L or 0L; for example, isRecommend true binds 1 at parameter 4, and
        // readEntity later reads column offset + 3 and gets true because 1 != 0.
        stmt.bindLong(4, entity.getIsRecommend() ? 1L: 0L);
        // Primitive fields are bound unconditionally since they can never be null, matching their
        // NOT NULL columns.
        stmt.bindLong(5, entity.getCategoryId());
        stmt.bindLong(6, entity.getDownloadStatus());
        stmt.bindLong(7, entity.getIsFavorite() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(9, entity.getFavoriteTime());
        stmt.bindLong(10, entity.getInsertOrder());
        stmt.bindLong(11, entity.getSort());
        stmt.bindLong(12, entity.getHotSort());
        String minVersion = entity.getMinVersion();
        if (minVersion != null) {
            stmt.bindString(13, minVersion);
        }
        String maxVersion = entity.getMaxVersion();
        if (maxVersion != null) {
            stmt.bindString(14, maxVersion);
        }
        stmt.bindLong(15, entity.getUpdateVersion());
        stmt.bindLong(16, entity.getDeleteFlag() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsSupportReal() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsTimeLimit() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsAR() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsHalfFace() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsFromArCategory() ? 1L: 0L);
        Integer beautySkin = entity.getBeautySkin();
        if (beautySkin != null) {
            // The Integer is unboxed to a long for binding; a null skips the bind so the column
            // stays NULL rather than 0.
            stmt.bindLong(22, beautySkin);
        }
        Integer faceLift = entity.getFaceLift();
        if (faceLift != null) {
            stmt.bindLong(23, faceLift);
        }
        Integer bigEyes = entity.getBigEyes();
        if (bigEyes != null) {
            stmt.bindLong(24, bigEyes);
        }
        Integer chin = entity.getChin();
        if (chin != null) {
            stmt.bindLong(25, chin);
        }
        Integer nose = entity.getNose();
        if (nose != null) {
            stmt.bindLong(26, nose);
        }
        stmt.bindLong(27, entity.getHasMusic() ? 1L: 0L);
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(28, tips);
        }
        stmt.bindLong(29, entity.getManyFace());
        String popPic = entity.getPopPic();
        if (popPic != null) {
            stmt.bindString(30, popPic);
        }
        stmt.bindLong(31, entity.getMakeupAlpha());
        stmt.bindLong(32, entity.getRealTimeAlpha());
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(33, cover);
        }
        Integer userRealTimeAlpha = entity.getUserRealTimeAlpha();
        if (userRealTimeAlpha != null) {
            stmt.bindLong(34, userRealTimeAlpha);
        }
        String adPic = entity.getAdPic();
        if (adPic != null) {
            stmt.bindString(35, adPic);
        }
        String adUrl = entity.getAdUrl();
        if (adUrl != null) {
            stmt.bindString(36, adUrl);
        }
        String adType = entity.getAdType();
        if (adType != null) {
            stmt.bindString(37, adType);
        }
        stmt.bindLong(38, entity.getDownloaded() ? 1L: 0L);
        stmt.bindLong(39, entity.getDownloadTime());
        // The enum-like type is stored through the converter's integer value at parameter 40
        // (column 39); a null type leaves the column NULL, and readEntity maps NULL straight back
        // to null without calling the converter.
        ThemeMakeupCategory.Type categoryType = entity.getCategoryType();
        if (categoryType != null) {
            stmt.bindLong(40, categoryTypeConverter.convertToDatabaseValue(categoryType));
        }
    }

    /**
     * Same binding as the DatabaseStatement version, but for Android's SQLiteStatement; the two
     * must stay identical in order and null handling or rows written through one path would read
     * back differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ThemeMakeupConcrete entity) {
        stmt.clearBindings();
        String makeupId = entity.getMakeupId();
        if (makeupId != null) {
            stmt.bindString(1, makeupId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(3, thumbnail);
        }
        stmt.bindLong(4, entity.getIsRecommend() ? 1L: 0L);
        stmt.bindLong(5, entity.getCategoryId());
        stmt.bindLong(6, entity.getDownloadStatus());
        stmt.bindLong(7, entity.getIsFavorite() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(9, entity.getFavoriteTime());
        stmt.bindLong(10, entity.getInsertOrder());
        stmt.bindLong(11, entity.getSort());
        stmt.bindLong(12, entity.getHotSort());
        String minVersion = entity.getMinVersion();
        if (minVersion != null) {
            stmt.bindString(13, minVersion);
        }
        String maxVersion = entity.getMaxVersion();
        if (maxVersion != null) {
            stmt.bindString(14, maxVersion);
        }
        stmt.bindLong(15, entity.getUpdateVersion());
        stmt.bindLong(16, entity.getDeleteFlag() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsSupportReal() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsTimeLimit() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsAR() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsHalfFace() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsFromArCategory() ? 1L: 0L);
        Integer beautySkin = entity.getBeautySkin();
        if (beautySkin != null) {
            stmt.bindLong(22, beautySkin);
        }
        Integer faceLift = entity.getFaceLift();
        if (faceLift != null) {
            stmt.bindLong(23, faceLift);
        }
        Integer bigEyes = entity.getBigEyes();
        if (bigEyes != null) {
            stmt.bindLong(24, bigEyes);
        }
        Integer chin = entity.getChin();
        if (chin != null) {
            stmt.bindLong(25, chin);
        }
        Integer nose = entity.getNose();
        if (nose != null) {
            stmt.bindLong(26, nose);
        }
        stmt.bindLong(27, entity.getHasMusic() ? 1L: 0L);
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(28, tips);
        }
        stmt.bindLong(29, entity.getManyFace());
        String popPic = entity.getPopPic();
        if (popPic != null) {
            stmt.bindString(30, popPic);
        }
        stmt.bindLong(31, entity.getMakeupAlpha());
        stmt.bindLong(32, entity.getRealTimeAlpha());
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(33, cover);
        }
        Integer userRealTimeAlpha = entity.getUserRealTimeAlpha();
        if (userRealTimeAlpha != null) {
            stmt.bindLong(34, userRealTimeAlpha);
        }
        String adPic = entity.getAdPic();
        if (adPic != null) {
            stmt.bindString(35, adPic);
        }
        String adUrl = entity.getAdUrl();
        if (adUrl != null) {
            stmt.bindString(36, adUrl);
        }
        String adType = entity.getAdType();
        if (adType != null) {
            stmt.bindString(37, adType);
        }
        stmt.bindLong(38, entity.getDownloaded() ? 1L: 0L);
        stmt.bindLong(39, entity.getDownloadTime());
        ThemeMakeupCategory.Type categoryType = entity.getCategoryType();
        if (categoryType != null) {
            stmt.bindLong(40, categoryTypeConverter.convertToDatabaseValue(categoryType));
        }
    }

    /**
     * After the base class's own handling, gives the entity the session held in daoSession, which
     * is null if this DAO was built with the one-argument constructor.
     */
    @Override
    protected final void attachEntity(ThemeMakeupConcrete entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The offset is where this entity's columns begin in the cursor row, which is not 0 when the
     * row also carries other tables' columns; the key is the first of them.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a new entity from one cursor row by passing all 40 columns to the constructor in
     * ordinal order, so the constructor's parameter order must match Properties exactly. Nullable
     * columns are tested with isNull first so that SQL NULL becomes null instead of a number or
     * empty value; NOT NULL columns are read directly.
     */
    @Override
    public ThemeMakeupConcrete readEntity(Cursor cursor, int offset) {
        // For example, with offset 5, makeupId is read from cursor column 5 and categoryType from
        // column 44.
        ThemeMakeupConcrete entity = new ThemeMakeupConcrete( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // makeupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thumbnail
            cursor.getShort(offset + 3) != 0, // isRecommend
            cursor.getLong(offset + 4), // categoryId
            cursor.getInt(offset + 5), // downloadStatus
            cursor.getShort(offset + 6) != 0, // isFavorite
            cursor.getShort(offset + 7) != 0, // isNew
            cursor.getLong(offset + 8), // favoriteTime
            cursor.getLong(offset + 9), // insertOrder
            cursor.getInt(offset + 10), // sort
            cursor.getInt(offset + 11), // hotSort
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // minVersion
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // maxVersion
            cursor.getInt(offset + 14), // updateVersion
            cursor.getShort(offset + 15) != 0, // deleteFlag
            cursor.getShort(offset + 16) != 0, // isSupportReal
            cursor.getShort(offset + 17) != 0, // isTimeLimit
            cursor.getShort(offset + 18) != 0, // isAR
            cursor.getShort(offset + 19) != 0, // isHalfFace
            cursor.getShort(offset + 20) != 0, // isFromArCategory
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // beautySkin
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // faceLift
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // bigEyes
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // chin
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // nose
            cursor.getShort(offset + 26) != 0, // hasMusic
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // tips
            cursor.getInt(offset + 28), // manyFace
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // popPic
            cursor.getInt(offset + 30), // makeupAlpha
            cursor.getInt(offset + 31), // realTimeAlpha
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // cover
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // userRealTimeAlpha
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // adPic
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // adUrl
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // adType
            cursor.getShort(offset + 37) != 0, // downloaded
            cursor.getLong(offset + 38), // downloadTime
            cursor.isNull(offset + 39) ? null : categoryTypeConverter.convertToEntityProperty(cursor.getInt(offset + 39)) // categoryType
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the cursor row, using the same positions
     * and null rules as the constructing readEntity, so the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, ThemeMakeupConcrete entity, int offset) {
        entity.setMakeupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThumbnail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsRecommend(cursor.getShort(offset + 3) != 0);
        entity.setCategoryId(cursor.getLong(offset + 4));
        entity.setDownloadStatus(cursor.getInt(offset + 5));
        entity.setIsFavorite(cursor.getShort(offset + 6) != 0);
        entity.setIsNew(cursor.getShort(offset + 7) != 0);
        entity.setFavoriteTime(cursor.getLong(offset + 8));
        entity.setInsertOrder(cursor.getLong(offset + 9));
        entity.setSort(cursor.getInt(offset + 10));
        entity.setHotSort(cursor.getInt(offset + 11));
        entity.setMinVersion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMaxVersion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdateVersion(cursor.getInt(offset + 14));
        entity.setDeleteFlag(cursor.getShort(offset + 15) != 0);
        entity.setIsSupportReal(cursor.getShort(offset + 16) != 0);
        entity.setIsTimeLimit(cursor.getShort(offset + 17) != 0);
        entity.setIsAR(cursor.getShort(offset + 18) != 0);
        entity.setIsHalfFace(cursor.getShort(offset + 19) != 0);
        entity.setIsFromArCategory(cursor.getShort(offset + 20) != 0);
        entity.setBeautySkin(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setFaceLift(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setBigEyes(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setChin(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setNose(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setHasMusic(cursor.getShort(offset + 26) != 0);
        entity.setTips(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setManyFace(cursor.getInt(offset + 28));
        entity.setPopPic(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setMakeupAlpha(cursor.getInt(offset + 30));
        entity.setRealTimeAlpha(cursor.getInt(offset + 31));
        entity.setCover(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setUserRealTimeAlpha(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setAdPic(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setAdUrl(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setAdType(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setDownloaded(cursor.getShort(offset + 37) != 0);
        entity.setDownloadTime(cursor.getLong(offset + 38));
        // Only a non-NULL column is passed to the converter; NULL sets the category type to null.
        entity.setCategoryType(cursor.isNull(offset + 39) ? null : categoryTypeConverter.convertToEntityProperty(cursor.getInt(offset + 39)));
    }

    /**
     * The key is the caller-supplied text makeupId, not SQLite's rowid, so rowId is ignored and
     * the entity is left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(ThemeMakeupConcrete entity, long rowId) {
        return entity.getMakeupId();
    }

    /**
     * Returns null for a null entity, as well as for an entity whose makeupId has not been set.
     */
    @Override
    public String getKey(ThemeMakeupConcrete entity) {
        if (entity != null) {
            return entity.getMakeupId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
     * entity.
     */
    @Override
    public boolean hasKey(ThemeMakeupConcrete entity) {
        return entity.getMakeupId() != null;
    }

    /**
     * Returning true lets the base class refresh an existing entity in place through
     * readEntity(Cursor, entity, offset).
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
