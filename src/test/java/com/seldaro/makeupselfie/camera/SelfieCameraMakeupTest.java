package com.seldaro.makeupselfie.camera;

import static com.seldaro.makeupselfie.camera.CameraScreenDriver.await;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.click;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.drag;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.recordVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcamera.component.CameraRealTimeMakeupManager;
import com.seldaro.makeupcamera.widget.CameraAnimationView;
import com.seldaro.makeupeditor.filter.util.FilterLoader;
import com.seldaro.makeupselfie.save.SaveSession;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * In the beauty panel the user picks big eyes and slides its level, then picks a filter in
 * the filter tab and slides its level; both reach their renderers, and the shot taken then (a short
 * video) records them.
 */
public class SelfieCameraMakeupTest extends SelfieScreenTestBase {
    @Test
    public void beautyLevelReachesTheRendererAndTheRecord() {
        SelfieCameraFragment fragment = openScreen();
        SelfieCameraActivity activity = controller.get();
        CameraAnimationView shutter = activity.findViewById(R.id.camera_cav);

        // The beauty button opens the beauty panel; big eyes is the third part, after the reset
        // entry, and the user slides its level to 80.
        click(activity.findViewById(R.id.camera_beauty_toggle_iv));
        RecyclerView parts = activity.findViewById(R.id.selfie_beauty_rv);
        click(parts.getChildAt(3));
        SeekBar level = activity.findViewById(R.id.camera_beauty_alpha_sb);
        drag(level, 0.8f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, level.getProgress());

        // The makeup renderer holds the new level for big eyes.
        Object renderer = ReflectionHelpers.getField(fragment, "stickerEffect");
        Map<CameraRealTimeMakeupManager.FaceLiftPart, Float> levels = ReflectionHelpers.getField(renderer, "faceLiftAlphas");
        assertEquals(0.8f, levels.get(CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE), 0.001f);

        // The filter tab lists the bundled filters after the original; the user picks the first
        // one (warm) and slides its level to 60.
        click(activity.findViewById(R.id.camera_filter_fl));
        RecyclerView filters = activity.findViewById(R.id.camera_filter_rv);
        await(() -> filters.getChildCount() > 1);
        click(filters.getChildAt(1));
        assertEquals(70, level.getProgress());
        drag(level, 0.6f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60, level.getProgress());

        // The filter renderer holds the chosen filter's config and the new level.
        Object filterRenderer = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "beautyEffect2"), "rtRenderer");
        assertEquals(FilterLoader.getConfigPath("warm"), ReflectionHelpers.getField(filterRenderer, "filterName"));
        assertEquals(0.6f, ReflectionHelpers.<Float>getField(filterRenderer, "filterAlpha"), 0.001f);

        // Loading the filters again shows the loading dialog until the list has come.
        Object filterPanel = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "faceLiftPanel"), "filterFragment");
        ReflectionHelpers.callInstanceMethod(filterPanel, "loadFilters");
        Dialog loading = ReflectionHelpers.getField(fragment, "loadingDialog3");
        assertTrue("no loading dialog while the filters load", loading != null && loading.isShowing());
        await(() -> !loading.isShowing());

        // The shot taken now records the level with the others.
        recordVideo(fragment, shutter);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        int[] recorded = SaveSession.getInstance().getFacePoints();
        assertEquals(80, recorded[CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE.ordinal()]);
        assertEquals("warm", SaveSession.getInstance().getMakeupFilter().getFilterId());
        assertEquals(Integer.valueOf(60), SaveSession.getInstance().getMakeupFilter().getUserAlpha());
    }
}
