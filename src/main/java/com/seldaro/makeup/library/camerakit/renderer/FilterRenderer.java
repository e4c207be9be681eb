/*
 * Filter stage of the real-time effect chain. The parent forwards camera, frame, face and
 * body-mask data. This class supplies the render input that draws through the filter renderer.
 */
package com.seldaro.makeup.library.camerakit.renderer;

import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect.RtEffectFilterRenderer;

public class FilterRenderer extends RtEffectRenderer {
    /**
     * Typed reference to the same renderer the parent holds.
     */
    private RtEffectFilterRenderer filterRenderer;
    private final FilterInput input;

    public FilterRenderer(RtEffectFilterRenderer rendererNative) {
        super(rendererNative);
        this.filterRenderer = rendererNative;
        // The input is created after the typed reference is set and is not replaced later.
        this.input = new FilterInput();
    }

    public static RtEffectFilterRenderer extractRenderer(FilterRenderer filterRenderer) {
        return filterRenderer.filterRenderer;
    }

    public FrameRenderer getInput() {
        return input;
    }

    public final class FilterInput extends RenderInput {
        @Override
        public int render(int pass, int w, int h, int defaultTempTex, int inputTex, int endTex) {
            // Passes all six arguments straight through to the filter renderer and returns its
            // result.
            return extractRenderer(FilterRenderer.this).drawFace(pass, w, h, defaultTempTex, inputTex, endTex);
        }

        @Override
        public boolean isReady() {
            // This stage is skipped while the outer renderer reports face rendering disabled.
            return FilterRenderer.this.isRendererReady();
        }

        @Override
        public String getName() {
            return "FilterRenderer";
        }

        @Override
        public String toString() {
            return "FilterRenderer";
        }
    }
}
