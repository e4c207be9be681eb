/*
 * Shows the captured picture on the save screen and runs its save in the background. onViewCreated
 * takes the original and result bitmaps from the SaveSession singleton and displays the original.
 * startSave sets the saving flag and hands both bitmaps to a PictureSaveTask on the shared
 * executor. Because the task still needs the bitmaps, onDestroyView does not recycle them while
 * saving is true; it sets recyclePending, and the task's onResult does the recycling before
 * passing a non-empty saved path to the listener.
 */
package com.seldaro.makeupselfie.save;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupeditor.widget.BitmapRecycledImageView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class PictureSaveFragment extends BaseFragment {

    private Bitmap originalBitmap;
    private Bitmap resultBitmap;

    private SaveResultListener listener;

    /**
     * True from startSave until the task's onResult. While it is set, destroying the view must not
     * recycle the bitmaps the task is writing.
     */
    private boolean saving;
    /**
     * Set when the view is destroyed during a save, so the task's onResult recycles both bitmaps
     * instead.
     */
    private boolean recyclePending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selfie_camera_save_picture, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Returns early so the bitmaps stay alive for the running save; PictureSaveTask.onResult
        // recycles them later.
        if (saving) {
            recyclePending = true;
            return;
        }
        BitmapUtil.recycle(originalBitmap);
        BitmapUtil.recycle(resultBitmap);
    }

    /**
     * Static entry point that lets the nested task reach the private dispatch. With a null
     * listener the path is silently dropped.
     */
    public static void deliverResult(PictureSaveFragment target, String savedFilePath) {
        target.dispatchResult(savedFilePath);
    }

    private void dispatchResult(String savedFilePath) {
        if (listener != null) {
            listener.onResult(savedFilePath);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset on each view creation so a flag left from an earlier view cannot recycle the
        // bitmaps loaded below.
        recyclePending = false;
        BitmapRecycledImageView imageView = view.findViewById(R.id.camera_save_pic_iv);
        originalBitmap = SaveSession.getInstance().getOriginalBitmap();
        resultBitmap = SaveSession.getInstance().getResultBitmap();
        if (BitmapUtil.isUsable(originalBitmap)) {
            // Height-to-width ratio. For example, a 1080x1440 picture gives 1.333 and passes the
            // 4:3 test, while 1080x1920 gives 1.78 and keeps the layout height.
            float ratio = originalBitmap.getHeight() * 1.0f / originalBitmap.getWidth();
            if (ratio <= (4.0f / 3)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // Fixes the view to a 3:4 box matching the screen width, rounded to the nearest
                // pixel; a 1080 px wide screen gives 1440.5, truncated to 1440.
                layoutParams.height = (int) (4.0 * DensityUtil.getScreenWidth() / 3 + 0.5);
                imageView.setLayoutParams(layoutParams);
            }
            imageView.setImageBitmap(originalBitmap);
        }
    }

    public static class PictureSaveTask extends
            com.seldaro.makeupselfie.save.SaveBitmapTask<PictureSaveFragment> {

        private PictureSaveTask(PictureSaveFragment fragment, Bitmap back, Bitmap front) {
            super(fragment, back, front);
        }

        @Override
        public void onPreExecuteWith(PictureSaveFragment target) {
            // Guarded because the target may no longer exist when the task starts.
            if (target != null) {
                target.showDefaultLoadingDialog();
            }
        }

        @Override
        public void onResult(PictureSaveFragment target, String path) {
            // Cleared first so that any later onDestroyView recycles directly.
            target.saving = false;
            if (target.recyclePending) {
                target.recyclePending = false;
                BitmapUtil.recycle(target.originalBitmap);
                BitmapUtil.recycle(target.resultBitmap);
            }
            target.dismissLoadingDialog2();
            // A null or empty path reports nothing to the listener, but the dialog above is still
            // dismissed.
            if (!TextUtils.isEmpty(path)) {
                PictureSaveFragment.deliverResult(target, path);
            }
        }

    }


    public void startSave() {
        // Must be set before the task starts, so that onDestroyView during the save defers
        // recycling.
        saving = true;
        new PictureSaveTask(this,
                originalBitmap, resultBitmap).executeOnExecutor(ExecutorUtil.getExecutor());
    }

    public void setListener(SaveResultListener listener) {
        this.listener = listener;
    }

    public interface SaveResultListener {

        void onResult(String path);

    }

}
