/*
 * Connects a camera's lifecycle and preview events to the render pipeline's input stage. The
 * nested builder reads the current strategy settings, and the constructor takes its input engine
 * from the actions object. The engine's SurfaceTexture listener stores a new texture and then
 * attaches the render chain, or releases and clears it. Before each preview start, the input size
 * is set, the surface size is cleared, the strategy scale is applied and the surface size is
 * applied again. A lock-guarded pending flag records a stop that came while no camera was present,
 * so a later camera open can restart the preview on the main handler.
 */
package com.seldaro.library.renderarch.arch.input.camerainput;

import android.graphics.SurfaceTexture;
import android.os.Bundle;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.camera.listener.CameraStateListener;
import com.seldaro.library.camera.listener.TimeListener;
import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.camera.strategy.CameraStrategyManager;
import com.seldaro.library.camera.strategy.logging.Log2;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.BaseRenderPartnerLifecycleManager;
import com.seldaro.library.renderarch.arch.CameraRenderPartner;
import com.seldaro.library.renderarch.arch.engine.RenderEngine;
import com.seldaro.library.renderarch.arch.strategy.PreviewRenderStrategy;

import java.util.ArrayList;

public class CameraRenderInput extends CameraRenderManager implements CameraStateListener, TimeListener {
    private static String TAG = "MTCameraRenderManager";

    private PreviewRenderStrategy strategy;

    /**
     * Set under the lock by stopRenderPartner when no camera is present and read under the lock by
     * onCameraOpenSuccess. Only onActivityPaused clears it, and it does so outside the lock.
     */
    private volatile boolean startPending;

    /**
     * Cast from getActions().getInputEngine() in the constructor, so the engine there must be an
     * MTCameraInputEngine or construction throws ClassCastException.
     */
    private MTCameraInputEngine controller;
    /**
     * Makes the camera2 null check and the startPending update in stopRenderPartner one step
     * relative to the flag check in onCameraOpenSuccess.
     */
    private final Object lock = new Object();

    private CameraRenderInput(CameraRenderInputBuilder builder) {
        super(builder, new PreviewParams());
        strategy = CameraRenderInputBuilder.getConfig(builder);

        controller = (MTCameraInputEngine) getActions().getInputEngine();
    }

    /**
     * Added to the controller in onCreate and removed in onActivityDestroyed. On release, the
     * texture is handed to releasePreviewTexture before the stored reference is nulled. On
     * creation, it is stored before attachRenderChain runs.
     */
    private MTCameraInputEngine.SurfaceTextureListener surfaceListener = new MTCameraInputEngine.SurfaceTextureListener() {
        @Override
        public void onTextureReleased() {
            releasePreviewTexture(bindListeners());
            setSurfaceTexture(null);
        }

        @Override
        public void onTextureCreated(SurfaceTexture texture) {
            setSurfaceTexture(texture);
            attachRenderChain();
        }
    };


    /**
     * Does nothing unless the strategy is both active and supported. It returns early, after a
     * debug log, when there is no camera or no camera info. The result goes to setPreviewScale and
     * is the picked height divided by the preview height, capped at 1.
     */
    private void applyStrategyScale() {
        if (strategy.isActive() && strategy.isSupported()) {
            MTCamera.CameraInfo cameraInfo2 = camera2 == null ? null : camera2.getCameraInfo();
            if (cameraInfo2 == null) {
                if (Logger2.isEnabled())
                    Logger2.debug(TAG, "afterCameraStartPreview camera info is null");
                return;
            }

            MTCamera.PictureSize pictureSize = cameraInfo2.getPictureSize();
            MTCamera.PreviewSize bestSize = cameraInfo2.getPreviewSize();

            // Scale the render texture to the size picked by the strategy, never above 1.
            MTCamera.CameraSize pickSize = strategy.pickSize(pictureSize, bestSize);
            // Example: a picked height of 720 against a preview height of 1080 gives about 0.667.
            // A picked height of 1440 gives about 1.33, which the next line caps to 1.
            float scale = pickSize.height * 1.0f / bestSize.height * 1.0f;
            scale = scale > 1 ? 1 : scale;
            if (Log2.isEnabled()) {
                Log2.debug(TAG, "StrategyKey  pickPreviewRenderTextureSize:" + pickSize + " scale:" + scale);
            }

            setPreviewScale(scale);
        }
    }

    @Override
    public void stopRenderPartner() {
        // Super runs first, then the camera check happens under the lock.
        super.stopRenderPartner();
        synchronized (lock) {
            if (camera2 != null) {
                getActions().postToMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        // camera2 is checked again inside the posted task because it may have
                        // become null before the main thread runs it.
                        if (camera2 != null) {
                            camera2.restartPreview();
                        }
                    }
                });
            } else {
                // With no camera yet, the restart is deferred until onCameraOpenSuccess sees this
                // flag.
                startPending = true;
            }
        }
    }

    /**
     * Despite its name, this only returns the superclass's render partner cast to
     * CameraRenderPartner, and getRenderPartner relies on it. The cast throws if the partner is of
     * another type.
     */
    public CameraRenderPartner applySurfaceSize() {
        return (CameraRenderPartner) super.getRenderPartner();
    }

    @Override
    public BaseRenderPartnerLifecycleManager createRenderPartner(RenderEngine engine, boolean async) {
        // Delegates to createRenderer, so overriding createRenderer changes the partner this
        // returns.
        return createRenderer(engine, async);
    }


    @Override
    public void beforeCameraStartPreview(MTCamera.CameraInfo info) {
        super.beforeCameraStartPreview(info);
        // The frame interval comes from the frame count of the object that notifyPrepareLock
        // returns, and it is set before any size work.
        getActions().setFrameInterval(notifyPrepareLock().getFrameCount());

        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "beforeCameraStartPreview");
        }
        // With null info, all size setup is skipped silently. A null preview size only logs.
        if (info != null) {
            MTCamera.CameraSize bestSize = info.getPreviewSize();
            if (bestSize != null) {
                // Order matters here. The input size is set and the old surface size cleared
                // before applyStrategyScale sets the scale, and the surface size is applied only after
                // that.
                getActions().startProducer();
                getActions().setInputSize(bestSize.width, bestSize.height);
                getActions().clearSurfaceSize();
                applyStrategyScale();
                getActions().tryApplySurfaceSize();
            } else if (Logger2.isEnabled()) {
                Logger2.info(TAG, "Failed to setup preview size.");
            }
        }
    }

    @Override
    public void onCameraOpened(MTCamera.ErrorCallback callback) {
    }

    @Override
    public void onCameraClosed(MTCamera.PreviewSize size) {
        // The closing callback forwards its size to setPreviewSize. onPreviewSizeChanged reuses
        // this method.
        getActions().setPreviewSize(size);
    }

    /** The camera reports the preview size it applies under this name. */
    @Override
    public void onPreviewSizeChanged(MTCamera.PreviewSize size) {
        onCameraClosed(size);
    }

    @Override
    public void onCameraError(MTCamera.CameraSize size) {
    }

    @Override
    public void onTimeTick(MTCamera camera, long time) {
        // MTCamera has no auto-start switch: it starts its preview itself once opened.
    }

    @Override
    public void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraInfo info) {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "onCameraOpenSuccess:" + this);
        }
        // Super runs before the pending check, so the base class has seen the camera before any
        // restart is posted.
        super.onCameraOpenSuccess(camera, info);

        synchronized (lock) {
            // The flag is not cleared here, so every later open also posts a restart until
            // onActivityPaused resets it.
            if (startPending) {
                getActions().postToMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (camera2 != null) {
                            camera2.restartPreview();
                        }
                    }
                });
            }
        }
        // The input engine makes the camera's SurfaceTexture itself and hands it over through
        // onSurfaceChanged, so no texture ids come from the camera.
    }


    @Override
    public void onCreate(CameraContainer cameraContainer, Bundle state) {
        super.onCreate(cameraContainer, state);

        controller.addSurfaceTextureListener(surfaceListener);
    }

    public CameraRenderPartner createRenderer(RenderEngine engine, boolean async) {
        return new CameraRenderPartner(engine, this, async);
    }

    @Override
    public void onActivityPaused(CameraContainer cameraContainer) {
        super.onActivityPaused(cameraContainer);
        // Dropping the flag on pause means a stop recorded earlier no longer triggers a restart on
        // the next camera open.
        startPending = false;
    }

    @Override
    public void onActivityDestroyed(CameraContainer cameraContainer) {
        super.onActivityDestroyed(cameraContainer);
        // Mirrors the addSurfaceTextureListener call in onCreate.
        controller.removeSurfaceTextureListener(surfaceListener);
    }

    @Override
    public BaseRenderPartnerLifecycleManager getRenderPartner() {
        return this.applySurfaceSize();
    }

    @Override
    public boolean isInputActive() {
        // Reports false when no camera is attached.
        return camera2 != null ? camera2.isPreviewing() : false;
    }

    @Override
    public void onInputError() {
        // Delegates to the controller's shouldSkipFrame.
        controller.shouldSkipFrame();
    }

    @Override
    public void onPreviewStart() {
        // Only camera nodes that are BaseCallback instances are told the preview started, in list
        // order. Other node types are skipped.
        if (getCamera() != null) {
            ArrayList<CoreListener> list = getCamera().getCameraNodes();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof BaseCallback) {
                    BaseCallback callback = (BaseCallback) list.get(i);
                    callback.afterCameraStartPreview();
                }
            }
        }
    }

    @Override
    public void onPreviewStop() {
        // Same traversal as onPreviewStart, but each BaseCallback node gets onPreviewStopped.
        if (getCamera() != null) {
            ArrayList<CoreListener> list = getCamera().getCameraNodes();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof BaseCallback) {
                    BaseCallback callback = (BaseCallback) list.get(i);
                    callback.onPreviewStopped();
                }
            }
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * The builder carries the strategy config that the CameraRenderInput constructor reads through
     * the static getConfig.
     */
    static public class CameraRenderInputBuilder extends CameraInput.Builder<CameraRenderInputBuilder> {

        private PreviewRenderStrategy config;

        public static PreviewRenderStrategy getConfig(CameraRenderInputBuilder builder) {
            return builder.config;
        }

        public CameraRenderInput build() {
            // The config is rebuilt from the CameraStrategyManager singleton on each build() call,
            // so it reflects that manager's state at build time.
            config = new PreviewRenderStrategy.Builder()
                    .setEnabled(CameraStrategyManager.getInstance().isActive())
                    .setConfig(CameraStrategyManager.getInstance().getCurrentStrategy())
                    .build();
            return new CameraRenderInput(this);
        }
    }

}
