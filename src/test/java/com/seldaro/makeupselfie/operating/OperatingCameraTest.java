package com.seldaro.makeupselfie.operating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.localserver.MaterialServer;
import com.seldaro.makeupcore.bean.H5Param;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupselfie.save.SaveSession;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Job 5, operating camera, for the parts that are in the build: the overlay of the operating
 * screen fetches the H5 link's theme bag from the material server replacement and picks the
 * linked theme once it has downloaded; the save screen then returns RESULT_OK with FILE_PATH and
 * materialId.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OperatingCameraTest {
    private MaterialServer server;

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static void zip(File file, long id, PartPosition part) throws Exception {
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String scene : new String[]{"picture", "camera"}) {
                zip.putNextEntry(new ZipEntry("makeup/default/" + scene + "/" + part.getNativeValue() + "/" + id + "/configuration.plist"));
                zip.write("<plist version=\"1.0\"><dict/></plist>".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
    }

    private static void idleFor(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The save screen writes to the app's external files, which the phone has mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        File root = new File(app.getCacheDir(), "operating-server");
        String base = app.getString(R.string.material_server_url);
        // The bag of the H5 link: one category holding two looks.
        write(new File(root, "material/makeup_bag.json"), "{\"code\":0,\"data\":{\"id\":9,\"name_en\":\"Party\","
                + "\"makeups\":[{\"material_id\":\"4001\",\"title_en\":\"Gold\",\"update_version\":1,\"support_real\":1},"
                + "{\"material_id\":\"4002\",\"title_en\":\"Night\",\"update_version\":1,\"support_real\":1}]}}");
        write(new File(root, "material/material.json"), "["
                + "{\"material_id\":601,\"position\":4,\"update_version\":1,\"filter\":80,\"down_url\":\"" + base + "files/601.zip\"}]");
        zip(new File(root, "files/601.zip"), 601, PartPosition.EYE_BROW);
        server = new MaterialServer(root);
        server.start(MaterialServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void themeBagIsFetchedAndTheSaveReturnsThePhoto() throws Exception {
        H5Param param = new H5Param();
        param.setBagId("9");
        param.setMaterialID("4002");
        param.setTypeName("Party looks");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OperatingBusinessFragment overlay = OperatingBusinessFragment.newInstance(param);
        final ThemeMakeupConcrete[] picked = new ThemeMakeupConcrete[1];
        overlay.setListener(new OperatingBusinessFragment.OperatingBusinessListener() {
            @Override
            public void onSwitchCamera() {
            }

            @Override
            public void onTakePhoto() {
            }

            @Override
            public void onThemeSelected(ThemeMakeupConcrete concrete) {
                picked[0] = concrete;
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, overlay).commitNow();
        assertEquals("Party looks", ((TextView) host.findViewById(R.id.operating_camera_title_tv)).getText().toString());

        // The bag comes from the server, the linked look downloads and is then picked.
        for (int i = 0; i < 500 && picked[0] == null; i++) {
            idleFor(20);
        }
        assertNotNull("no theme was picked from the bag", picked[0]);
        assertEquals("4002", picked[0].getMakeupId());
        RecyclerView list = host.findViewById(R.id.operating_camera_theme_list_rv);
        assertEquals(1, list.getAdapter().getItemCount());

        // The shot taken with that theme goes to the save screen, as the camera screen hands it on.
        Bitmap shot = Bitmap.createBitmap(12, 16, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(180, 90, 120));
        SaveSession.BitmapPair pair = new SaveSession.BitmapPair();
        pair.setOriginal(shot);
        SaveSession.getInstance().setBitmaps(pair);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperatingCameraSaveActivity.class);
        intent.putExtra("materialId", picked[0].getMakeupId());
        OperatingCameraSaveActivity save = Robolectric.buildActivity(OperatingCameraSaveActivity.class, intent).setup().get();
        save.findViewById(R.id.operating_camera_save_iv).performClick();
        for (int i = 0; i < 250 && !save.isFinishing(); i++) {
            idleFor(20);
        }

        assertTrue("the save screen did not finish", save.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        Intent result = shadowOf(save).getResultIntent();
        assertEquals("4002", result.getStringExtra("materialId"));
        File photo = new File(result.getStringExtra("FILE_PATH"));
        assertTrue(photo.isFile());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(photo)) {
            assertEquals(2, in.read(head));
        }
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
    }
}
