/*
 * Supplies a renderer's shared state: an application context, an enabled flag that isFaceEnabled
 * reports, and a GL task queue. The frame, face and preview setters do nothing here, and drawFace
 * is left to subclasses.
 */
package com.seldaro.makeup.library.arcorekit.renderer.impl;

import android.content.Context;

import com.seldaro.makeup.library.arcorekit.GLTaskRunner;
import com.seldaro.makeup.library.arcorekit.renderer.Renderer;
import com.seldaro.makeup.library.arcorekit.tracking.TrackResult;

public abstract class BaseRenderer implements Renderer {
    private boolean enabled;
    private GLTaskRunner renderQueue;
    private Context context;

    /**
     * Keeps the application context rather than the one passed in, so the renderer does not hold
     * an Activity.
     */
    public BaseRenderer(Context context, boolean enabled, GLTaskRunner renderQueue) {
        this.context = context.getApplicationContext();
        this.enabled = enabled;
        this.renderQueue = renderQueue;
    }

    @Override
    public void setFrameSize(int width, int height, int rotationDegree) {

    }

    @Override
    public void setFaceInfo(TrackResult trackResult) {

    }

    @Override
    public void setPreviewSize(int size, int length, int rotationDegree) {

    }

    @Override
    public boolean isFaceEnabled() {
        return enabled;
    }

    /**
     * With a null queue the runnable is dropped without running.
     */
    public void runOnRenderThread(Runnable runnable) {
        if (renderQueue != null) {
            renderQueue.runOnGlThread(runnable);
        }
    }

    /**
     * Hands the runnable to the queue's runOnGlThreadAndWait; it is dropped if the queue is null.
     */
    public void runOnRenderThreadDelayed(Runnable runnable) {
        if (renderQueue != null) {
            renderQueue.runOnGlThreadAndWait(runnable);
        }
    }

    public Context getContext() {
        return context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
