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
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupeditor.state.database.ThemeCategoryRepository;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app opened through one of its links: the start screen's presenter stores the material
 * server's look catalogue, and each look's material request brings that look's materials.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeupSchemeStartupCatalogueTest {
    private final LocationServer location = new LocationServer();
    private MaterialServer material;

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A material archive with an eyebrow plist for the picture scene. */
    private static void zip(File file, long id) throws Exception {
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("makeup/default/picture/4/" + id + "/configuration.plist"));
            zip.write("<plist version=\"1.0\"><dict/></plist>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
    }

    private static String material(String base, long id) {
        return "{\"material_id\":" + id + ",\"position\":4,\"update_version\":1,\"down_url\":\"" + base + "files/" + id + ".zip\"}";
    }

    @After
    public void tearDown() {
        location.stop();
        if (material != null) {
            material.stop();
        }
    }

    @Test
    public void linkStartStoresTheServersCatalogue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = new File(app.getCacheDir(), "material-server");
        String base = app.getString(R.string.material_server_url);
        write(new File(root, "material/makeup_bag.json"), "{\"flag\":\"f1\",\"data\":[{\"id\":18,\"name_en\":\"Daily\",\"makeups\":["
                + "{\"material_id\":\"3501\",\"title_en\":\"Rose\",\"update_version\":1},"
                + "{\"material_id\":\"3502\",\"title_en\":\"Peach\",\"update_version\":1}]}]}");
        write(new File(root, "material/material.json"), "[" + material(base, 551) + "," + material(base, 552) + "]");
        write(new File(root, "material/material/makeup_id/3501.json"), "[" + material(base, 551) + "]");
        write(new File(root, "material/material/makeup_id/3502.json"), "[" + material(base, 552) + "]");
        zip(new File(root, "files/551.zip"), 551);
        zip(new File(root, "files/552.zip"), 552);
        material = new MaterialServer(root);
        material.start(MaterialServer.DEFAULT_PORT);
        location.start(LocationServer.DEFAULT_PORT);

        PackageManager pm = app.getPackageManager();
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("makeupfb://home")).setPackage(app.getPackageName());
        assertEquals(MakeupSchemeStartupActivity.class.getName(), pm.resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(MakeupSchemeStartupActivity.class, link).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        for (int i = 0; i < 600 && !(finished("3501") && finished("3502")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("the catalogue was not stored", ThemeCategoryRepository.findById(18));
        assertEquals(2, ThemeConcreteRepository.loadByCategoryId(18).size());
        assertEquals(DownloadState.FINISH, DownloadStateUtil.getDownloadState(ThemeConcreteRepository.findByKey("3501")));
        assertEquals(DownloadState.FINISH, DownloadStateUtil.getDownloadState(ThemeConcreteRepository.findByKey("3502")));
        // Each look keeps only its own material.
        assertEquals(1, ThemeConcreteRepository.findByKey("3501").getThemeMakeupConcreteConfigList().size());
        assertEquals(551, ThemeConcreteRepository.findByKey("3501").getThemeMakeupConcreteConfigList().get(0).getPartMaterialId());
        assertEquals(552, ThemeConcreteRepository.findByKey("3502").getThemeMakeupConcreteConfigList().get(0).getPartMaterialId());
    }

    private static boolean finished(String makeupId) {
        ThemeMakeupConcrete look = ThemeConcreteRepository.findByKey(makeupId);
        return look != null && DownloadStateUtil.getDownloadState(look) == DownloadState.FINISH;
    }
}
