/*
 * Preview-and-save screen for a captured photo. It shows the original bitmap left in SaveSession
 * by the camera fragment, and the save button writes it to a temporary JPEG on a background
 * executor while a loading indicator is shown. When a path comes back, the activity returns
 * RESULT_OK with FILE_PATH and the materialId it was started with, then finishes; cancel just
 * finishes. The bitmap is recycled in onDestroy.
 */
package com.seldaro.makeupselfie.operating;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.PathConfig;
import com.seldaro.makeupcore.util.WeakTargetTask;
import com.seldaro.makeupcore.widget.text.MagicTextView;
import com.seldaro.makeupeditor.widget.BitmapRecycledImageView;
import com.seldaro.makeupselfie.save.SaveSession;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.IdRes;
import unnamed.LayoutRes;

public class OperatingCameraSaveActivity extends MTBaseActivity implements View.OnClickListener {

    private String materialId;
    private Bitmap bitmap;

    /**
     * Always uses request code 1; the result reaches the starter's onActivityResult, which in
     * OperatingCameraActivity forwards it and finishes.
     */
    public static void start(Activity context, String makeupId) {
        Intent intent = new Intent(context, OperatingCameraSaveActivity.class);
        intent.putExtra("materialId", makeupId);
        context.startActivityForResult(intent, 1);
    }

    public static void returnResult(OperatingCameraSaveActivity activity, String filePath) {
        activity.setResultAndFinish(filePath);
    }

    private void setResultAndFinish(String filePath) {
        // No result is set when the activity is already finishing, e.g. cancel was tapped while
        // the save task was still running.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("FILE_PATH", filePath);
        intent.putExtra("materialId", materialId);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        findViewById(IdRes.operating_camera_save_iv).setOnClickListener(this);
        findViewById(IdRes.operating_camera_share_cancel_iv).setOnClickListener(this);

        MagicTextView cancel = (MagicTextView) findViewById(IdRes.operating_camera_share_cancel_iv);
        cancel.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.selfie_camera_save_back_white_sel, 0, 0);
        cancel.setShowStroke(true);
        cancel.setTextColor(getResources().getColor(R.color.white));
    }

    private void showPreview() {
        BitmapRecycledImageView imageView =
                (BitmapRecycledImageView) findViewById(IdRes.operating_camera_save_pic_iv);
        bitmap = SaveSession.getInstance().getOriginalBitmap();
        if (BitmapUtil.isUsable(bitmap)) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Only bitmaps no taller than 4:3 get a fixed height: 1080x1440 has ratio 1.333 and
            // qualifies, while 1080x1920 (1.78) keeps the layout height. The height is screen
            // width times 4/3, rounded, so a 1080 width gives 1440.
            float ratio = h * 1f / w; // height/width
            if (ratio <= 4.f / 3) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = (int) (DensityUtil.getScreenWidth() * 4.0 / 3.0 + 0.5);
                imageView.setLayoutParams(params);
            }
            imageView.setImageBitmap(bitmap);
        }
    }


    /**
     * Runs the save on the shared executor, giving the task this activity and the bitmap that
     * showPreview loaded.
     */
    public void logIdleAfterPause() {
        new SaveBitmapTask(this, bitmap).executeOnExecutor(ExecutorUtil.getExecutor());
    }

    @Override
    public void onClick(View v) {
        // isRapidRepeat with a 500 ms window gates both buttons before either action runs.
        if (isRapidRepeat(500L)) {
            return;
        }
        if (v.getId() == IdRes.operating_camera_save_iv) {
            logIdleAfterPause();
        } else if (v.getId() == IdRes.operating_camera_share_cancel_iv) {
            finish();
        }
    }

    public static class SaveBitmapTask extends WeakTargetTask<OperatingCameraSaveActivity, Void, Void, String> {
        private Bitmap bitmap;

        private SaveBitmapTask(OperatingCameraSaveActivity saveActivity, Bitmap bitmap) {
            super(saveActivity);
            this.bitmap = bitmap;
        }

        @Override
        public String doInBackground(Void... voids) {
            // A path is returned only when saveBitmap reports success; an unusable bitmap, an
            // exception or a false result all yield null.
            boolean bitmapSaved = false;
            String filePath = "";
            try {
                if (BitmapUtil.isUsable(bitmap)) {
                    filePath = PathConfig.getTempImagePath();
                    bitmapSaved = BitmapUtil.saveBitmap(bitmap, filePath, Bitmap.CompressFormat.JPEG);
                }
            } catch (Exception e) {
                e.printStackTrace();
                filePath = null;
            }
            if (!bitmapSaved) {
                filePath = null;
            }
            return filePath;
        }

        @Override
        public void onPreExecuteWith(OperatingCameraSaveActivity saveActivity) {
            if (saveActivity != null) {
                saveActivity.showDefaultLoading();
            }
        }

        @Override
        public void onResult(OperatingCameraSaveActivity saveActivity, String filePath) {
            // Loading is hidden in every case, but only a non-empty path ends the screen with a
            // result; on failure it stays open with no message.
            saveActivity.dismissLoading();
            if (!TextUtils.isEmpty(filePath)) {
                OperatingCameraSaveActivity.returnResult(saveActivity, filePath);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.operating_camera_save_activity);
        materialId = getIntent().getStringExtra("materialId");
        initViews();
        showPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap recycled here is the one showPreview read from SaveSession.
        BitmapUtil.recycle(bitmap);
    }

}
