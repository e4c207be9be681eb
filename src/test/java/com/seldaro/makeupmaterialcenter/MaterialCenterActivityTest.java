/*
 * Exercises the material center with categories and makeups written straight into the database
 * through MakeupDbManager. openCategory starts MaterialCenterActivity with an empty extra, finds
 * the stored category in the list by name and clicks it to show that category's makeups. One test
 * then picks a downloaded makeup and checks the activity's result. The other presses download all
 * against a local MaterialServer and polls the button text. A fresh EventBus before each test
 * keeps screens from earlier tests from receiving this test's events.
 */
package com.seldaro.makeupmaterialcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.localserver.MaterialServer;
import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.modular.extra.MaterialCenterExtra;
import com.seldaro.makeupmaterialcenter.center.MaterialCenterActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Material center: categories, a category's makeups, "download all", "use now" returns the makeup id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MaterialCenterActivityTest {

    /**
     * EventBus's default instance is a static that outlives each test's main looper: a screen of an earlier
     * test stays subscribed, and a delivery message the looper reset dropped leaves its main-thread poster
     * marked active, so no MAIN event would arrive here. Each test starts with a fresh bus.
     */
    @Before
    public void freshEventBus() throws Exception {
        // Reflection reaches the private static field; setting it to null makes the next
        // EventBus.getDefault() call create a new bus.
        java.lang.reflect.Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void layout(RecyclerView list) {
        // measure(0, 0) passes UNSPECIFIED specs. The fixed layout that follows gives the list a
        // 1080 by 1920 area so it binds holders, and idling then runs the work it posts.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void useNowReturnsTheChosenMakeup() {
        // initDatabase runs before any DAO is used. Categories stored by earlier tests may still
        // be present, which openCategory allows for by matching on the name.
        MakeupDbManager.initDatabase(RuntimeEnvironment.getApplication());
        ThemeMakeupCategory category = new ThemeMakeupCategory();
        category.setCategoryId(21L);
        category.setName("Daily");
        category.setType(ThemeMakeupCategory.Type.NORMAL);
        // Both rows are stored as already downloaded, so this test needs no server.
        category.setIsDownloaded(true);
        MakeupDbManager.getThemeMakeupCategoryDao().insertOrReplace(category);
        ThemeMakeupConcrete concrete = new ThemeMakeupConcrete();
        concrete.setMakeupId("d1");
        concrete.setName("Nude");
        concrete.setCategoryId(21L);
        concrete.setCategoryType(ThemeMakeupCategory.Type.NORMAL);
        concrete.setIsSupportReal(true);
        concrete.setDownloaded(true);
        MakeupDbManager.getThemeMakeupConcreteDao().insertOrReplace(concrete);

        MaterialCenterActivity activity = openCategory("Daily");

        RecyclerView makeups = activity.findViewById(R.id.material_detail_rv);
        layout(makeups);
        // Exactly one makeup belongs to category 21.
        assertEquals(1, makeups.getAdapter().getItemCount());
        // Clicking the downloaded makeup is expected to finish the screen at once, with RESULT_OK
        // and the makeup id under EXTRA_MAKEUP_ID.
        makeups.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("d1", shadowOf(activity).getResultIntent().getStringExtra(MaterialCenterActivity.EXTRA_MAKEUP_ID));
    }

    @Test
    public void downloadAllDownloadsTheCategory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uses a different cache folder from the other tests' server roots, and it holds only the
        // material list.
        File root = new File(app.getCacheDir(), "server");
        new File(root, "material").mkdirs();
        // The makeup's material list is empty: nothing is left to fetch once the list is in.
        Files.write(new File(root, "material/material.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        MaterialServer server = new MaterialServer(root);
        server.start(MaterialServer.DEFAULT_PORT);
        try {
            MakeupDbManager.initDatabase(app);
            ThemeMakeupCategory category = new ThemeMakeupCategory();
            category.setCategoryId(22L);
            category.setName("Night");
            category.setType(ThemeMakeupCategory.Type.NORMAL);
            // The category and its makeup both start as not downloaded, so download all has work
            // to do.
            category.setIsDownloaded(false);
            MakeupDbManager.getThemeMakeupCategoryDao().insertOrReplace(category);
            ThemeMakeupConcrete concrete = new ThemeMakeupConcrete();
            concrete.setMakeupId("n1");
            concrete.setName("Smoky");
            concrete.setCategoryId(22L);
            concrete.setCategoryType(ThemeMakeupCategory.Type.NORMAL);
            concrete.setIsSupportReal(true);
            concrete.setDownloaded(false);
            MakeupDbManager.getThemeMakeupConcreteDao().insertOrReplace(concrete);

            MaterialCenterActivity activity = openCategory("Night");
            Button downloadAll = activity.findViewById(R.id.material_detail_download_all_btn);
            downloadAll.performClick();
            // Polls for up to 100 rounds until the button shows the downloaded string. Each round
            // moves the looper on by 100 ms of fake time and sleeps 50 ms of real time, and the
            // assert after the loop reports a timeout.
            for (int i = 0; i < 100 && !app.getString(R.string.downloaded).equals(downloadAll.getText().toString()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            assertEquals(app.getString(R.string.downloaded), downloadAll.getText().toString());
            // The download is expected to set the stored makeup row's downloaded flag.
            assertTrue(MakeupDbManager.getThemeMakeupConcreteDao().load("n1").getDownloaded());
        } finally {
            // Stopping the server in finally frees the default port even when an assert fails.
            server.stop();
        }
    }

    /** Starts the material center as the app does and opens the category of that name. */
    private static MaterialCenterActivity openCategory(String categoryName) {
        MaterialCenterExtra extra = new MaterialCenterExtra();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialCenterActivity.class);
        // The extra is stored under the simple name of MaterialCenterExtra's class.
        intent.putExtra(MaterialCenterExtra.class.getSimpleName(), extra);
        MaterialCenterActivity activity = Robolectric.buildActivity(MaterialCenterActivity.class, intent).setup().get();

        RecyclerView categories = activity.findViewById(R.id.material_center_rv);
        layout(categories);
        // Other tests of this run may have stored categories too: the one stored here is looked up.
        int index = -1;
        // Every item is checked, and the last one with a matching name wins. index stays -1 when
        // nothing matches, which fails the assert.
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            TextView name = categories.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.material_center_category_name_tv);
            if (categoryName.equals(name.getText().toString())) {
                index = i;
            }
        }
        assertTrue(index >= 0);
        // Clicking the category and then idling lets its makeup list show before the activity is
        // returned.
        categories.findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
