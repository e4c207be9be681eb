/*
 * Saves the face-analysis frame as the front image and the skin photo as the back image. Each
 * bitmap and a fresh file path go into the shared FaceImageStore, and then a background task
 * writes the file and reports success to the view's onModeSwitch. The store receives the path
 * before the write, so it holds the path even when the write fails.
 */
package com.seldaro.makeupassistant.camera;

import android.graphics.Bitmap;

import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupassistant.analysis.FaceImageStore;
import com.seldaro.makeupassistant.analysis2.FilePaths;
import com.seldaro.makeupcore.mvp.BasePresenter;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.UnboxUtil;
import com.seldaro.makeupcore.util.WeakTargetTask;

public class PhotoSavePresenter extends BasePresenter<CameraSwitchHost.SwitchListener> {

    public PhotoSavePresenter(CameraSwitchHost.SwitchListener presentable) {
        super(presentable);
    }

    public void savePhoto(Bitmap bitmap) {
        FaceImageStore.getInstance().setFrontImage(bitmap);
        String path = FilePaths.newPicturePath();
        FaceImageStore.getInstance().setFrontPath(path);
        // The write runs on the shared executor, and its result comes back through onResult.
        new SaveBitmapTask(this, path, bitmap).executeOnExecutor(ExecutorUtil.getExecutor(), new Void[0]);
    }

    /**
     * Same steps as savePhoto, but the bitmap and path go into the back-image slots.
     */
    public void saveSkinPhoto(Bitmap bitmap) {
        FaceImageStore.getInstance().setBackImage(bitmap);
        String path = FilePaths.newPicturePath();
        FaceImageStore.getInstance().setBackPath(path);
        new SaveBitmapTask(this, path, bitmap).executeOnExecutor(ExecutorUtil.getExecutor(), new Void[0]);
    }

    /**
     * Holds the presenter as its target and passes the write result to the presenter's view.
     */
    public static class SaveBitmapTask extends WeakTargetTask {
        private String filePath;
        private Bitmap bitmap;

        private SaveBitmapTask(PhotoSavePresenter presenter, String filePath, Bitmap bitmap) {
            super(presenter);
            this.bitmap = bitmap;
            this.filePath = filePath;
        }

        /**
         * Returns false for an unusable bitmap or on any exception; otherwise it creates the file
         * and returns the result of writing the bitmap as JPEG.
         */
        public Boolean saveToFile(Void... params) {
            if(BitmapUtil.isUsable(this.bitmap)) {
                try {
                    FileUtils.createFile(this.filePath);
                    return BitmapUtil.saveBitmap(this.bitmap, this.filePath, Bitmap.CompressFormat.JPEG);
                } catch (Exception e) {
                    e.printStackTrace();
                    return Boolean.valueOf(false);
                }
            } else {
                return Boolean.valueOf(false);
            }
        }

        /**
         * When no view is attached, the result is dropped and onModeSwitch is not called.
         */
        public void deliverResult(PhotoSavePresenter presenter, Boolean saved) {
            CameraSwitchHost.SwitchListener view = presenter.getView();
            if(view != null) {
                view.onModeSwitch(UnboxUtil.unboxBoolean(saved));
            }

        }

        @Override
        public void onResult(Object target, Object result) {
            deliverResult((PhotoSavePresenter) target, (Boolean) result);
        }

        @Override
        public Object doInBackground(Object[] params) {
            return saveToFile((Void[]) params);
        }
    }
}
