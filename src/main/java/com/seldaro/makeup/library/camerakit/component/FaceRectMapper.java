/*
 * Camera component that turns face-detection results into rectangles in preview coordinates and
 * hands them to registered listeners. Layout callbacks keep previewRect and detectionRect current,
 * and frame callbacks store the display rotation. Each face result maps the face bounds through a
 * matrix built from that rotation and previewRect. Output lists and rects come from small object
 * pools when those return one, else new instances are made. A null result, or one with no faces
 * array, is passed on as nulls.
 */
package com.seldaro.makeup.library.camerakit.component;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.DataListener;
import com.seldaro.library.camera.listener.RectChangeListener;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.util.ObjectPool;
import com.seldaro.library.camera.util.RectRotator;
import com.seldaro.library.renderarch.arch.data.frame.PreviewState;
import com.seldaro.makeup.library.camerakit.aiengine.face.FaceListener;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

import java.util.ArrayList;
import java.util.List;

public class FaceRectMapper implements RectChangeListener, DataListener, FaceListener {
    private List<FaceRectListener> listeners;
    /**
     * Latest frame rotation, read when the next face result arrives.
     */
    private int displayRotation;
    private final RectF detectionRect;
    private final RectF scratchRect;
    private Matrix mappingMatrix;
    private final Rect previewRect;
    /**
     * When acquire returns null, the obtain methods create a fresh instance instead.
     */
    private ObjectPool<List<RectF>> rectListPool;
    private ObjectPool<RectF> rectPool;

    public interface FaceRectListener {
        void onFacesMapped(MTFaceResult result, List<RectF> list, Rect rect);
    }

    public FaceRectMapper(MTCamera.Builder cameraDevice) {
        this.previewRect = new Rect();
        this.detectionRect = new RectF();
        this.scratchRect = new RectF();
        this.rectListPool = new ObjectPool<>(4);
        this.rectPool = new ObjectPool<>(8);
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
                this.mappingMatrix = new Matrix();
            }
            RectRotator.rotateRectForward(rotation, this.detectionRect, this.scratchRect);
            Matrix matrix2 = this.mappingMatrix;
            matrix2.reset();
            // Rotating by -rotation and then translating brings the points back into positive
            // space. With size 1 and rotation 90, a point (x, y) becomes (y, -x) and then (y,
            // 1-x), so (0.2, 0.3) maps to (0.3, 0.8).
            matrix2.setRotate((float) (-rotation));
            // Only 90, 180 and 270 get a translation; any other angle is only rotated.
            if (rotation == 90) {
                matrix2.postTranslate(0.0f, (float) mappedWidth);
            } else if (rotation == 180) {
                matrix2.postTranslate((float) mappedHeight, (float) mappedWidth);
            } else if (rotation == 270) {
                matrix2.postTranslate((float) mappedHeight, 0.0f);
            }
            // Scales unit space to the preview size and then offsets by its corner. Continuing the
            // example with a preview of (0, 0, 1080, 1920), (0.3, 0.8) ends at (324, 1536).
            matrix2.postScale(((float) this.previewRect.width()) / ((float) mappedWidth), ((float) this.previewRect.height()) / ((float) mappedHeight));
            matrix2.postTranslate((float) this.previewRect.left, (float) this.previewRect.top);
            for (int index = 0; index < sourceRects.size(); index++) {
                RectF rectF = sourceRects.get(index);
                // Null entries are skipped, so the output can hold fewer rects than there are
                // faces.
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
    public void onRectsChanged(RectF displayRect, boolean previewChanged, Rect previewBounds, boolean surfaceChanged, Rect surfaceBounds) {
        if (previewChanged) {
            // The preview rect changes only when the flag says it did; the display rect is
            // replaced every time.
            this.previewRect.set(previewBounds);
        }
        this.detectionRect.set(displayRect);
    }

    @Override
    public void attach(NodeGraph nodeGraph) {
    }

    @Override
    public void onLegacyStart() {
    }

    @Override
    public void onLegacyStop() {
    }

    @Override
    public void onDataReady(PreviewState frameData) {
        this.displayRotation = frameData.rotation;
    }

    public void addListener(FaceRectListener faceRectListener) {
        // A listener already in the list (by equals) is not added again.
        if (this.listeners.contains(faceRectListener)) {
            return;
        }
        this.listeners.add(faceRectListener);
    }

    @Override
    public void onFaceResult(MTAiEngineFrame frame, MTFaceResult result) {
        if (result == null || result.faces == null) {
            // Listeners get null for both values, which they can use to clear what they show.
            notifyListeners((MTFaceResult) null, (List<RectF>) null);
            return;
        }
        ArrayList<RectF> faceBounds = new ArrayList<>(result.faces.length);
        for (MTFace face : result.faces) {
            faceBounds.add(face.faceBounds);
        }
        List<RectF> obtainRectList = obtainRectList();
        // Face bounds are treated as unit-square coordinates (size 1). The rotation is offset by
        // 90 and wrapped into 0..359: display 90 gives 0, 0 gives 270, and 270 gives 180.
        mapRects(faceBounds, obtainRectList, 1, 1, (this.displayRotation - 90 + 360) % 360);
        notifyListeners(result, obtainRectList);
    }

    @Override
    public long getOptions(MTAiEngineFrame frame) {
        return 1;
    }
}
