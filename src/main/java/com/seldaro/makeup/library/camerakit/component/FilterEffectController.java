/*
 * Puts a colour filter into the camera pipeline. An RtEffectFilterRenderer is wrapped in a
 * FilterRenderer component registered on the camera builder. The wrapper's enabled state follows
 * whether a filter name is set, while name and strength go to the inner renderer. The GL runner
 * forwards to the wrapper, which exists only after the inner renderer is constructed.
 */
package com.seldaro.makeup.library.camerakit.component;

import android.content.Context;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.makeup.library.arcorekit.GLTaskRunner;
import com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect.RtEffectFilterRenderer;
import com.seldaro.makeup.library.camerakit.renderer.FilterRenderer;

public class FilterEffectController {
    private FilterRenderer filterRenderer;
    private RtEffectFilterRenderer rtRenderer;

    public FilterEffectController(MTCamera.Builder cameraDevice, Context context) {
        this.rtRenderer = new RtEffectFilterRenderer(context, true, new GLTaskRunner() {
            @Override
            public void runOnGlThread(Runnable runnable) {
                FilterEffectController.this.filterRenderer.queueOnGlThread(runnable);
            }

            @Override
            public void runOnGlThreadAndWait(Runnable runnable) {
                // The wait variant is sent to the wrapper's shared-thread queue.
                FilterEffectController.this.filterRenderer.queueOnSharedThread(runnable);
            }
        });
        this.filterRenderer = new FilterRenderer(this.rtRenderer);
        cameraDevice.addComponent(this.filterRenderer);
    }

    public FrameRenderer getOutput() {
        return this.filterRenderer.getInput();
    }

    public void setFilterStrength(float strength) {
        // Strength is passed as the filter alpha unchanged.
        this.rtRenderer.setFilterAlpha(strength);
    }

    public void setFilter(String filterName) {
        // A null name disables the wrapper stage, and null is still handed to the inner renderer.
        this.filterRenderer.setRendererEnabled(filterName != null);
        this.rtRenderer.setFilterName(filterName);
    }
}
