/*
 * Defines one drawing step that outputs the offscreen engine's result framebuffer, with a
 * TextureDrawer available for the drawing.
 */
package com.seldaro.makeup.library.arcorekit.render;

import com.seldaro.makeup.library.arcorekit.GLOffscreenRenderEngine;
import com.seldaro.makeup.library.opengl.framebuffer.TextureDrawer;

public interface Renderer {
    void draw(TextureDrawer textureDrawer, GLOffscreenRenderEngine.FboHolder fboHolder);
}
