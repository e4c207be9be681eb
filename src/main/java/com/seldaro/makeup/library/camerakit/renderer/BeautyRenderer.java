/*
 * Beauty stage of the real-time effect chain. The base class handles camera, frame, face and
 * body-mask forwarding. This class adds a render input that draws through the beauty renderer and
 * follows the outer readiness flag.
 */
package com.seldaro.makeup.library.camerakit.renderer;

import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect.RtEffectBeautyRenderer;

public class BeautyRenderer extends RtEffectRenderer {
    /**
     * Typed reference to the same renderer the parent holds, used for drawFace.
     */
    private RtEffectBeautyRenderer renderer5;

    /**
     * Built in the field initializer, which runs after super returns but before the constructor
     * body sets renderer5. The input reads renderer5 only when it draws.
     */
    private final BeautyInput input = new BeautyInput();

    public BeautyRenderer(RtEffectBeautyRenderer renderer) {
        super(renderer);
        renderer5 = renderer;
    }

    public static RtEffectBeautyRenderer extractRenderer(BeautyRenderer renderer) {
        return renderer.renderer5;
    }

    public FrameRenderer getInput() {
        return input;
    }

    public final class BeautyInput extends RenderInput {
        @Override
        public int render(int pass, int surfaceWidth, int surfaceHeight, int defaultTempTex, int inputTex, int endTex) {
            // Draws with the arguments it received and returns the renderer's result unchanged.
            return extractRenderer(BeautyRenderer.this).drawFace(pass, surfaceWidth, surfaceHeight, defaultTempTex, inputTex, endTex);
        }

        @Override
        public boolean isReady() {
            // Readiness is the outer renderer's face-enabled flag, so disabling the renderer skips
            // this stage.
            return BeautyRenderer.this.isRendererReady();
        }

        @Override
        public String getName() {
            return "BeautyRenderer";
        }

        @Override
        public String toString() {
            return "BeautyRenderer";
        }
    }
}
