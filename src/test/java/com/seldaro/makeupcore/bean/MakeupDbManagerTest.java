/*
 * Checks MakeupDbManager's data layer against a Robolectric SQLite database. The first test stores
 * and looks up countries, share platforms, chats and a theme-makeup row. The second checks that
 * the open helper upgrades an older schema. The third checks that a product row filled by syncData
 * keeps its color fields through a save and reload. The first and third tests call initDatabase
 * before touching any DAO. The upgrade test opens its own helper on a separate file, so it leaves
 * the shared database alone.
 */
package com.seldaro.makeupcore.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.bean.dao.DaoMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MakeupDbManagerTest {

    @Test
    public void storesAndReadsCountriesPlatformsChatsAndMaterials() {
        // The static DAO accessors need this to have run first.
        MakeupDbManager.initDatabase(RuntimeEnvironment.getApplication());

        // A null id lets the database assign the key. Both rows share code FR, so the lookup has
        // to pick by language.
        MakeupDbManager.insertCountries(Arrays.asList(
                new Country(null, "en", "FR", "France"),
                new Country(null, "fr", "FR", "La France")));
        assertEquals("La France", MakeupDbManager.getCountryName("fr", "FR"));
        // No Japanese names stored: the English one is used.
        assertEquals("France", MakeupDbManager.getCountryName("ja", "FR"));
        // An unknown code gives an empty string rather than null.
        assertEquals("", MakeupDbManager.getCountryName("en", "XX"));

        MakeupDbManager.insertSharePlatforms(Arrays.asList(new SharePlatformBean("instagram", "text", 1, "US")));
        List<SharePlatformBean> platforms = MakeupDbManager.loadSharePlatforms();
        assertEquals(1, platforms.size());
        assertEquals("instagram", platforms.get(0).getPlat());

        // The rows are replaced for user u1 only, and the u2 row is dropped from u1's load.
        MakeupDbManager.replaceChats(Arrays.asList(
                new Chat(1L, "u1", "hello", 10L, true, 2, false),
                new Chat(2L, "u1", "again", 20L, true, 1, false),
                new Chat(3L, "u2", "other", 30L, false, 2, false)), "u1");
        List<Chat> chats = MakeupDbManager.loadChats("u1");
        assertEquals(2, chats.size());
        // Pins the order loadChats returns: "again" comes before "hello".
        assertEquals("again", chats.get(0).getContent());

        ThemeMakeupConcrete concrete = new ThemeMakeupConcrete();
        concrete.setMakeupId("m1");
        concrete.setName("Rose");
        concrete.setCategoryId(7L);
        concrete.setCategoryType(ThemeMakeupCategory.Type.NORMAL);
        // insertOrReplace keys on the makeup id "m1", so a row with that id is overwritten rather
        // than rejected.
        MakeupDbManager.getThemeMakeupConcreteDao().insertOrReplace(concrete);
        ThemeMakeupConcrete loaded = MakeupDbManager.getThemeMakeupConcreteDao().load("m1");
        assertEquals("Rose", loaded.getName());
        assertEquals(7L, loaded.getCategoryId());
        // The enum category type round-trips through its column.
        assertEquals(ThemeMakeupCategory.Type.NORMAL, loaded.getCategoryType());
    }

    @Test
    public void upgradeAddsMissingTablesAndColumns() {
        Application app = RuntimeEnvironment.getApplication();
        // A database from an older version: schema 43 with a COUNTRY table that lacks NAME.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("upgrade.db"), null);
        old.execSQL("CREATE TABLE \"COUNTRY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"LANG\" TEXT, \"CODE\" TEXT)");
        old.execSQL("INSERT INTO COUNTRY (LANG, CODE) VALUES ('en', 'DE')");
        // Version 43 makes the helper treat the file as old and run its upgrade up to
        // SCHEMA_VERSION.
        old.setVersion(43);
        old.close();

        MakeupDbManager.DbOpenHelper helper = new MakeupDbManager.DbOpenHelper(app, "upgrade.db", null);
        // Opening for writing is what triggers the upgrade.
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        // Selecting NAME fails unless the upgrade added that column. The DE row still being there
        // shows the table was altered, not dropped.
        try (Cursor cursor = db.rawQuery("SELECT LANG, CODE, NAME FROM COUNTRY", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("DE", cursor.getString(1));
        }
        // Tables the old version did not have are created.
        try (Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name='THEME_MAKEUP_CONCRETE'", null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
        helper.close();
    }

    @Test
    public void syncedProductRowKeepsTheSourceColorUuid() {
        MakeupDbManager.initDatabase(RuntimeEnvironment.getApplication());
        TryColorMaterialProduct source = new TryColorMaterialProduct();
        source.setColor_id("12");
        source.setColor_uuid("c-uuid-34");
        TryColorMaterialProduct row = new TryColorMaterialProduct();
        // syncData copies the source's fields, including both color fields, into the new row.
        row.syncData(source);
        long id = MakeupDbManager.getTryColorMaterialProductDao().insert(row);
        // detachAll empties greenDAO's identity scope, so the load below reads the stored row
        // instead of returning the cached object.
        MakeupDbManager.getTryColorMaterialProductDao().detachAll();
        TryColorMaterialProduct loaded = MakeupDbManager.getTryColorMaterialProductDao().load(id);
        assertEquals("c-uuid-34", loaded.getColor_uuid());
        assertEquals("12", loaded.getColor_id());
    }
}
