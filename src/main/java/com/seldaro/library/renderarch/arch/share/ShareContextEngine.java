/*
 * Engine variant on EngineQueueImpl whose start, stop and setPaused do nothing. A ready callback
 * registered in the constructor records whether a context has been shared. Once that flag is set,
 * shareContext reports a share failure: it asks the producer to recreate its surface, tells the
 * camera on the main thread and sends error 18 to the listener. addListener schedules a
 * RenderEngine.Callback on the primary or secondary engine according to which is running.
 * updateReadiness enables and pauses the engine under its own lock.
 */
package com.seldaro.library.renderarch.arch.share;

import android.os.Handler;
import android.os.Looper;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.renderarch.arch.consumer.CameraConsumer;
import com.seldaro.library.renderarch.arch.engine.EngineQueueImpl;
import com.seldaro.library.renderarch.arch.engine.RenderEngine;
import com.seldaro.library.renderarch.arch.engine.RenderThread;
import com.seldaro.library.renderarch.arch.engine.api.EngineControl;
import com.seldaro.library.renderarch.arch.listener.ErrorListener;
import com.seldaro.library.renderarch.arch.imageproducer.CameraProducer;
import com.seldaro.library.renderarch.arch.input.CameraInputBase;

public class ShareContextEngine extends EngineQueueImpl {

    /**
     * Used so that the camera's failure callback runs on the main thread instead of the caller's
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts false and becomes true only when the ready callback fires or setContextShared is
     * called.
     */
    private boolean contextShared = false;

    public ShareContextEngine() {
        this.addReadyCallback(new RenderThread.ReadyCallback() {
            @Override
            public void onReady() {
                ShareContextEngine.this.contextShared = true;
            }
        });
    }

    @Override
    public EngineControl getPrimaryEngine() {
        return super.getPrimaryEngine();
    }

    @Override
    public EngineControl getSecondaryEngine() {
        return super.getSecondaryEngine();
    }

    public void shareContext(final MTCamera mtCamera, CameraInputBase input, CameraProducer producer, CameraConsumer consumer, ErrorListener listener) {
        // Does nothing while contextShared is false. input and consumer are not used.
        if (this.contextShared) {
            producer.requestRecreateSurface();
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mtCamera != null) {
                        mtCamera.onShareContextFailed();
                    }
                }
            });
            if (listener != null) {
                listener.onError(18, "Share context error");
            }
        }
    }

    public void addListener(final RenderEngine.Callback callback) {
        if (callback != null) {
            // If neither branch matches, for example when no engine is running, the callback is
            // dropped without being called.
            if (this.isRunning() && this.getPrimaryEngine().isRunning()) {
                this.getPrimaryEngine().post2(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDone();
                    }
                });
            } else if (!this.isRunning() && this.getSecondaryEngine().isRunning()) {
                // This branch is taken when this engine is not running but the secondary engine
                // is, so onDone runs on the secondary engine's thread.
                this.getSecondaryEngine().post2(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDone();
                    }
                });
            }
        }
    }

    @Override
    public void updateReadiness(boolean cameraReady, boolean previewReady) {
        // Locking on this serializes concurrent readiness updates. previewReady does not affect
        // the result.
        synchronized(this) {
            if (cameraReady) {
                this.setEnabled(true);
            }

            if (this.isReady()) {
                this.pause();
            }

        }
    }

    /**
     * Intentionally empty, like stop and setPaused, so these base-class lifecycle calls have no
     * effect on this engine.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void setPaused(boolean pause) {
    }

    /**
     * Static setter for the flag. It returns the value that was stored.
     */
    public static boolean setContextShared(ShareContextEngine engine, boolean flag) {
        engine.contextShared = flag;
        return flag;
    }
}
