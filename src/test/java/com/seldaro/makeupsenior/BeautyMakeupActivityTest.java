package com.seldaro.makeupsenior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.modular.extra.MaterialManageExtra;
import com.seldaro.makeupcore.modular.extra.BeautyMakeupExtra;
import com.seldaro.makeupcore.modular.prefs.BitmapHolder;
import com.seldaro.makeupeditor.facepoint.FacePointStore;
import com.seldaro.makeupsenior.model.BeautyFaceLiftManager;
import com.seldaro.makeupsenior.model.MakeupState;
import com.seldaro.makeupsenior.saveshare.SaveAndShareActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Editor: the album hands a picture to BeautyMakeupActivity, the face is found, the Beauty
 * entry opens the face-lift panel, a face-lift change is rendered onto the frame, and confirming
 * hands the edited picture to save and share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BeautyMakeupActivityTest {

    /** Runs main-looper work until the condition holds (the controller works on its own threads). */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void albumPictureIsEditedAndHandedToSaveAndShare() throws Exception {
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 160, 140));
        // As the album does: the picture goes into BitmapHolder, the editor is started for result.
        BitmapHolder.reset();
        BitmapHolder.getInstance().setBitmap(picture);
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        BeautyMakeupExtra extra = new BeautyMakeupExtra();
        extra.mFromAlbum = true;
        BeautyMakeupActivity.startForResult(album, extra, -1);
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(BeautyMakeupActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<BeautyMakeupActivity> controller =
                Robolectric.buildActivity(BeautyMakeupActivity.class, intent).setup();
        final BeautyMakeupActivity activity = controller.get();
        controller.windowFocusChanged(true);

        // Faces are detected off the main thread; one face is found and its frame is shown.
        waitFor(() -> activity.changeCount == 1 && activity.currentBitmap != null);
        assertEquals(picture.getWidth(), activity.currentBitmap.getWidth());
        assertNotNull(activity.currentBitmap);

        // Tapping the Beauty entry of the part list shows the face-lift panel.
        RecyclerView parts = activity.findViewById(R.id.v3_beauty_senior_part_switch_v);
        parts.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.v3_beauty_part_fragment_fl).isShown());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> {
            Fragment panel = f.getChildFragmentManager().findFragmentByTag("FaceLiftFragment");
            return panel instanceof FaceLiftFragment && panel.isVisible();
        }));

        // A face-lift slider change goes through the controller and comes back as a new frame.
        activity.isNeedSaveTip = false;
        activity.updateFaceLift(BeautyFaceLiftManager.FaceLiftPart.BIG_EYE, 0);
        waitFor(() -> activity.isNeedSaveTip);

        // Confirm: the edited picture is handed to the save-and-share screen.
        waitFor(() -> !activity.isAnimationEnabled);
        activity.findViewById(R.id.v3_beauty_sure_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SaveAndShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(com.seldaro.makeupsenior.model.BitmapHolder.getInstance().getEditedBitmap() != null);
    }

    @Test
    public void anEditorRecreatedWithoutItsPictureCloses() {
        // After process death the system recreates the editor with saved state but no picture.
        BitmapHolder.reset();
        BeautyMakeupActivity activity = Robolectric.buildActivity(BeautyMakeupActivity.class).create(new Bundle()).get();
        assertTrue(activity.isFinishing());
    }

    private static ThemeMakeupConcrete look(String id) {
        ThemeMakeupConcrete concrete = new ThemeMakeupConcrete();
        concrete.setMakeupId(id);
        return concrete;
    }

    private static Map<String, String> faceLooks() {
        Map<String, String> looks = new HashMap<>();
        for (MaterialManageExtra.FaceMakeup fm : MakeupState.getInstance().buildFaceMakeupList()) {
            looks.put(fm.mFace, fm.mMakeupId);
        }
        return looks;
    }

    @Test
    public void eachFaceKeepsItsOwnLookInTheFaceMakeupList() {
        // Two faces: face 0 is picked first and gets look A and a lipstick; then face 1 is selected and
        // gets look B.
        MakeupState state = MakeupState.getInstance();
        state.reset();
        FacePointStore.getInstance().setSingleIndex(0);
        state.setThemeMakeup(look("A"));
        state.setIntensity(2, 55L);
        state.saveFaceMakeups(new int[]{0});
        state.restoreFaceMakeup(1);
        state.setThemeMakeup(look("B"));
        assertEquals("A", faceLooks().get("face_0"));
        assertEquals("B", faceLooks().get("face_1"));

        // Back on face 0: its part choice survives the list being built again.
        state.restoreFaceMakeup(0);
        assertEquals("A", faceLooks().get("face_0"));
        assertEquals(55L, state.getIntensity(2));

        // Clearing face 1's look leaves it out of the list.
        state.clearFaceMakeup("face_1");
        assertFalse(faceLooks().containsKey("face_1"));
        assertEquals("A", faceLooks().get("face_0"));
        state.reset();
        FacePointStore.getInstance().setSingleIndex(0);
    }
}
