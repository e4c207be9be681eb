/*
 * Ties the whole schema together. The static createAllTables and dropAllTables walk every DAO's
 * createTable or dropTable. The constructor registers the same DAO classes so the base class can
 * hold a DaoConfig for each, and createSession or newSession hands those configs to a new
 * DaoSession over the same database. SCHEMA_VERSION is shared by the base class and by
 * UpgradeOpenHelper, so the master and the open helper agree on the schema version. Adding or
 * removing an entity means changing all three lists in step, or its table will be missing or its
 * DAO will have no config.
 */
package com.seldaro.makeupcore.bean.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's greenDAO schema: knows every DAO class, creates and drops all tables and
 * opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * UpgradeOpenHelper passes this value to the platform SQLiteOpenHelper. When a database stored
     * with a lower version is opened, the upgrade path runs instead of onCreate, so any change to
     * a table's columns needs this number raised.
     */
    public static final int SCHEMA_VERSION = 44;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE. If one fails, for example on an existing table with
        // ifNotExists false, the exception stops the loop at that table. The earlier tables stay
        // created unless the caller runs this inside a transaction.
        AccountUserDao.createTable(db, ifNotExists);
        BannerDao.createTable(db, ifNotExists);
        BrandDao.createTable(db, ifNotExists);
        BrandCategoryDao.createTable(db, ifNotExists);
        ChatDao.createTable(db, ifNotExists);
        ChatFiledDao.createTable(db, ifNotExists);
        CountryDao.createTable(db, ifNotExists);
        CustomMakeupConcreteDao.createTable(db, ifNotExists);
        EyeBrowDao.createTable(db, ifNotExists);
        FacialFeaturePartDao.createTable(db, ifNotExists);
        FacialFeaturePartConfigDao.createTable(db, ifNotExists);
        FacialPartScoreDao.createTable(db, ifNotExists);
        MakeupFilterDao.createTable(db, ifNotExists);
        MaterialCourseAdDao.createTable(db, ifNotExists);
        MaterialErrorDao.createTable(db, ifNotExists);
        NativeOnlineBeanDao.createTable(db, ifNotExists);
        PlatformInformationDao.createTable(db, ifNotExists);
        ProductDao.createTable(db, ifNotExists);
        ProductColorDao.createTable(db, ifNotExists);
        ProductShapeDao.createTable(db, ifNotExists);
        ProductTypeDao.createTable(db, ifNotExists);
        ProductTypeMixDao.createTable(db, ifNotExists);
        RecentMakeupConcreteDao.createTable(db, ifNotExists);
        ShadeBeanDao.createTable(db, ifNotExists);
        SharePlatformBeanDao.createTable(db, ifNotExists);
        SubjectDao.createTable(db, ifNotExists);
        ThemeMakeupCategoryDao.createTable(db, ifNotExists);
        ThemeMakeupConcreteDao.createTable(db, ifNotExists);
        ThemeMakeupConcreteConfigDao.createTable(db, ifNotExists);
        ThemeMakeupMaterialDao.createTable(db, ifNotExists);
        ThemeMakeupWeightDao.createTable(db, ifNotExists);
        ToolColorShapeDao.createTable(db, ifNotExists);
        ToolColorShapeEyebrowDao.createTable(db, ifNotExists);
        TryColorMaterialDao.createTable(db, ifNotExists);
        TryColorMaterialProductDao.createTable(db, ifNotExists);
        TryHomeCategoryBeanDao.createTable(db, ifNotExists);
        TryMakeupBannerDao.createTable(db, ifNotExists);
        UploadPicBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an error and skips every
        // drop after it.
        AccountUserDao.dropTable(db, ifExists);
        BannerDao.dropTable(db, ifExists);
        BrandDao.dropTable(db, ifExists);
        BrandCategoryDao.dropTable(db, ifExists);
        ChatDao.dropTable(db, ifExists);
        ChatFiledDao.dropTable(db, ifExists);
        CountryDao.dropTable(db, ifExists);
        CustomMakeupConcreteDao.dropTable(db, ifExists);
        EyeBrowDao.dropTable(db, ifExists);
        FacialFeaturePartDao.dropTable(db, ifExists);
        FacialFeaturePartConfigDao.dropTable(db, ifExists);
        FacialPartScoreDao.dropTable(db, ifExists);
        MakeupFilterDao.dropTable(db, ifExists);
        MaterialCourseAdDao.dropTable(db, ifExists);
        MaterialErrorDao.dropTable(db, ifExists);
        NativeOnlineBeanDao.dropTable(db, ifExists);
        PlatformInformationDao.dropTable(db, ifExists);
        ProductDao.dropTable(db, ifExists);
        ProductColorDao.dropTable(db, ifExists);
        ProductShapeDao.dropTable(db, ifExists);
        ProductTypeDao.dropTable(db, ifExists);
        ProductTypeMixDao.dropTable(db, ifExists);
        RecentMakeupConcreteDao.dropTable(db, ifExists);
        ShadeBeanDao.dropTable(db, ifExists);
        SharePlatformBeanDao.dropTable(db, ifExists);
        SubjectDao.dropTable(db, ifExists);
        ThemeMakeupCategoryDao.dropTable(db, ifExists);
        ThemeMakeupConcreteDao.dropTable(db, ifExists);
        ThemeMakeupConcreteConfigDao.dropTable(db, ifExists);
        ThemeMakeupMaterialDao.dropTable(db, ifExists);
        ThemeMakeupWeightDao.dropTable(db, ifExists);
        ToolColorShapeDao.dropTable(db, ifExists);
        ToolColorShapeEyebrowDao.dropTable(db, ifExists);
        TryColorMaterialDao.dropTable(db, ifExists);
        TryColorMaterialProductDao.dropTable(db, ifExists);
        TryHomeCategoryBeanDao.dropTable(db, ifExists);
        TryMakeupBannerDao.dropTable(db, ifExists);
        UploadPicBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface, so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base constructor keeps db and the version. Each registerDaoClass call then adds a
        // DaoConfig for that class to daoConfigMap, which every session here is built from. Only
        // classes registered here get a config.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountUserDao.class);
        registerDaoClass(BannerDao.class);
        registerDaoClass(BrandDao.class);
        registerDaoClass(BrandCategoryDao.class);
        registerDaoClass(ChatDao.class);
        registerDaoClass(ChatFiledDao.class);
        registerDaoClass(CountryDao.class);
        registerDaoClass(CustomMakeupConcreteDao.class);
        registerDaoClass(EyeBrowDao.class);
        registerDaoClass(FacialFeaturePartDao.class);
        registerDaoClass(FacialFeaturePartConfigDao.class);
        registerDaoClass(FacialPartScoreDao.class);
        registerDaoClass(MakeupFilterDao.class);
        registerDaoClass(MaterialCourseAdDao.class);
        registerDaoClass(MaterialErrorDao.class);
        registerDaoClass(NativeOnlineBeanDao.class);
        registerDaoClass(PlatformInformationDao.class);
        registerDaoClass(ProductDao.class);
        registerDaoClass(ProductColorDao.class);
        registerDaoClass(ProductShapeDao.class);
        registerDaoClass(ProductTypeDao.class);
        registerDaoClass(ProductTypeMixDao.class);
        registerDaoClass(RecentMakeupConcreteDao.class);
        registerDaoClass(ShadeBeanDao.class);
        registerDaoClass(SharePlatformBeanDao.class);
        registerDaoClass(SubjectDao.class);
        registerDaoClass(ThemeMakeupCategoryDao.class);
        registerDaoClass(ThemeMakeupConcreteDao.class);
        registerDaoClass(ThemeMakeupConcreteConfigDao.class);
        registerDaoClass(ThemeMakeupMaterialDao.class);
        registerDaoClass(ThemeMakeupWeightDao.class);
        registerDaoClass(ToolColorShapeDao.class);
        registerDaoClass(ToolColorShapeEyebrowDao.class);
        registerDaoClass(TryColorMaterialDao.class);
        registerDaoClass(TryColorMaterialProductDao.class);
        registerDaoClass(TryHomeCategoryBeanDao.class);
        registerDaoClass(TryMakeupBannerDao.class);
        registerDaoClass(UploadPicBeanDao.class);
    }

    public DaoSession createSession() {
        // The Session identity scope caches entities by key for the life of the session. Loading
        // the same row twice in one session therefore returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession() {
        // Delegates so that both no-argument entry points give the same Session-scoped session.
        return createSession();
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope. IdentityScopeType.None skips the cache, so every load
        // builds a new object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables on a new database; subclasses decide what an upgrade does.
     */
    public static abstract class UpgradeOpenHelper extends DatabaseOpenHelper {
        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Opens the named database at SCHEMA_VERSION through greenDAO's DatabaseOpenHelper,
            // which passes the database to onCreate as the Database interface.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // This is called only for a database whose stored version is 0, that is, a new one.
            // ifNotExists is false, so a table that already exists raises an error rather than
            // being kept as it is.
            createAllTables(db, false);
        }
    }
}
