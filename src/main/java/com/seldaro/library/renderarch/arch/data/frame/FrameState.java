/*
 * Per-frame render state: image descriptors, source and destination rectangles, flags, an Fbo
 * texture, a pool, a timer, a result and orientation data. The embedded holders are final and are
 * reset in place, so references to them that are held elsewhere see the cleared values.
 */
package com.seldaro.library.renderarch.arch.data.frame;

import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.data.TimeController;
import com.seldaro.library.renderarch.gles.resource.Fbo;
import com.seldaro.library.renderarch.gles.resource.pool.FboPool;

public class FrameState {
    public final BufferInfo bufferInfo = new BufferInfo();
    public final ByteInfo byteInfo = new ByteInfo();
    public final RectF srcRect = new RectF();
    public final RectF dstRect = new RectF();
    public final Rect rect = new Rect();
    public final FrameFlags flags = new FrameFlags();
    public FboPool surface;
    public boolean ready;
    public boolean released;
    public boolean valid;
    public TimeController timer;
    public boolean mirror;
    public FrameResult result;
    public Fbo texture;
    public long frameId;
    public long timestamp;
    public boolean paused;
    public int rotation;
    public int orientation;

    /**
     * Clears only the texture, the two image descriptors, the flags and the ready and released
     * markers. The rectangles, frameId, timestamp, valid, paused, mirror, rotation, orientation,
     * surface, timer and result keep their values.
     */
    public void reset() {
        texture = null;
        byteInfo.reset();
        bufferInfo.reset();
        flags.reset();
        released = false;
        ready = false;
    }

}
