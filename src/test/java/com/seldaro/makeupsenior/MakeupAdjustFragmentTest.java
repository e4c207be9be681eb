/*
 * Tests the undo/redo history of manual key-point adjustment. The editor is opened as the album
 * would open it, and the adjust button then shows MakeupAdjustFragment. drag() reads key point 51
 * from FacePointStore, maps it through the view's bitmap matrix to screen pixels, and long-presses
 * and moves it. It then waits until the stored Y grows. Undo and redo clicks are spaced with
 * looper time, and their enabled state plus the point's stored Y show where the history stands.
 */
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
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.bean.PointBean;
import com.seldaro.makeupcore.modular.extra.BeautyMakeupExtra;
import com.seldaro.makeupcore.modular.prefs.BitmapHolder;
import com.seldaro.makeupeditor.facepoint.FacePointStore;
import com.seldaro.makeupeditor.widget.BeautyMakeupView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Manual adjust: from the editor the adjust button opens MakeupAdjustFragment; a key point is
 * dragged, the drags can be undone and redone, at most ten steps back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MakeupAdjustFragmentTest {

    /**
     * Same polling as in the editor test: up to 200 rounds of 50 ms looper time and 25 ms sleep,
     * then an AssertionError.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, with one pointer and metaState 0. The event is
        // recycled after dispatch because obtain() takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static float pointY() {
        // Stored coordinates are fractions of the bitmap size; drag() multiplies them by the
        // bitmap's width and height.
        return FacePointStore.getInstance().getPoints(0).get("51").getPointY();
    }

    /** Long-presses key point 51 on the screen and drags it 12 px down. */
    private static void drag(BeautyMakeupView view) throws Exception {
        PointBean p = FacePointStore.getInstance().getPoints(0).get("51");
        // For example, a stored Y of 0.5 on a 400 px high bitmap gives 200 bitmap pixels. The
        // view's matrix then turns that into screen pixels.
        float[] xy = {p.getPointX() * view.getBitmapWidth(), p.getPointY() * view.getBitmapHeight()};
        Matrix m = view.getBitmapMatrix();
        m.mapPoints(xy);
        final float before = pointY();
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        // The press is held for 250 ms of looper time before moving, which the method's doc
        // comment treats as a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // The 12 px are screen pixels, so the stored change is 12 divided by the display scale and
        // then by the bitmap height; only its sign is checked.
        touch(view, MotionEvent.ACTION_MOVE, xy[0], xy[1] + 12);
        touch(view, MotionEvent.ACTION_UP, xy[0], xy[1] + 12);
        // Waits until the stored Y has grown, so the next drag starts from the new position.
        waitFor(() -> pointY() > before);
    }

    private static void click(View button) {
        // Each click follows 600 ms of looper time so successive taps are spaced apart for the
        // double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        button.performClick();
    }

    @Test
    public void keyPointDragsAreUndoneAndRedoneUpToTenSteps() throws Exception {
        // The adjust button's double-tap guard keeps the last tap time in a static field; the test
        // clock starts over in each test, so it is moved past any earlier test's taps.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 160, 140));
        BitmapHolder.reset();
        BitmapHolder.getInstance().setBitmap(picture);
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        BeautyMakeupExtra extra = new BeautyMakeupExtra();
        extra.mFromAlbum = true;
        BeautyMakeupActivity.startForResult(album, extra, -1);
        Intent intent = shadowOf(album).getNextStartedActivity();
        ActivityController<BeautyMakeupActivity> controller = Robolectric.buildActivity(BeautyMakeupActivity.class, intent).setup();
        final BeautyMakeupActivity activity = controller.get();
        controller.windowFocusChanged(true);
        waitFor(() -> activity.changeCount == 1 && activity.currentBitmap != null);

        // One face: the adjust button opens the adjust screen straight away.
        click(activity.findViewById(R.id.v3_beauty_adjust_btn));
        // The fragment is added asynchronously, so its tag is polled before the cast.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BeautyAdjustFragment") != null);
        MakeupAdjustFragment fragment = (MakeupAdjustFragment) activity.getSupportFragmentManager().findFragmentByTag("BeautyAdjustFragment");
        View root = fragment.getView();
        final BeautyMakeupView view = root.findViewById(R.id.v3_beauty_adjust_v);
        View undo = root.findViewById(R.id.v3_beauty_adjust_operate_back);
        View redo = root.findViewById(R.id.v3_beauty_adjust_operate_next);
        // Both the bitmap and the view must be measured before drag() can map point 51 to the
        // screen.
        waitFor(() -> view.getBitmapWidth() > 0 && view.getWidth() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // No drag has been made yet, so there is nothing to undo.
        assertFalse(undo.isEnabled());

        final float start = pointY();
        drag(view);
        // moved is the position after exactly one drag; the final check compares against it.
        final float moved = pointY();
        assertTrue(undo.isEnabled());

        // Undo puts the point back, redo moves it again.
        click(undo);
        // Floats are compared within 1e-4 rather than exactly.
        waitFor(() -> Math.abs(pointY() - start) < 1e-4);
        assertTrue(redo.isEnabled());
        click(redo);
        waitFor(() -> Math.abs(pointY() - moved) < 1e-4);
        // After the redo the history is at its newest step again, so redo turns off.
        assertFalse(redo.isEnabled());

        // Eleven drags in all: only the last ten can be undone.
        for (int i = 0; i < 10; i++) {
            drag(view);
        }
        for (int i = 0; i < 10; i++) {
            assertTrue("undo " + i, undo.isEnabled());
            click(undo);
        }
        // Ten undos reach the limit while one drag remains. The point therefore rests at moved,
        // not start, which shows the oldest step was dropped.
        assertFalse(undo.isEnabled());
        waitFor(() -> Math.abs(pointY() - moved) < 1e-4);
    }
}
