/*
 * Puts a beauty renderer into the camera pipeline. An RtEffectBeautyRenderer is wrapped in a
 * BeautyRenderer component registered on the camera builder, and per-part intensity and on/off
 * settings go straight to the renderer. The GL runner forwards to the wrapper, which exists only
 * once the renderer's constructor has returned. Upstream stages feed frames into the wrapper's
 * input.
 */
package com.seldaro.makeup.library.camerakit.component;

import android.content.Context;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.makeup.library.arcorekit.GLTaskRunner;
import com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect.RtEffectBeautyPart;
import com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect.RtEffectBeautyRenderer;
import com.seldaro.makeup.library.camerakit.renderer.BeautyRenderer;

public class BeautyEffectController {
    private BeautyRenderer controller;
    private RtEffectBeautyRenderer renderer;

    public BeautyEffectController(MTCamera.Builder cameraDevice, Context context) {
        this.renderer = new RtEffectBeautyRenderer(context, true, new GLTaskRunner() {
            @Override
            public void runOnGlThread(Runnable runnable) {
                BeautyEffectController.this.controller.queueOnGlThread(runnable);
            }

            @Override
            public void runOnGlThreadAndWait(Runnable runnable) {
                // The wait variant is sent to the wrapper's shared-thread queue rather than its GL
                // queue.
                BeautyEffectController.this.controller.queueOnSharedThread(runnable);
            }
        });
        this.controller = new BeautyRenderer(this.renderer);
        cameraDevice.addComponent(this.controller);
    }

    public FrameRenderer getOutput() {
        return this.controller.getInput();
    }

    public void setPartIntensity(RtEffectBeautyPart rtEffectBeautyPart, float intensity) {
        // The intensity is passed as the part's alpha without any scaling or clamping here.
        this.renderer.setPartAlpha(rtEffectBeautyPart, intensity);
    }

    public void setPartEnabled(RtEffectBeautyPart rtEffectBeautyPart, boolean enabled) {
        this.renderer.setPartEnabled(rtEffectBeautyPart, enabled);
    }
}
