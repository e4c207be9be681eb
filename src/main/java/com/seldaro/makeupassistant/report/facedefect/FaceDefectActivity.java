/*
 * Shows the front face photo held by FaceImageStore in a BeautyMakeupView, with two named layers,
 * rect_defect and path_defect, on top. start does nothing for a null Activity. onCreate adds both
 * layers before it sets the bitmap, and it sets the bitmap only when BitmapUtil.isUsable accepts
 * it, so with no usable photo the view has layers but no image.
 */
package com.seldaro.makeupassistant.report.facedefect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupassistant.analysis.FaceImageStore;
import com.seldaro.makeupassistant.report.facedefect.layer.PathDefectLayer;
import com.seldaro.makeupassistant.report.facedefect.layer.RectDefectLayer;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupeditor.widget.BeautyMakeupView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * The analysed face photo ("original picture" of the skin report), with the layers that mark
 * spot and wrinkle findings over it.
 */
public class FaceDefectActivity extends MTBaseActivity {
    private BeautyMakeupView imageView;

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, FaceDefectActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_defect);
        imageView = findViewById(R.id.face_defect_image_v);
        // Layers are registered under string keys, and each one is built with the view it draws
        // into.
        imageView.addLayer("rect_defect", new RectDefectLayer(imageView));
        imageView.addLayer("path_defect", new PathDefectLayer(imageView));
        Bitmap face = FaceImageStore.getInstance().getFrontImage();
        // When the stored image fails the check, nothing is drawn and no message is shown; the
        // close button still works.
        if (BitmapUtil.isUsable(face)) {
            imageView.setBitmap(face, true);
        }
        findViewById(R.id.face_defect_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
