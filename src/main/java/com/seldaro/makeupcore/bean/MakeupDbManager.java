/*
 * Holds one process-wide greenDAO session over a local SQLite file and wraps it in static helpers
 * for chats, chat files, countries, subjects, share platforms and try-makeup banners, plus plain
 * DAO getters for the other tables. Every helper reaches the database through getDaoSession, which
 * opens it lazily on first use. Opening runs the nested helper's upgrade or downgrade logic, which
 * either rebuilds the schema or hands off to SchemaMigrator. Chat, chat-file, country and
 * share-platform writes are serialized on their own monitors, and the banner helpers use the class
 * monitor. Replace methods hold a lock across their delete and insert and rely on Java monitors
 * being reentrant.
 */
package com.seldaro.makeupcore.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.bean.dao.BannerDao;
import com.seldaro.makeupcore.bean.dao.BrandCategoryDao;
import com.seldaro.makeupcore.bean.dao.BrandDao;
import com.seldaro.makeupcore.bean.dao.ChatDao;
import com.seldaro.makeupcore.bean.dao.ChatFiledDao;
import com.seldaro.makeupcore.bean.dao.CountryDao;
import com.seldaro.makeupcore.bean.dao.CustomMakeupConcreteDao;
import com.seldaro.makeupcore.bean.dao.DaoMaster;
import com.seldaro.makeupcore.bean.dao.DaoSession;
import com.seldaro.makeupcore.bean.dao.EyeBrowDao;
import com.seldaro.makeupcore.bean.dao.MakeupFilterDao;
import com.seldaro.makeupcore.bean.dao.MaterialCourseAdDao;
import com.seldaro.makeupcore.bean.dao.MaterialErrorDao;
import com.seldaro.makeupcore.bean.dao.NativeOnlineBeanDao;
import com.seldaro.makeupcore.bean.dao.ProductColorDao;
import com.seldaro.makeupcore.bean.dao.ProductDao;
import com.seldaro.makeupcore.bean.dao.ProductShapeDao;
import com.seldaro.makeupcore.bean.dao.ProductTypeDao;
import com.seldaro.makeupcore.bean.dao.ProductTypeMixDao;
import com.seldaro.makeupcore.bean.dao.RecentMakeupConcreteDao;
import com.seldaro.makeupcore.bean.dao.SharePlatformBeanDao;
import com.seldaro.makeupcore.bean.dao.SubjectDao;
import com.seldaro.makeupcore.bean.dao.ThemeMakeupCategoryDao;
import com.seldaro.makeupcore.bean.dao.ThemeMakeupConcreteConfigDao;
import com.seldaro.makeupcore.bean.dao.ThemeMakeupConcreteDao;
import com.seldaro.makeupcore.bean.dao.ThemeMakeupMaterialDao;
import com.seldaro.makeupcore.bean.dao.ThemeMakeupWeightDao;
import com.seldaro.makeupcore.bean.dao.TryColorMaterialDao;
import com.seldaro.makeupcore.bean.dao.TryColorMaterialProductDao;
import com.seldaro.makeupcore.bean.dao.TryHomeCategoryBeanDao;
import com.seldaro.makeupcore.bean.dao.TryMakeupBannerDao;
import com.seldaro.makeupcore.util.FileCache;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;

/**
 * 本地数据库
 */
public class MakeupDbManager {

    private static final String DB_NAME = "yuface";
    /**
     * Created once by getDaoSession; volatile so the unlocked null check of the double-checked
     * pattern sees a fully built session.
     */
    private static volatile DaoSession daoSession;


    /**
     * Per-table monitors: chatLock guards chat inserts, replaces and deletes; chatFiledLock guards
     * chat-file inserts, deletes and replaces; countryLock guards country inserts;
     * sharePlatformLock guards share-platform insert, clear and load. Each one only orders callers
     * of that table's methods and never blocks other tables.
     */
    private static final Object chatLock = new Object();
    private static final Object chatFiledLock = new Object();
    private static final Object placeholderLock = new Object();
    private static final Object countryLock = new Object();
    private static final Object spareLock = new Object();
    private static final Object sharePlatformLock = new Object();

    /**
     * Open helper whose upgrade and downgrade hooks decide how much local data survives a schema
     * version change; SQLiteOpenHelper calls them from getWritableDatabase.
     */
    public static class DbOpenHelper extends DaoMaster.UpgradeOpenHelper {
        /**
         * Kept so a downgrade can clear the file caches along with the tables.
         */
        private Context context;

        public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
            this.context = context;
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A downgrade never migrates: every DAO table is dropped, recreated empty, and the
            // file caches are cleared as well.
            DaoMaster.dropAllTables(new StandardDatabase(db), true);
            onCreate(db);
            FileCache.clearAllCaches(context, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Databases older than version 20 are rebuilt from scratch and lose all rows; from
            // version 20 on, the schema is migrated in place.
            if (oldVersion < 20) {
                DaoMaster.dropAllTables(new StandardDatabase(db), true);
                onCreate(db);
            } else {
                // For old versions 20 to 43, the listed tables are dropped by name, and IF EXISTS
                // makes each drop a no-op when the table is absent. Any of them that a current DAO
                // still maps is recreated empty by the migrator below. For example, an upgrade
                // from 30 runs these drops and then the migrator, while an upgrade from 44 or
                // later runs only the migrator.
                if (oldVersion < 44) {
                    dropTable(db, "Miji_Page");
                    dropTable(db, "Miji");
                    dropTable(db, "Miji_Banner");

                    dropTable(db, "User");
                    dropTable(db, "External_Platform_User");

                    dropTable(db, "Try_Makeup_Package");
                    dropTable(db, "Try_Makeup_Effect");
                    dropTable(db, "Try_Makeup_Subject");
                    dropTable(db, "Try_Makeup_Color");
                    dropTable(db, "Banner");

                    dropTable(db, "Miji_Bean");
                    dropTable(db, "Miji_Label");

                    dropTable(db, "Liked_Miji");
                }


                // Runs for every upgrade from version 20 on: creates tables that don't exist yet
                // and adds missing columns to existing ones, keeping their rows.
                SchemaMigrator.createOrUpgradeTables(new StandardDatabase(db));
            }
        }

    }

    /**
     * Forces the database open, and any upgrade to run, now rather than on the first query.
     */
    public static void initDatabase(Context app) {
        getDaoSession();
    }

    /**
     * Double-checked locking: the outer check skips the class monitor once the session exists, and
     * the inner check stops two threads that both saw null from opening the database twice.
     * getWritableDatabase is where onCreate, onUpgrade or onDowngrade run, so the first caller
     * waits for any migration.
     */
    private static DaoSession getDaoSession() {
        if (daoSession == null) {
            synchronized (MakeupDbManager.class) {
                if (daoSession == null) {
                    DbOpenHelper helper = new DbOpenHelper(BaseApplication.getApplication(), DB_NAME, null);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    DaoMaster mDaoMaster = new DaoMaster(db);
                    daoSession = mDaoMaster.createSession();
                }
            }
        }
        return daoSession;
    }

    /**
     * Public entry for dropping a table by name; dropping a table that doesn't exist is not an
     * error.
     */
    public static void dropTable(SQLiteDatabase db, String tableName) {
        dropTableIfExists(db, tableName);
    }

    private static ChatFiledDao getChatFiledDao() {
        return getDaoSession().getChatFiledDao();
    }

    private static ChatDao getChatDao() {
        return getDaoSession().getChatDao();
    }

    private static CountryDao getCountryDao() {
        return getDaoSession().getCountryDao();
    }

    private static SharePlatformBeanDao getSharePlatformBeanDao() {
        return getDaoSession().getSharePlatformBeanDao();
    }
   
    public static NativeOnlineBeanDao getNativeOnlineBeanDao() { return getDaoSession().getNativeOnlineBeanDao(); }

    /**
     * Looks the name up in the requested language, then in English, then falls back to an empty
     * string, so it never returns null. For example, lang "fr" and code "US" with no French row
     * but an English one yields the English name.
     */
    public static String getCountryName(String lang, String code) {
        Country country = findCountry(lang, code);
        if (country == null) {
            country = findCountry("en", code);
        }
        if (country == null) {
            return "";
        }
        return country.getName();
    }

    /**
     * A limit of -1 means no limit, and any other value caps the rows returned; rows come back in
     * ascending sort order.
     */
    public static List<Subject> loadSubjects(int limit) {
        Query<Subject> q;
        if (limit == -1) {
            q = getSubjectDao().queryBuilder().orderAsc(SubjectDao.Properties.sort).build();
        } else {
            q = getSubjectDao().queryBuilder().orderAsc(SubjectDao.Properties.sort).limit(limit).build();
        }
        return q.list();
    }

    /**
     * Returns null, not an empty list, when the key is null or empty. isUid chooses whether the
     * key is matched against the uid column or the token column; results are ordered by id
     * ascending.
     */
    public static List<ChatFiled> loadChatFiledsByKey(String key, boolean isUid) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Property p;
        if (isUid) {
            p = ChatFiledDao.Properties.uid;
        } else {
            p = ChatFiledDao.Properties.token;
        }
        Query<ChatFiled> q = getChatFiledDao().queryBuilder().where(
                p.eq(key)
        ).orderAsc(ChatFiledDao.Properties.id).build();
        return q.list();
    }

    /**
     * Same lookup as loadChatFiledsByKey, narrowed further to rows whose uploadState equals type.
     */
    public static List<ChatFiled> loadChatFiledsByKeyAndType(String key, boolean isUid, int type) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Property p;
        if (isUid) {
            p = ChatFiledDao.Properties.uid;
        } else {
            p = ChatFiledDao.Properties.token;
        }
        Query<ChatFiled> q = getChatFiledDao().queryBuilder().where(
                p.eq(key),
                ChatFiledDao.Properties.uploadState.eq(type)
        ).orderAsc(ChatFiledDao.Properties.id).build();
        return q.list();
    }

    /**
     * IF EXISTS lets the upgrade path drop tables that may never have been created.
     */
    private static void dropTableIfExists(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE  IF EXISTS  '" + tableName + "'");
    }

    public static void insertChat(com.seldaro.makeupcore.bean.Chat chat) {
        synchronized (chatLock) {
            getChatDao().insert(chat);
        }
    }

    public static void insertChatFiled(com.seldaro.makeupcore.bean.ChatFiled chatFiled) {
        synchronized (chatFiledLock) {
            getChatFiledDao().insert(chatFiled);
        }
    }

    /**
     * A null or empty path is ignored. executeDeleteWithoutDetachingEntities removes the rows with
     * one SQL DELETE but leaves any already loaded ChatFiled objects in the DAO's identity scope.
     */
    public static void deleteChatFiledsByImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        synchronized (chatFiledLock) {
            DeleteQuery<ChatFiled> filedDeleteQuery = getChatFiledDao().queryBuilder().where(
                    ChatFiledDao.Properties.imagePath.eq(path)
            ).buildDelete();
            filedDeleteQuery.executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * All rows go in as one transaction through insertInTx.
     */
    public static void insertSharePlatforms(List<com.seldaro.makeupcore.bean.SharePlatformBean> list) {
        synchronized (sharePlatformLock) {
            getSharePlatformBeanDao().insertInTx(list);
        }
    }
    
    public static void clearSharePlatforms() {
        synchronized (sharePlatformLock) {
            getSharePlatformBeanDao().deleteAll();
        }
    }

    /**
     * Reads take the same lock, so a load waits for a running clear or insert to finish instead of
     * overlapping it.
     */
    public static List<SharePlatformBean> loadSharePlatforms() {
        synchronized (sharePlatformLock) {
            Query<com.seldaro.makeupcore.bean.SharePlatformBean> q = getSharePlatformBeanDao().queryBuilder().build();
            return q.list();
        }
    }

    /**
     * Holds chatFiledLock across both steps so no other chat-file writer runs between the delete
     * and the insert; the nested methods take the same monitor again, which Java allows. A row
     * with an empty image path deletes nothing and is simply inserted.
     */
    public static void replaceChatFiled(com.seldaro.makeupcore.bean.ChatFiled filed) {
        synchronized (chatFiledLock) {
            deleteChatFiledsByImagePath(filed.getImagePath());
            insertChatFiled(filed);
        }
    }

    /**
     * Inserts in one transaction without removing existing rows, so repeated calls add more rows;
     * lookups through findCountry return only the first match.
     */
    public static void insertCountries(List<com.seldaro.makeupcore.bean.Country> list) {
        synchronized (countryLock) {
            getCountryDao().insertInTx(list);
        }

    }

    /**
     * Deletes every chat for uid and then inserts the list, holding chatLock throughout;
     * deleteChats takes the same monitor again.
     */
    public static void replaceChats(List<com.seldaro.makeupcore.bean.Chat> list, String uid) {
        synchronized (chatLock) {
            deleteChats(uid);
            getChatDao().insertInTx(list);
        }
    }
    
    /**
     * Returns the first row matching both language and code, or null when there is none.
     */
    private static Country findCountry(String lang, String code) {
        Query<Country> q = getCountryDao().queryBuilder().where(
                CountryDao.Properties.lang.eq(lang),
                CountryDao.Properties.code.eq(code)
        ).limit(1).build();
        List<Country> list = q.list();

        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    public static ThemeMakeupCategoryDao getThemeMakeupCategoryDao() {
        return getDaoSession().getThemeMakeupCategoryDao();
    }

    /**
     * Chats for uid, highest id first.
     */
    public static List<Chat> loadChats(String uid) {
        return getChatDao().queryBuilder().where(
                ChatDao.Properties.uidProperty.eq(uid)
        ).orderDesc(ChatDao.Properties.idProperty).build().list();
    }

    public static ThemeMakeupConcreteDao getThemeMakeupConcreteDao() {
        return getDaoSession().getThemeMakeupConcreteDao();
    }

    /**
     * Bulk SQL delete; Chat objects already loaded stay in the identity scope.
     */
    public static void deleteChats(String uid) {
        synchronized (chatLock) {
            DeleteQuery<Chat> q = getChatDao().queryBuilder().where(
                    ChatDao.Properties.uidProperty.eq(uid)
            ).buildDelete();
            q.executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * The table is cleared first, so a null or empty list leaves it empty.
     */
    public static void replaceSubjects(List<com.seldaro.makeupcore.bean.Subject> arraySubjects) {
        getSubjectDao().deleteAll();
        if (arraySubjects != null && !arraySubjects.isEmpty()) {
            getSubjectDao().insertInTx(arraySubjects);
        }
    }

    public static ThemeMakeupConcreteConfigDao getThemeMakeupConcreteConfigDao() {
        return getDaoSession().getThemeMakeupConcreteConfigDao();
    }

    /**
     * Falls back to the full English list when no row exists for lang; hasCountry adds one COUNT
     * query.
     */
    public static List<com.seldaro.makeupcore.bean.Country> loadCountries(String lang) {
        Query<Country> q;
        if (hasCountry(lang)) {
            q = getCountryDao().queryBuilder().where(
                    CountryDao.Properties.lang.eq(lang)
            ).build();
        } else {
            q = getCountryDao().queryBuilder().where(
                    CountryDao.Properties.lang.eq("en")
            ).build();
        }
        return q.list();
    }

    /**
     * A null or empty list is a no-op. Uses the class monitor, the same one getDaoSession holds
     * while creating the session.
     */
    public static void insertTryMakeupBanners(List<TryMakeupBanner> list) {
        synchronized (MakeupDbManager.class) {
            if (list != null && !list.isEmpty()) {
                getTryMakeupBannerDao().insertInTx(list);
            }
        }
    }

    public static ThemeMakeupMaterialDao getThemeMakeupMaterialDao() {
        return getDaoSession().getThemeMakeupMaterialDao();
    }

    /**
     * The clear and the insert both run under the class monitor, which each of them takes again,
     * so other banner helpers never run between the two steps.
     */
    public static void replaceTryMakeupBanners(List<TryMakeupBanner> banners) {
        synchronized (MakeupDbManager.class) {
            clearTryMakeupBanners();
            insertTryMakeupBanners(banners);
        }
    }

    /**
     * True when at least one country row exists for lang.
     */
    public static boolean hasCountry(String lang) {
        return getCountryDao().queryBuilder().where(
                CountryDao.Properties.lang.eq(lang)
        ).count() > 0;
    }

    public static MaterialCourseAdDao getMaterialCourseAdDao() {
        return getDaoSession().getMaterialCourseAdDao();
    }

    public static ThemeMakeupWeightDao getThemeMakeupWeightDao() {
        return getDaoSession().getThemeMakeupWeightDao();
    }

    public static ProductDao getProductDao() {
        return getDaoSession().getProductDao();
    }

    public static BrandCategoryDao getBrandCategoryDao() {
        return getDaoSession().getBrandCategoryDao();
    }

    public static BrandDao getBrandDao() {
        return getDaoSession().getBrandDao();
    }

    public static TryColorMaterialDao getTryColorMaterialDao() {
        return getDaoSession().getTryColorMaterialDao();
    }

    public static TryColorMaterialProductDao getTryColorMaterialProductDao() {
        return getDaoSession().getTryColorMaterialProductDao();
    }

    public static ProductColorDao getProductColorDao() {
        return getDaoSession().getProductColorDao();
    }

    public static ProductShapeDao getProductShapeDao() {
        return getDaoSession().getProductShapeDao();
    }

    public static EyeBrowDao getEyeBrowDao() {
        return getDaoSession().getEyeBrowDao();
    }

    public static TryMakeupBannerDao getTryMakeupBannerDao() {
        return getDaoSession().getTryMakeupBannerDao();
    }

    public static ProductTypeDao getProductTypeDao() {
        return getDaoSession().getProductTypeDao();
    }

    public static ProductTypeMixDao getProductTypeMixDao() {
        return getDaoSession().getProductTypeMixDao();
    }

    public static TryHomeCategoryBeanDao getTryHomeCategoryBeanDao() {
        return getDaoSession().getTryHomeCategoryBeanDao();
    }

    public static SubjectDao getSubjectDao() {
        return getDaoSession().getSubjectDao();
    }

    public static MakeupFilterDao getMakeupFilterDao() {
        return getDaoSession().getMakeupFilterDao();
    }

    public static MaterialErrorDao getMaterialErrorDao() {
        return getDaoSession().getMaterialErrorDao();
    }
    
    public static CustomMakeupConcreteDao getCustomMakeupConcreteDao() {
        return getDaoSession().getCustomMakeupConcreteDao();
    }

    public static RecentMakeupConcreteDao getRecentMakeupConcreteDao() {
        return getDaoSession().getRecentMakeupConcreteDao();
    }

    public static BannerDao getBannerDao() {
        return getDaoSession().getBannerDao();
    }

    /**
     * Ordered by the Sort column, ascending.
     */
    public static List<TryMakeupBanner> loadTryMakeupBanners() {
        synchronized (MakeupDbManager.class) {
            Query<TryMakeupBanner> q = getTryMakeupBannerDao().queryBuilder().orderAsc(TryMakeupBannerDao.Properties.Sort).build();
            return q.list();
        }
    }

    public static void clearTryMakeupBanners() {
        synchronized (MakeupDbManager.class) {
            getTryMakeupBannerDao().deleteAll();
        }
    }
}
