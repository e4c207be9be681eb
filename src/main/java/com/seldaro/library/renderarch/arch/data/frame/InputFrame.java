/*
 * Input handed to a DetectionProcessor. It carries image data as bytes or as a buffer, a region,
 * an opaque payload and an optional TimeController. When the timer is set, DetectionRunner records
 * each detector's duration under the detector's tag.
 */
package com.seldaro.library.renderarch.arch.data.frame;

import android.graphics.RectF;

import com.seldaro.library.renderarch.arch.data.TimeController;

public class InputFrame {
    public final ByteInfo bytesInfo = new ByteInfo();
    public final BufferInfo buffer = new BufferInfo();
    public final RectF region = new RectF();
    public Object payload;
    public TimeController timer;
    public int width;
    public int height;

    public boolean mirrored;
    public boolean ready;
    public boolean capture;

    /**
     * Drops the payload and clears both descriptors. The region, size, timer and flags are left as
     * they are.
     */
    public void reset() {
        bytesInfo.reset();
        buffer.reset();
        payload = null;
    }
}
