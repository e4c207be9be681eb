/*
 * Runs the operating-camera round trip against a local MaterialServer serving files from the app
 * cache. setUp writes the bag JSON, the material JSON and a zipped material, then starts the
 * server. The test starts OperatingCameraActivity through ModuleInterface from a bare page
 * activity, waits for the preview and the theme download, and takes a photo. It then opens the
 * save activity from the recorded intent and hands the save result back by hand, since Robolectric
 * records starts and results without delivering them. tearDown releases the screen and cameras
 * before stopping the server.
 */
package com.seldaro.makeupselfie.operating;

import static com.seldaro.makeupselfie.camera.CameraScreenDriver.await;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.renderarch.RenderPipelineTest;
import com.seldaro.localserver.MaterialServer;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.seldaro.makeupcore.bean.H5Param;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupselfie.ModuleInterface;
import com.seldaro.makeupselfie.camera.CameraScreenDriver;
import com.seldaro.makeupselfie.camera.makeupstate.ThemeMakeupSelection;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Operating camera: the web page starts it with an H5 link; its overlay fetches the link's
 * theme bag from the material server replacement, the linked theme downloads and reaches the
 * camera, the shot goes to the save screen, and the page gets RESULT_OK with FILE_PATH and
 * materialId.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = RenderPipelineTest.ShadowRgbaImage.class)
public class OperatingCameraTest {
    /**
     * Started on DEFAULT_PORT in setUp and stopped in tearDown, which JUnit runs even when the
     * test fails, so the port is free for the next test.
     */
    private MaterialServer server;
    private ActivityController<OperatingCameraActivity> controller;

    /**
     * mkdirs creates any missing folders first, and Files.write replaces an existing file.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes one empty-dict configuration.plist per scene, under makeup/default/<scene>/<part
     * native value>/<id>/. With id 601 and EYE_BROW, the two entries differ only in picture versus
     * camera.
     */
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

    /**
     * Runs the main looper in 20 ms steps with real sleeps, so downloads and render threads can
     * progress. Unlike await, it does not move the looper clock forward.
     */
    private static void idleFor(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        // A phone with cameras, mounted storage (the save screen writes there) and permissions.
        CameraScreenDriver.setUpPhone();
        Application app = RuntimeEnvironment.getApplication();
        File root = new File(app.getCacheDir(), "operating-server");
        // down_url below is this resource value plus files/601.zip, the same relative path the zip
        // is written to under root.
        String base = app.getString(R.string.material_server_url);
        // The bag of the H5 link: one category holding two looks.
        write(new File(root, "material/makeup_bag.json"), "{\"code\":0,\"data\":{\"id\":9,\"name_en\":\"Party\","
                + "\"makeups\":[{\"material_id\":\"4001\",\"title_en\":\"Gold\",\"update_version\":1,\"support_real\":1},"
                + "{\"material_id\":\"4002\",\"title_en\":\"Night\",\"update_version\":1,\"support_real\":1}]}}");
        write(new File(root, "material/material.json"), "["
                + "{\"material_id\":601,\"position\":4,\"update_version\":1,\"filter\":80,\"down_url\":\"" + base + "files/601.zip\"}]");
        zip(new File(root, "files/601.zip"), 601, PartPosition.EYE_BROW);
        server = new MaterialServer(root);
        // The server has to be running before the camera screen opens and its overlay asks for the
        // bag.
        server.start(MaterialServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        CameraScreenDriver.tearDownPhone(controller);
        server.stop();
    }

    @Test
    public void pageStartsTheCameraAndGetsThePhotoWithItsTheme() throws Exception {
        H5Param param = new H5Param();
        param.setBagId("9");
        param.setMaterialID("4002");
        param.setTypeName("Party looks");

        // The web page starts the operating camera through the selfie module, for result 1283.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // ModuleInterface is called directly here rather than through SelfieModuleRouter.
        ModuleInterface.starOperatingCamera(page, param, 1283);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1283, started.requestCode);
        controller = Robolectric.buildActivity(OperatingCameraActivity.class, started.intent).setup();
        OperatingCameraActivity activity = controller.get();
        // This screen's fragment is found under CameraFragmentBase's full class name, where the
        // selfie screens use the simple name.
        OperatingCameraFragment fragment = (OperatingCameraFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CameraFragmentBase.class.getName());
        // The title shows the H5Param's type name as given.
        assertEquals("Party looks", ((TextView) activity.findViewById(R.id.operating_camera_title_tv)).getText().toString());

        // The preview opens on the phone's camera.
        await(() -> {
            if (fragment.camera.isPreviewing() && !fragment.camera.isFirstFrameAvailable()) {
                fragment.camera.dispatchFirstFrameCallback();
            }
            return fragment.camera.isCapturable();
        });
        // The bag comes from the server, the linked look downloads and reaches the camera.
        ThemeMakeupSelection theme = OperatingCameraFragment.getMaterialManager(fragment);
        // 25 s allows for the bag fetch and the zip download, far more than await's 8 s, and the
        // loop ends as soon as a makeup is set.
        long end = System.currentTimeMillis() + 25000;
        while (theme.getMakeup() == null && System.currentTimeMillis() < end) {
            idleFor(20);
        }
        assertNotNull("no theme reached the camera", theme.getMakeup());
        assertEquals("4002", theme.getMakeup().getMakeupId());
        RecyclerView list = activity.findViewById(R.id.operating_camera_theme_list_rv);
        // The bag's one category shows as a single list item even though it holds two looks.
        assertEquals(1, list.getAdapter().getItemCount());

        // Take photo: the camera's next frame becomes the photo and the save screen opens on it.
        click(activity.findViewById(R.id.operating_camera_take_photo_ibtn));
        // click has already idled the looper, so the photo request is in place before the frame
        // arrives.
        CameraScreenDriver.frameArrives(fragment);
        CameraScreenDriver.gpuDelivers(fragment);
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult saveStarted = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OperatingCameraSaveActivity.class.getName(), saveStarted.intent.getComponent().getClassName());
        OperatingCameraSaveActivity save =
                Robolectric.buildActivity(OperatingCameraSaveActivity.class, saveStarted.intent).setup().get();
        save.findViewById(R.id.operating_camera_save_iv).performClick();
        // At most 250 rounds of about 20 ms, roughly 5 s of real time, for the save to write its
        // file and finish.
        for (int i = 0; i < 250 && !save.isFinishing(); i++) {
            idleFor(20);
        }
        assertTrue("the save screen did not finish", save.isFinishing());

        // The save screen's answer goes back through the camera screen to the page.
        shadowOf(activity).receiveResult(saveStarted.intent, shadowOf(save).getResultCode(),
                shadowOf(save).getResultIntent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result names the linked look 4002, the same one that reached the camera.
        assertEquals("4002", result.getStringExtra("materialId"));
        File photo = new File(result.getStringExtra("FILE_PATH"));
        assertTrue(photo.isFile());
        // The read must return exactly two bytes, so a shorter file fails here before the bytes
        // are compared.
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(photo)) {
            assertEquals(2, in.read(head));
        }
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
    }
}
