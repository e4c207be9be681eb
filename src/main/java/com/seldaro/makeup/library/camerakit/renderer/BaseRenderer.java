/*
 * Base adapter that wraps a render-kit renderer and implements many camera, gesture, data and AI
 * listener interfaces, mostly as no-ops that subclasses override. The node graph must be attached
 * first. On the first time tick the adapter finds the camera render input among the graph's camera
 * nodes and adds listeners to the primary and secondary engines. Two flags record whether each
 * engine has an EGL core. Each time one appears while the other is already present, the wrapped
 * renderer's onStart is posted to the primary GL thread. When the primary engine finishes
 * preparing, the wrapped renderer is stopped. The queue methods and setRendererEnabled dereference
 * the camera input, so they need a tick to have found it.
 */
package com.seldaro.makeup.library.camerakit.renderer;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.nodes.Attachable;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.camera.listener.CameraActivityListener;
import com.seldaro.library.camera.listener.DataListener;
import com.seldaro.library.camera.listener.GestureListener;
import com.seldaro.library.camera.listener.IndexListener;
import com.seldaro.library.camera.listener.RectChangeListener;
import com.seldaro.library.camera.listener.TimeListener;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.library.renderarch.arch.data.frame.FrameState;
import com.seldaro.library.renderarch.arch.data.frame.PreviewState;
import com.seldaro.library.renderarch.arch.engine.EngineListener;
import com.seldaro.library.renderarch.arch.engine.api.EngineDispatcher;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraRenderInput;
import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.library.renderarch.gles.resource.Fbo;
import com.seldaro.library.renderarch.gles.resource.pool.FboPool;
import com.seldaro.makeup.library.camerakit.aiengine.face.FaceListener;
import com.seldaro.makeup.library.camerakit.aiengine.segment.SegmentListener;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

public abstract class BaseRenderer implements
        IndexListener, RectChangeListener, DataListener, GestureListener, TimeListener,
        Attachable, CameraActivityListener, BaseCallback, SegmentListener, FaceListener {

    /**
     * The generic wrapped renderer. Subclasses keep a typed reference to the same object.
     */
    private com.seldaro.makeup.library.arcorekit.renderer.impl.BaseRenderer renderer;

    // camera params
    private MTCamera.CameraInfo cameraParams;

    // components
    private NodeGraph components;

    /**
     * Found lazily on the first time tick and kept from then on. It stays null until then.
     */
    private CameraRenderInput cameraInput;
    /**
     * Volatile because the engine listener callbacks write both flags, while dispatchIfReady reads
     * them.
     */
    private volatile boolean surfaceCreated = false;
    private volatile boolean sharedSurfaceCreated = false;

    public BaseRenderer(com.seldaro.makeup.library.arcorekit.renderer.impl.BaseRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public long getOptions(MTAiEngineFrame frame) {
        // Zero requests no face detection. Subclasses return 1 when their renderer needs it.
        return 0;
    }

    @Override
    public void attach(NodeGraph composite) {
        // The graph stored here is searched in onTimeTick. If no graph is attached before the
        // first tick, that search fails.
        this.components = composite;
    }

    @Override
    public void onCreate(CameraContainer container) {

    }

    @Override
    public void onCreate(CameraContainer container, Bundle savedState) {

    }

    @Override
    public boolean onHover(MotionEvent event) {
        return false;
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    @Override
    public void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraInfo newCameraDevice) {
        // Subclasses that override this without calling super leave this field unset.
        this.cameraParams = newCameraDevice;
    }

    @Override
    public void beforeCameraStartPreview(MTCamera.CameraInfo cameraDevice) {

    }

    @Override
    public void onRectsChanged(RectF boundsF, boolean boundsFChanged, Rect boundsI, boolean boundsIChanged, Rect rectDisplayView) {

    }

    @Override
    public void onAspectRatioChanged(MTCamera.AspectRatio mode) {

    }

    @Override
    public void beforeAspectRatioChanged(MTCamera.AspectRatio from, MTCamera.AspectRatio to) {

    }

    @Override
    public void onDataReady(PreviewState state) {

    }

    @Override
    public void onFaceResult(MTAiEngineFrame frame, MTFaceResult result) {

    }

    @Override
    public void onSegmentResult(MTAiEngineFrame frame, MTSegmentResult result) {

    }

    @Override
    public void onScale(float scaleFactor) {

    }

    @Override
    public void onFocusPoint(PointF pointF, MotionEvent event) {

    }

    @Override
    public void onTimeTick(MTCamera camera, long now) {
        // This early return makes the lookup and the listener registration happen once, on the
        // first tick that finds the input.
        if (cameraInput != null) {
            return;
        }
        // The first CameraRenderInput in the node list wins.
        for (Attachable attachable : getComponents().getCameraNodes()) {
            if (attachable instanceof CameraRenderInput) {
                cameraInput = (CameraRenderInput) attachable;
                break;
            }
        }
        // With no such node, every tick throws, because cameraInput stays null.
        if (cameraInput == null) {
            throw new RuntimeException("You must add MTCameraRenderManager component to camera.");
        }

        // Listeners are added once, on the first tick that finds the camera input, on both
        // dispatchers.
        cameraInput.getRenderChain().getPrimaryEngine().addEngineListener(new EngineListener() {
            @Override
            public void completeStop() {

            }

            @Override
            public void onEglCoreChanged(EglCore eglCore) {
                // Sets the flag before trying, so whichever engine comes up second starts the
                // wrapped renderer.
                surfaceCreated = true;
                tryDispatch(BaseRenderer.this);
            }

            @Override
            public void notifyPrepareFinish() {
                // Only the primary engine stops the wrapped renderer. The secondary engine just
                // clears its flag.
                surfaceCreated = false;
                onPrimarySurfaceDestroyed(BaseRenderer.this);
            }
        });
        cameraInput.getRenderChain().getSecondaryEngine().addEngineListener(new EngineListener() {
            @Override
            public void completeStop() {

            }

            @Override
            public void onEglCoreChanged(EglCore eglCore) {
                sharedSurfaceCreated = true;
                tryDispatch(BaseRenderer.this);
            }

            @Override
            public void notifyPrepareFinish() {
                // Clearing this flag blocks further starts until the shared engine reports an EGL
                // core again.
                sharedSurfaceCreated = false;
            }
        });
    }

    @Override
    public void onSwipe(MotionEvent e1, MotionEvent e2, boolean isHorizontal) {

    }

    @Override
    public void onIndexScrolled(int index) {

    }

    @Override
    public void onStart(CameraContainer container) {

    }

    @Override
    public void onStart(CameraContainer container, Bundle savedState) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onLegacyStart() {

    }

    @Override
    public void onStop(CameraContainer container) {

    }

    @Override
    public void onLegacyStop() {

    }

    @Override
    public void onPause(CameraContainer container) {

    }

    @Override
    public void onResume(CameraContainer container) {

    }

    @Override
    public void onResume(CameraContainer container, Bundle savedState) {

    }

    @Override
    public void afterSwitchCamera() {

    }

    public void onPreviewReady() {

    }

    @Override
    public void afterCameraStartPreview() {

    }

    @Override
    public void onFirstFrameAvailable() {

    }

    public void onFrameTaken() {

    }

    @Override
    public void beforeCameraStopPreview() {

    }

    @Override
    public void afterCameraStopPreview() {

    }

    @Override
    public void onPreviewStopped() {

    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMove(MotionEvent e, MotionEvent ep2, float v, float v1) {
        return false;
    }

    @Override
    public boolean onZoom(MotionEvent e, MotionEvent ep2, float dis, float v1) {
        return false;
    }

    @Override
    public boolean onRotate(MotionEvent e, MotionEvent ep2, float v, float v1) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2) {
        return false;
    }

    @Override
    public boolean onScaleBegin(MotionEvent e, MotionEvent ep2, float pressure, float size) {
        return false;
    }

    @Override
    public boolean onDrag(MotionEvent e, MotionEvent ep2, float v, float v1) {
        return false;
    }

    @Override
    public void onTouchEnd(MotionEvent event) {

    }

    @Override
    public boolean onTouchStart(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchCancel(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onPinch(MotionEvent v, MotionEvent v1, float r, float cp) {
        return false;
    }

    @Override
    public boolean onUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchSequence(MotionEvent e1, MotionEvent e2, MotionEvent u) {
        return false;
    }

    @Override
    public void onIndexSelected(int index) {

    }

    @Override
    public long getOptions2(MTAiEngineFrame result) {
        // Zero requests no segmentation. Subclasses set mask bits.
        return 0;
    }

    @Override
    public void onCameraMessage(String message) {

    }

    @Override
    public void onCameraError(String message) {

    }

    private void logWarning(String message) {
        Log.w(BaseRenderer.class.getSimpleName(), message);
    }

    public void queueOnGlThread(Runnable runnable) {
        // If the primary engine has no handler yet, the runnable is dropped with a warning rather
        // than held for later.
        final EngineDispatcher dispatcher = cameraInput.getRenderChain().getPrimaryEngine();
        if (dispatcher.getHandler() == null) {
            logWarning("queueEvent...eglEngineProvider.getHandler() == null");
        } else {
            dispatcher.post2(runnable);
        }
    }

    public void queueOnSharedThread(Runnable runnable) {
        // Same drop-and-warn rule, applied to the secondary engine.
        final EngineDispatcher dispatcher = cameraInput.getRenderChain().getSecondaryEngine();
        if (dispatcher.getHandler() == null) {
            logWarning("queueInSharedContextThread...eglEngineProvider.getHandler() == null");
        } else {
            dispatcher.post2(runnable);
        }
    }

    public NodeGraph getComponents() {
        return components;
    }

    public boolean isRendererReady() {
        // "Ready" means the wrapped renderer reports face rendering enabled.
        return renderer.isFaceEnabled();
    }

    public void setRendererEnabled(boolean enabled) {
        // The current value is compared before setEnabled runs, so the render pipeline is resumed
        // only when the value actually changes. For example, ready true with enabled false resumes
        // the pipeline, then disables the renderer.
        if (isRendererReady() != enabled) cameraInput.resumeRenderPipeline();
        renderer.setEnabled(enabled);
    }

    /**
     * Static helpers used by the anonymous engine listeners and by other callers holding only a
     * BaseRenderer reference.
     */
    public static void tryDispatch(BaseRenderer renderer) {
        renderer.dispatchIfReady();
    }

    public static boolean setSurfaceCreated(BaseRenderer renderer, boolean created) {
        // Returns the value just assigned.
        return renderer.surfaceCreated = created;
    }

    public static void onPrimarySurfaceDestroyed(BaseRenderer renderer) {
        renderer.stopRenderer();
    }

    public static boolean setSharedSurfaceCreated(BaseRenderer renderer, boolean created) {
        return renderer.sharedSurfaceCreated = created;
    }

    public static com.seldaro.makeup.library.arcorekit.renderer.impl.BaseRenderer getRenderer(BaseRenderer renderer) {
        return renderer.renderer;
    }

    private void dispatchIfReady() {
        // Both EGL cores are needed. onStart is posted again each time an EGL core change arrives
        // while the other flag is still set.
        if (surfaceCreated && sharedSurfaceCreated) {
            queueOnGlThread(new Runnable() {
                @Override
                public void run() {
                    getRenderer(BaseRenderer.this).onStart();
                }
            });
        }
    }

    private void stopRenderer() {
        renderer.onStop();
    }

    /**
     * A renderer's stage in the camera render chain: each frame's texture is drawn through
     * render(); while the renderer is not ready the frame passes unchanged.
     */
    public abstract static class RenderInput implements FrameRenderer {
        /**
         * Draws one pass. inputTex is the source and endTex the target. The returned int is
         * discarded by renderTexture.
         */
        public abstract int render(int pass, int surfaceWidth, int surfaceHeight, int defaultTempTex, int inputTex, int endTex);

        public abstract boolean isReady();

        public abstract String getName();

        @Override
        public void renderTexture(FrameState frameState, FboPool scaleFboPool) {
            Fbo fbo = frameState.texture;
            // A frame with no FBO, no texture, or a renderer that is not ready passes through
            // untouched.
            if (fbo == null || fbo.getTexture() == null || !isReady()) {
                return;
            }
            int textureId = fbo.getTexture().getId();
            // Pass 0 is used with a temp texture of 0, and the frame's own texture serves as both
            // input and end. For a 720x1280 FBO with texture id 5, this calls render(0, 720, 1280,
            // 0, 5, 5).
            render(0, fbo.getTextureWidth(), fbo.getTextureHeight(), 0, textureId, textureId);
        }
    }
}
