package com.seldaro.makeup.library.camerakit.component;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.t;
import com.seldaro.library.camera.listener.w;
import com.seldaro.library.camera.util.n;
import com.seldaro.makeup.library.camerakit.aiengine.face.FaceListener;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps detected face bounds into preview pixel coordinates and reports them to listeners.
 */
public class FaceRectMapper implements t, w, FaceListener {
    private List<FaceRectListener> listeners;
    private int displayRotation;
    private final RectF detectionRect;
    private final RectF scratchRect;
    private Matrix mappingMatrix;
    private final Rect previewRect;
    /**
     * Pools recycle lists and rects; a list with no pooled instance is allocated fresh.
     */
    private n<List<RectF>> rectListPool;
    private n<RectF> rectPool;

    public interface FaceRectListener {
        void onFacesMapped(MTFaceResult result, List<RectF> list, Rect rect);
    }

    public FaceRectMapper(MTCamera.Builder cameraDevice) {
        this.previewRect = new Rect();
        this.detectionRect = new RectF();
        this.scratchRect = new RectF();
        this.rectListPool = new n<>(4);
        this.rectPool = new n<>(8);
        this.listeners = new ArrayList<>();
        cameraDevice.addComponent(this);
    }

    private List<RectF> obtainRectList() {
        List<RectF> acquire = this.rectListPool.acquire();
        return acquire == null ? new ArrayList<>() : acquire;
    }

    private RectF obtainRect() {
        RectF acquire = this.rectPool.acquire();
        return acquire == null ? new RectF() : acquire;
    }

    // rotates the face bounds and scales them into the preview rect
    private void mapRects(List<RectF> sourceRects, List<RectF> mappedRects, int mappedWidth, int mappedHeight, int rotation) {
        if (sourceRects != null && !sourceRects.isEmpty()) {
            Matrix matrix = this.mappingMatrix;
            if (matrix == null) {
                // Created lazily on first use and reused across frames.
                this.mappingMatrix = new Matrix();
            }
            // Result lands in scratchRect, which this method does not read afterwards.
            com.seldaro.library.camera.util.e.a(rotation, this.detectionRect, this.scratchRect);
            Matrix matrix2 = this.mappingMatrix;
            matrix2.reset();
            matrix2.setRotate((float) (-rotation));
            if (rotation == 90) {
                matrix2.postTranslate(0.0f, (float) mappedWidth);
            } else if (rotation == 180) {
                matrix2.postTranslate((float) mappedHeight, (float) mappedWidth);
            } else if (rotation == 270) {
                matrix2.postTranslate((float) mappedHeight, 0.0f);
            }
            matrix2.postScale(((float) this.previewRect.width()) / ((float) mappedWidth), ((float) this.previewRect.height()) / ((float) mappedHeight));
            matrix2.postTranslate((float) this.previewRect.left, (float) this.previewRect.top);
            for (int index = 0; index < sourceRects.size(); index++) {
                RectF rectF = sourceRects.get(index);
                // Null entries are skipped, so the output can be shorter than the input.
                if (rectF != null) {
                    RectF obtainRect = obtainRect();
                    obtainRect.set(rectF);
                    matrix2.mapRect(obtainRect);
                    mappedRects.add(obtainRect);
                }
            }
        }
    }

    private void notifyListeners(MTFaceResult result, List<RectF> list) {
        for (FaceRectListener listener : this.listeners) {
            listener.onFacesMapped(result, list, this.previewRect);
        }
    }

    @Override
    public void a(RectF displayRect, boolean previewChanged, Rect previewBounds, boolean surfaceChanged, Rect surfaceBounds) {
        // The preview rect updates only when the caller flags a change, but the detection rect is
        // refreshed every time.
        if (previewChanged) {
            this.previewRect.set(previewBounds);
        }
        this.detectionRect.set(displayRect);
    }

    @Override
    public void a(com.seldaro.library.camera.c.g nodeGraph) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void a(com.seldaro.library.renderarch.arch.data.a.d frameData) {
        this.displayRotation = frameData.c;
    }

    public void addListener(FaceRectListener faceRectListener) {
        // Duplicate listeners are ignored.
        if (this.listeners.contains(faceRectListener)) {
            return;
        }
        this.listeners.add(faceRectListener);
    }

    @Override
    public void onFaceResult(MTAiEngineFrame frame, MTFaceResult result) {
        if (result == null || result.faces == null) {
            // Listeners receive null for both the result and the list when nothing was detected.
            notifyListeners((MTFaceResult) null, (List<RectF>) null);
            return;
        }
        ArrayList<RectF> faceBounds = new ArrayList<>(result.faces.length);
        for (MTFace face : result.faces) {
            faceBounds.add(face.faceBounds);
        }
        List<RectF> obtainRectList = obtainRectList();
        // The pipeline rotation is offset by 90 and wrapped into 0 to 359. Example: 0 gives 270
        // and 90 gives 0.
        mapRects(faceBounds, obtainRectList, 1, 1, (this.displayRotation - 90 + 360) % 360);
        notifyListeners(result, obtainRectList);
    }

    @Override
    public long getOptions(MTAiEngineFrame frame) {
        return 1;
    }
}
