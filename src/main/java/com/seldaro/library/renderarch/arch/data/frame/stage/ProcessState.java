/*
 * Processing state of a stage: a BufferState, flags, a rectangle, integer bounds, a chain link,
 * size, timestamp and a ready flag.
 */
package com.seldaro.library.renderarch.arch.data.frame.stage;

import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.library.renderarch.arch.data.frame.FrameFlags;

public class ProcessState {
    public final BufferState bufferState = new BufferState();
    public final FrameFlags flags = new FrameFlags();
    public final RectF rect = new RectF();
    public final Rect bounds = new Rect();
    public final ChainState chain = new ChainState();
    public int width;
    public int height;
    public long timestamp;
    public boolean ready;

    /**
     * bufferState, rect, bounds, width, height and timestamp are not touched here.
     */
    public void reset() {
        ready = false;
        chain.reset();
        flags.reset();
    }
}
