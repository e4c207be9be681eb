/*
 * Lets the user turn the held picture in 90-degree steps. On confirm, it stores one synthetic
 * face, sized to the turned picture, in FacePointStore and then posts the result on the event bus.
 * rotation and turned always change together, and turned is always made from the untouched source
 * bitmap. resultPosted lets at most one ImageResult out, whichever way the screen closes.
 */
package com.seldaro.makeupsenior;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.modular.prefs.BitmapHolder;
import com.seldaro.makeupeditor.facepoint.FacePointStore;
import com.seldaro.makeupfacedetector.FaceDetectResult;
import com.seldaro.makeupsenior.model2.ImageResult;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The no-face path of the editor: the picture can be turned upright, and confirming places one
 * face in the middle of it (its points are fine-tuned afterwards in the adjust panel). The
 * editor gets the outcome as an ImageResult: valid with the rotation and the turned picture, or
 * not valid when the user leaves.
 */
public class MakeupAdjustActivity extends MTBaseActivity implements View.OnClickListener {
    public static final String EXTRA_FACE_INDEX = "MakeupAdjustActivity.faceIndex";
    /** Points placed for the manual face; the same count the face engine reports. */
    public static final int FACE_POINT_COUNT = 118;

    private ImageView imageView;
    private Bitmap source;
    private Bitmap turned;
    private int rotation = 0;
    private boolean resultPosted = false;

    public static void start(Activity activity, int faceIndex) {
        Intent intent = new Intent(activity, MakeupAdjustActivity.class);
        intent.putExtra(EXTRA_FACE_INDEX, faceIndex);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeup_adjust_face);
        imageView = findViewById(R.id.makeup_adjust_face_image);
        findViewById(R.id.makeup_adjust_face_ok).setOnClickListener(this);
        findViewById(R.id.makeup_adjust_face_cancel).setOnClickListener(this);
        findViewById(R.id.makeup_adjust_face_rotate).setOnClickListener(this);
        // The picture comes from the shared BitmapHolder, not from the intent. An unusable picture
        // leaves the view empty, and rotate then does nothing.
        source = BitmapHolder.getInstance().getBitmap();
        turned = source;
        if (BitmapUtil.isUsable(source)) {
            imageView.setImageBitmap(source);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.makeup_adjust_face_rotate) {
            rotate();
        } else if (id == R.id.makeup_adjust_face_ok) {
            confirm();
        } else if (id == R.id.makeup_adjust_face_cancel) {
            onBackPressed();
        }
    }

    private void rotate() {
        if (!BitmapUtil.isUsable(source)) {
            return;
        }
        // Each step adds 90 and wraps around, giving 90, 180, 270, 0.
        rotation = (rotation + 90) % 360;
        Bitmap previous = turned;
        // Every turn is made from source, never from the previous turn, so turns do not stack. At
        // 0 the source itself is shown, without a copy.
        turned = rotation == 0 ? source : BitmapUtil.rotateBitmap(source, rotation, false);
        imageView.setImageBitmap(turned);
        // The previous turned copy is recycled only when it is neither the source nor the new
        // bitmap, so the held picture is never recycled here.
        if (previous != source && previous != turned) {
            BitmapUtil.recycle(previous);
        }
    }

    private void confirm() {
        // With no usable picture, the result is posted as not valid and the screen closes.
        if (!BitmapUtil.isUsable(turned)) {
            postResult(new ImageResult(false));
            finish();
            return;
        }
        // The face is stored before the result goes out, sized from the turned picture's width and
        // height.
        FacePointStore.getInstance().setFaceDetector(placeFace(turned.getWidth(), turned.getHeight()));
        postResult(new ImageResult(true, rotation, turned));
        finish();
    }

    /**
     * One face in the middle, its side half the picture's shorter edge, the points on an ellipse
     * inside it; coordinates are normalized as the face engine gives them.
     */
    public static FaceDetectResult placeFace(int width, int height) {
        // Example with width 1000 and height 800: side is 400, halfW is 200/1000 = 0.2 and halfH
        // is 200/800 = 0.25. The rect then spans x 0.3 to 0.7 and y 0.25 to 0.75, which is square
        // in pixels.
        float side = Math.min(width, height) / 2f;
        float halfW = side / 2f / width;
        float halfH = side / 2f / height;
        RectF rect = new RectF(0.5f - halfW, 0.5f - halfH, 0.5f + halfW, 0.5f + halfH);
        PointF[] points = new PointF[FACE_POINT_COUNT];
        for (int i = 0; i < FACE_POINT_COUNT; i++) {
            // The points are spread at equal angles around the full circle. The horizontal radius
            // is 80% of the rect's half width (0.16 in the example), and the vertical radius is
            // the full half height.
            double a = 2 * Math.PI * i / FACE_POINT_COUNT;
            points[i] = new PointF(0.5f + (float) Math.cos(a) * halfW * 0.8f, 0.5f + (float) Math.sin(a) * halfH);
        }
        FaceDetectResult.FaceInfo face = new FaceDetectResult.FaceInfo(0, rect, points, 0f, 0f, 0f, -1);
        return new FaceDetectResult(new FaceDetectResult.FaceInfo[]{face}, width, height);
    }

    private void postResult(ImageResult result) {
        // The first result wins, so a back press after confirm posts nothing more.
        if (!resultPosted) {
            resultPosted = true;
            EventBus.getDefault().post(result);
        }
    }

    @Override
    public void onBackPressed() {
        postResult(new ImageResult(false));
        super.onBackPressed();
    }
}
