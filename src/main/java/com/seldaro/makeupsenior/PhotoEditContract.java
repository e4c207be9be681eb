/*
 * Groups the callbacks a photo editing flow reports to its host: image loading, face and landmark
 * detection, edit start, progress and finish with a result code, processed bitmaps, and save
 * start, success or failure.
 */
package com.seldaro.makeupsenior;

import android.graphics.Bitmap;

import com.seldaro.makeupfacedetector.FaceDetectResult;

public class PhotoEditContract {
    public interface PhotoEditListener {
        void onLoadStart();

        void onLoadSuccess();

        void onLandmarksDetected(Bitmap currBitmap, float[] landmarks);

        void onLoadFailed2();

        void onImagesReady(Bitmap mOriginalBitmap, Bitmap mresultBitmap);

        void onFaceDetected(FaceDetectResult result);

        void onEditStarted(boolean b, long code);

        void onProgress(int progress);

        void onBitmapProcessed(Bitmap newImageBitmap);

        void onEditFinished(boolean success, long code);

        void onSaveStart();

        void onSaveSuccess();

        void onSaveFailed();
    }
}
