/*
 * Drives the look panel inside the real BeautyMakeupActivity. It serves one material archive from
 * a local MaterialServer, stores a catalogue with one look, and opens the editor on an in-memory
 * picture. It then taps the category, waits for the look's download, taps the look and
 * long-presses it. Downloads run on background threads while the UI runs on the paused main
 * looper, so waitFor advances the looper and sleeps in real time in turn. tap spaces taps out in
 * wall-clock time, and lookItem lays out the list so its item views exist.
 */
package com.seldaro.makeupeditor.material.thememakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.localserver.MaterialServer;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.modular.extra.BeautyMakeupExtra;
import com.seldaro.makeupcore.modular.prefs.BitmapHolder;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategorySyncer;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategoryWrapperBean;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;
import com.seldaro.makeupsenior.AdvancedMakeupFragment;
import com.seldaro.makeupsenior.BeautyMakeupActivity;
import com.seldaro.makeupsenior.model.MakeupState;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Look panel: in the editor the panel lists the synced categories; a category is picked, a
 * look is downloaded from the material server and applied, and a long press marks it favourite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ThemeMakeupFragmentTest {
    private MaterialServer server;

    /** A fresh EventBus: the static default one keeps earlier tests' screens and a stalled main-thread poster. */
    @Before
    public void freshEventBus() throws Exception {
        // Setting the private static field to null makes the next EventBus.getDefault() call build
        // a new bus.
        java.lang.reflect.Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs up to 300 rounds. Each round moves the main looper on by 50 ms of fake time and
        // then sleeps 25 ms of real time, so it gives up with an AssertionError after about 7.5
        // seconds of sleep.
        for (int i = 0; i < 300; i++) {
            // Idling first runs posted UI work and delayed messages, so a condition that depends
            // on them can become true in this same round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            // The real sleep gives the background download threads time to run, which the looper
            // clock alone does not.
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    private static View findText(View view, String text) {
        // contentEquals accepts any CharSequence, so styled text in a TextView also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth-first through the children in order. The first match wins, and null means
        // no view shows the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item view of the look in the panel's list (the last item; a "none" item may come first). */
    private static View lookItem(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out at a fixed 1000 by 200 lets the RecyclerView bind holders for
        // the items that fit, so the holder lookup below can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        int last = list.getAdapter().getItemCount() - 1;
        // An empty adapter gives -1, and an item outside the laid-out area has no holder; both
        // cases return null.
        RecyclerView.ViewHolder holder = last < 0 ? null : list.findViewHolderForAdapterPosition(last);
        return holder == null ? null : holder.itemView;
    }

    /** Wall-clock time of the last guarded tap. */
    private long lastTap;

    /**
     * The panel's taps go through BaseFragment.isFastDoubleClick, which drops a tap that comes
     * within 500 ms of the last one by the wall clock (not the test's looper clock): as a user
     * would, the test lets that much real time pass since its last tap before the next.
     */
    private void tap(View view) throws InterruptedException {
        // Example: if the last tap was 200 ms ago, wait is 310, so the thread sleeps 310 ms. The
        // extra 10 ms over the 500 ms guard keeps the tap clear of its edge.
        long wait = lastTap + 510 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        // Pending UI work runs before the click. lastTap is taken just before the click, so the
        // next tap measures from here.
        shadowOf(Looper.getMainLooper()).idle();
        lastTap = System.currentTimeMillis();
        view.performClick();
    }

    @Test
    public void lookIsPickedDownloadedAppliedAndMadeFavourite() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "material-server");
        String base = RuntimeEnvironment.getApplication().getString(R.string.material_server_url);
        File zip = new File(root, "files/621.zip");
        zip.getParentFile().mkdirs();
        // The archive holds only the picture-scene plist, under the same path that is later
        // checked in external files.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("makeup/default/picture/1/621/configuration.plist"));
            out.write("<plist version=\"1.0\"><dict/></plist>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        new File(root, "material").mkdirs();
        // The material list gives the archive's link at the app's server URL, so the download
        // reaches this server.
        Files.write(new File(root, "material/material.json").toPath(), ("[{\"material_id\":621,\"position\":0,"
                + "\"update_version\":1,\"filter\":70,\"down_url\":\"" + base + "files/621.zip\"}]").getBytes(StandardCharsets.UTF_8));
        server = new MaterialServer(root);
        server.start(MaterialServer.DEFAULT_PORT);
        // The catalogue as the start-up sync stores it: one category with one look.
        ThemeMakeupCategorySyncer.saveNormalCategories(new Gson().fromJson("{\"flag\":\"f1\",\"data\":[{\"id\":9,"
                + "\"name\":\"Daily\",\"name_en\":\"Daily\",\"makeups\":[{\"material_id\":\"3201\",\"title_en\":\"Rose\","
                + "\"update_version\":1}]}]}", ThemeMakeupCategoryWrapperBean.class));

        // A plain one-colour 300 by 400 picture is placed in BitmapHolder after a reset, so no
        // bitmap from an earlier test is left, and this happens before the editor is created.
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 160, 140));
        BitmapHolder.reset();
        BitmapHolder.getInstance().setBitmap(picture);
        // A bare activity plays the album. startForResult only records the launch, and the
        // recorded intent, with its extra, is then used to build the editor.
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        BeautyMakeupExtra extra = new BeautyMakeupExtra();
        extra.mFromAlbum = true;
        BeautyMakeupActivity.startForResult(album, extra, -1);
        Intent intent = shadowOf(album).getNextStartedActivity();
        ActivityController<BeautyMakeupActivity> controller = Robolectric.buildActivity(BeautyMakeupActivity.class, intent).setup();
        final BeautyMakeupActivity activity = controller.get();
        // Giving the window focus and waiting for changeCount to reach 1 lets the editor finish
        // starting up before the panel is looked up.
        controller.windowFocusChanged(true);
        waitFor(() -> activity.changeCount == 1);

        ThemeMakeupFragment panel = null;
        // The panel is the child fragment in the theme makeup container of the
        // AdvancedMakeupFragment. If that fragment is absent, panel stays null and the assert
        // fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdvancedMakeupFragment) {
                panel = (ThemeMakeupFragment) f.getChildFragmentManager().findFragmentById(R.id.beauty_makeup_theme_makeup_frag_fl);
            }
        }
        assertNotNull(panel);
        final View root2 = panel.getView();
        // The category is listed; picking it shows its look.
        waitFor(() -> findText(root2, "Daily") != null);
        View title = findText(root2, "Daily");
        // The category's own text view may not accept clicks, so the loop climbs to the nearest
        // ancestor that has a click listener.
        while (!title.hasOnClickListeners()) {
            title = (View) title.getParent();
        }
        tap(title);
        RecyclerView list = root2.findViewById(R.id.theme_makeup_concrete_rv);
        // Picking the category fills the look list, and the look is its last item.
        View look = lookItem(list);
        assertNotNull(look);

        // Loading the categories preloads the look: its material list and file come from the material server.
        waitFor(() -> DownloadStateUtil.getDownloadState(ThemeConcreteRepository.findByKey("3201")) == DownloadState.FINISH);
        // The plist is found under the external files folder at the path the archive entry names,
        // so the archive unpacks relative to that folder.
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                "makeup/default/picture/1/621/configuration.plist").isFile());

        // Downloaded: a tap applies it.
        tap(lookItem(list));
        // Applying the look goes through posted work, so the test waits until MakeupState holds a
        // theme makeup with this look's id.
        waitFor(() -> MakeupState.getInstance().getThemeMakeup() != null
                && "3201".equals(MakeupState.getInstance().getThemeMakeup().getMakeupId()));

        // A long press marks it favourite, and it is stored so.
        assertFalse(ThemeConcreteRepository.findByKey("3201").getIsFavorite());
        // The favourite flag is asserted right after the long press with no wait, so the press is
        // expected to store it before returning.
        lookItem(list).performLongClick();
        assertTrue(ThemeConcreteRepository.findByKey("3201").getIsFavorite());
    }
}
