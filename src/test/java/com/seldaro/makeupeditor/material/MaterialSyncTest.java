/*
 * Runs the catalogue sync and a look download end to end against a local MaterialServer, which
 * serves JSON answers and zip archives from a cache folder. setUp writes the server's files and
 * starts it, and tearDown stops it. The test first feeds the makeup bags answer to
 * ThemeMakeupCategorySyncer and checks the stored category and look. It then runs
 * MakeupDownloadTask and checks the download states, the stored config list and the unpacked
 * plists. Both steps finish on other threads, so each one waits on a CountDownLatch with a timeout
 * before asserting.
 */
package com.seldaro.makeupeditor.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.localserver.MaterialServer;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupeditor.configuration.MaterialStorage;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.material.download.MakeupDownloadTask;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategoryApi;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategorySyncer;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategoryWrapperBean;
import com.seldaro.makeupeditor.state.database.ThemeCategoryRepository;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;
import com.seldaro.makeupeditor.state.database.ThemeMaterialRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Material sync and download, against the material server replacement: the look catalogue
 * is written into the database, then downloading a look fetches its material list and the
 * material archives, which unpack into the material storage, with progress reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MaterialSyncTest {
    private MaterialServer server;

    /**
     * Writes the text as UTF-8, making any missing parent folders first because Files.write does
     * not create them.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A material archive as the server ships it: the plists under makeup/default/<scene>/<part>/<id>/. */
    private static void zip(File file, long id, PartPosition part) throws Exception {
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream, and closing is what writes the zip's central
        // directory; without it the archive could not be read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Each archive carries the same empty plist for both the picture and camera scenes,
            // but the test only checks the picture copy.
            for (String scene : new String[]{"picture", "camera"}) {
                zip.putNextEntry(new ZipEntry("makeup/default/" + scene + "/" + part.getNativeValue() + "/" + id + "/configuration.plist"));
                zip.write("<plist version=\"1.0\"><dict/></plist>".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = new File(app.getCacheDir(), "material-server");
        // The base URL comes from the app's material server setting, so the down_url links built
        // from it point at the archives written under root.
        String base = app.getString(com.selfiecameraforgirl.magicmakeupforbeauty21.R.string.material_server_url);
        // The bags answer holds one category (id 8) with one look whose material_id is the string
        // 3101, which is later used as the look's key.
        write(new File(root, "material/makeup_bag.json"), "{\"flag\":\"f1\",\"data\":[{\"id\":8,\"name_en\":\"Daily\","
                + "\"makeups\":[{\"material_id\":\"3101\",\"title_en\":\"Rose\",\"update_version\":1}]}]}");
        // The material list names two materials, 511 and 512, each with an archive link; these
        // become the look's two configs.
        write(new File(root, "material/material.json"), "["
                + "{\"material_id\":511,\"position\":4,\"update_version\":1,\"filter\":80,\"down_url\":\"" + base + "files/511.zip\"},"
                + "{\"material_id\":512,\"position\":12,\"update_version\":1,\"filter\":80,\"down_url\":\"" + base + "files/512.zip\"}]");
        zip(new File(root, "files/511.zip"), 511, PartPosition.EYE_BROW);
        zip(new File(root, "files/512.zip"), 512, PartPosition.EYE_BROW_COLOR);
        // tearDown stops this server after every test, so the default port is free for the next
        // server started on it.
        server = new MaterialServer(root);
        server.start(MaterialServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void catalogueIsStoredAndALookDownloads() throws Exception {
        // As the app's start-up loader does: the makeup bags answer goes into the database.
        final CountDownLatch synced = new CountDownLatch(1);
        // getMakeupBags answers on another thread. onParsed stores the parsed answer and only then
        // releases the latch, so the database reads below see it.
        new ThemeMakeupCategoryApi().getMakeupBags(new ProgressCallback<ThemeMakeupCategoryWrapperBean>() {
            @Override
            public void onParsed(int statusCode, ThemeMakeupCategoryWrapperBean parseData) {
                super.onParsed(statusCode, parseData);
                ThemeMakeupCategorySyncer.saveNormalCategories(parseData);
                synced.countDown();
            }
        });
        // await returns false if 10 seconds pass without the callback, which fails the test
        // instead of leaving it hanging.
        assertTrue(synced.await(10, TimeUnit.SECONDS));
        ThemeMakeupCategory category = ThemeCategoryRepository.findById(8);
        assertNotNull(category);
        ThemeMakeupConcrete look = ThemeConcreteRepository.findByKey("3101");
        assertEquals(8L, look.getCategoryId());
        // A look that has just been synced has downloaded nothing yet, so its state is INIT.
        assertEquals(DownloadState.INIT, DownloadStateUtil.getDownloadState(look));

        // Downloading the look: its material list, then both archives, with progress.
        final List<Double> progress = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous listener record success, since a captured local
        // variable must be effectively final.
        final boolean[] ok = new boolean[1];
        MakeupDownloadTask task = new MakeupDownloadTask(look, true);
        task.setListener(new MakeupDownloadTask.TaskListener() {
            @Override
            public void onTaskSucceeded(MakeupDownloadTask t) {
                ok[0] = true;
                done.countDown();
            }

            @Override
            public void onTaskFailed(MakeupDownloadTask t) {
                // A failure also releases the latch, so the wait ends at once and ok[0] stays
                // false.
                done.countDown();
            }

            @Override
            public void onTaskProgress(MakeupDownloadTask t, double value) {
                progress.add(value);
            }
        });
        // start returns at once; the listener is called after the material list and both archives
        // have been handled.
        task.start();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(ok[0]);
        // Both archives report on their own threads, so the reports may come out of order.
        assertTrue(progress.contains(100.0));

        assertEquals(DownloadState.FINISH, DownloadStateUtil.getDownloadState(ThemeConcreteRepository.findByKey("3101")));
        assertEquals(DownloadState.FINISH, DownloadStateUtil.getDownloadState(ThemeMaterialRepository.findById(511)));
        // Two configs are expected, one for each entry in material.json.
        assertEquals(2, ThemeConcreteRepository.findByKey("3101").getThemeMakeupConcreteConfigList().size());
        // Each archive's plist must exist at the picture-scene path MaterialStorage gives for its
        // id and part. This is the same path the parsing test writes to.
        for (Object[] m : new Object[][]{{511L, PartPosition.EYE_BROW}, {512L, PartPosition.EYE_BROW_COLOR}}) {
            assertTrue(new File(MaterialStorage.EXTERNAL_FILES.appendAbsolutePath(MaterialStorage.Module.DEFAULT,
                    MaterialStorage.Scene.PICTURE, (PartPosition) m[1], (Long) m[0])).isFile());
        }
    }
}
