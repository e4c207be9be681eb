/*
 * Owns a texture drawer and an overlay drawer for one GL context. initPrograms creates both,
 * release frees each one that exists and sets it to null, and the getters return null before init
 * or after release. The result array is one int long and is shared with callers.
 */
package com.seldaro.library.renderarch.arch;

import com.seldaro.library.camera.util.Logger2;

public class RenderTexturePrograms {
    private GlDrawer textureProgram;
    private GlDrawer overlayProgram;
    private int[] resultBuffer = new int[1];

    public void initPrograms() {
        if (Logger2.isDebug()) {
            Logger2.debug("RenderTexturePrograms", "initPrograms");
        }
        this.textureProgram = new GlDrawer(GlDrawer.TYPE_TEXTURE);
        this.overlayProgram = new GlDrawer(GlDrawer.TYPE_OVERLAY);
    }

    public void release() {
        if (Logger2.isDebug()) {
            Logger2.debug("RenderTexturePrograms", "release");
        }
        // Each drawer is released and set to null, so a second release call does nothing.
        if (this.textureProgram != null) {
            this.textureProgram.release();
            this.textureProgram = null;
        }
        if (this.overlayProgram != null) {
            this.overlayProgram.release();
            this.overlayProgram = null;
        }
    }

    /**
     * Returns the same one-element array on every call, so all callers share it.
     */
    public int[] getResultBuffer() {
        return this.resultBuffer;
    }

    public GlDrawer getTextureProgram() {
        return this.textureProgram;
    }

    public GlDrawer getOverlayProgram() {
        return this.overlayProgram;
    }
}
