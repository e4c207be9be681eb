/*
 * Full record of one frame as it passes a stage: image descriptors, source and destination
 * rectangles, a ChainState link, flags, result, payload, id, timestamp, orientation and several
 * progress booleans. Its embedded holders are final and are reset in place.
 */
package com.seldaro.library.renderarch.arch.data.frame.stage;

import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.data.frame.BufferInfo;
import com.seldaro.library.renderarch.arch.data.frame.ByteInfo;
import com.seldaro.library.renderarch.arch.data.frame.FrameFlags;

public class FrameRecord {
    public final ByteInfo byteInfo = new ByteInfo();
    public final BufferInfo bufferInfo = new BufferInfo();
    public final RectF srcRect = new RectF();
    public final RectF dstRect = new RectF();
    public final Rect rect = new Rect();
    public final ChainState chain = new ChainState();
    public final FrameFlags flags = new FrameFlags();
    public FrameResult result;
    public long timestamp;
    public Object payload;
    public long frameId;
    public boolean done;
    public boolean processed;
    public boolean hasResult;
    public boolean ready;
    public int rotation;
    public int orientation;

    /**
     * Resets only the four nested holders, and flags.reset changes nothing. done, processed,
     * hasResult, ready, result, payload, frameId, timestamp, rectangles and orientation keep their
     * previous values.
     */
    public void reset() {
        byteInfo.reset();
        bufferInfo.reset();
        chain.reset();
        flags.reset();
    }
}
