/*
 * Starts the link-handling start screen with local material and location servers running, then
 * checks what the start flow stores. The test accepts the first dialog and polls the main looper
 * until looks 3501 and 3502 both reach FINISH. It then checks category 18, its two looks and each
 * look's own material ids. Both servers are fields so that tearDown can stop them whatever the
 * test did.
 */
package com.seldaro.makeup.startup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.seldaro.localserver.LocationServer;
import com.seldaro.localserver.MaterialServer;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupeditor.state.database.ThemeCategoryRepository;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app opened through one of its links: the start screen's presenter stores the material
 * server's look catalogue, and each look's material request brings that look's materials.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeupSchemeStartupCatalogueTest {
    /**
     * Created with the test instance, so it is never null in tearDown. The material server is only
     * created inside the test.
     */
    private final LocationServer location = new LocationServer();
    private MaterialServer material;

    @After
    public void tearDown() {
        location.stop();
        // material is still null when the test fails before assigning it, and then there is
        // nothing to stop.
        if (material != null) {
            material.stop();
        }
    }

    @Test
    public void linkStartStoresTheServersCatalogue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server answers from the data folder that ships beside it.
        material = new MaterialServer(new File(MaterialServer.DATA));
        material.start(MaterialServer.DEFAULT_PORT);
        location.start(LocationServer.DEFAULT_PORT);

        PackageManager pm = app.getPackageManager();
        // Grants every permission the package's manifest requests before the activity starts, so
        // this flow never needs the permission dialog that the share test goes through.
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("makeupfb://home")).setPackage(app.getPackageName());
        assertEquals(MakeupSchemeStartupActivity.class.getName(), pm.resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(MakeupSchemeStartupActivity.class, link).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Downloads finish off the main thread, so each round sleeps 25 ms to let them progress
        // and idles to run what they posted. There are at most 600 rounds, about 15 s of sleep. A
        // timeout does not throw here; the assertions below report what is missing.
        for (int i = 0; i < 600 && !(finished("3501") && finished("3502")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Category 18 and look keys 3501 and 3502 are the ids the server's data folder provides.
        assertNotNull("the catalogue was not stored", ThemeCategoryRepository.findById(18));
        assertEquals(2, ThemeConcreteRepository.loadByCategoryId(18).size());
        assertEquals(DownloadState.FINISH, DownloadStateUtil.getDownloadState(ThemeConcreteRepository.findByKey("3501")));
        assertEquals(DownloadState.FINISH, DownloadStateUtil.getDownloadState(ThemeConcreteRepository.findByKey("3502")));
        // Each look keeps only its own materials.
        assertEquals(Arrays.asList(551L, 552L), materialIds("3501"));
        assertEquals(Arrays.asList(553L, 554L), materialIds("3502"));
    }

    /**
     * Collects the part material id of every config of a stored look and sorts them, so the
     * comparison ignores storage order. For example, configs 552 then 551 give [551, 552]. The
     * look must be stored, because findByKey's result is dereferenced directly.
     */
    private static List<Long> materialIds(String makeupId) {
        List<Long> ids = new ArrayList<>();
        for (ThemeMakeupConcreteConfig config : ThemeConcreteRepository.findByKey(makeupId).getThemeMakeupConcreteConfigList()) {
            ids.add(config.getPartMaterialId());
        }
        Collections.sort(ids);
        return ids;
    }

    /**
     * Null-safe, so the poll can run before the look has been stored at all.
     */
    private static boolean finished(String makeupId) {
        ThemeMakeupConcrete look = ThemeConcreteRepository.findByKey(makeupId);
        return look != null && DownloadStateUtil.getDownloadState(look) == DownloadState.FINISH;
    }
}
