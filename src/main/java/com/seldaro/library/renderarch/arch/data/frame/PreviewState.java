/*
 * Plain holder of flags, rotation, orientation and both image descriptor kinds, with no behaviour
 * of its own.
 */
package com.seldaro.library.renderarch.arch.data.frame;

public class PreviewState {
    public final FrameFlags flags = new FrameFlags();
    public int rotation;
    public int orientation;
    public final ByteInfo byteInfo = new ByteInfo();
    public final BufferInfo bufferInfo = new BufferInfo();
    public boolean valid;
}
