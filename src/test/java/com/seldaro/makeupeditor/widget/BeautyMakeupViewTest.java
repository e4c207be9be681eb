/*
 * Checks BeautyMakeupView's geometry and layer handling on a view laid out at 300 by 300 that
 * holds a 100 by 200 bitmap. The layout helper measures and lays out the view exactly, so its size
 * is known before setBitmap fits the picture. The tests then read the mappings between bitmap and
 * view coordinates and record which layer callbacks run.
 */
package com.seldaro.makeupeditor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.seldaro.makeupeditor.widget.makeuplayer.BeautyMakeupLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The manual-adjust picture view: fitting, view/bitmap mapping and layer dispatch. */
@RunWith(RobolectricTestRunner.class)
public class BeautyMakeupViewTest {

    private BeautyMakeupView layout(int w, int h) {
        BeautyMakeupView view = new BeautyMakeupView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        return view;
    }

    @Test
    public void bitmapIsFittedAndCentredAndMapsBack() {
        BeautyMakeupView view = layout(300, 300);
        view.setBitmap(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), true);

        // Fitting gives a scale of min(300/100, 300/200) = 1.5, so the bitmap shows at 150 by 300.
        // Centring leaves (300 - 150) / 2 = 75 on each side, so left is 75 and right is 225.
        RectF shown = view.toBitmapRect(new RectF(0, 0, 100, 200));
        assertEquals(75f, shown.left, 0.01f);
        assertEquals(0f, shown.top, 0.01f);
        assertEquals(225f, shown.right, 0.01f);
        assertEquals(300f, shown.bottom, 0.01f);
        assertEquals(1.5f, view.getScale(), 0.001f);

        // Mapping back removes the offset and divides by the scale: (150 - 75) / 1.5 = 50 and 150
        // / 1.5 = 100, which is the bitmap's centre.
        PointF back = view.mapToBitmap(new PointF(150f, 150f));
        assertEquals(50f, back.x, 0.01f);
        assertEquals(100f, back.y, 0.01f);
    }

    @Test
    public void fitRectToViewZoomsOnTheFace() {
        BeautyMakeupView view = layout(300, 300);
        view.setBitmap(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), true);
        // The 50 by 50 face rect is zoomed until its width fills the view, 300 / 50 = 6 view
        // pixels per bitmap pixel, and is centred, so its centre lands at 150.
        view.fitRectToView(new RectF(25, 50, 75, 100));
        RectF face = view.toBitmapRect(new RectF(25, 50, 75, 100));
        assertEquals(0f, face.left, 0.01f);
        assertEquals(300f, face.right, 0.01f);
        assertEquals(150f, face.centerY(), 0.01f);
    }

    @Test
    public void layersAreDrawnAndTouchedUnlessLocked() {
        BeautyMakeupView view = layout(300, 300);
        view.setBitmap(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), true);
        final List<String> calls = new ArrayList<>();
        view.addLayer("a", new BeautyMakeupLayer<BeautyMakeupView>(view) {
            @Override
            public void drawContent(Canvas canvas) {
                calls.add("draw");
            }

            @Override
            public void handleTouch(MotionEvent event) {
                calls.add("touch");
            }
        });
        view.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // The down event reaches the unlocked layer, and the view reports that it handled it.
        assertTrue(view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // Once the view is locked, the move event is not passed to the layer, so the list holds
        // exactly one draw and one touch.
        view.setLock(true);
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, 20, 0));
        assertEquals(2, calls.size());
        assertEquals("draw", calls.get(0));
        assertEquals("touch", calls.get(1));
    }
}
