/*
 * Holds one segmentation mask with its size, format, row stride and texture fields. clone() copies
 * every field shallowly, then gives the clone its own mask image, byte array and direct ByteBuffer
 * wherever each is present and non-empty.
 */
package com.seldaro.mtlab.MTAiInterface.MTSegmentModule;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MTSegment implements Cloneable {
    public int width;
    public int height;
    public int format;
    public int stride;  // maskData stride
    public int textureID;
    public int textureHeight;
    public int textureWidth;

    public MTAiEngineImage mask;
    public byte[] maskData;
    public ByteBuffer maskDataBuffer;

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTSegment copy = (MTSegment) super.clone();

        // 图像数据，数据，缓存 深度拷贝
        if (mask != null)
            copy.mask = (MTAiEngineImage) mask.clone();
        if (copy.maskData != null && maskData.length > 0) {
            byte[] copyData = new byte[maskData.length];
            System.arraycopy(maskData, 0, copyData, 0, maskData.length);
            copy.maskData = copyData;
        }
        if (copy.maskDataBuffer != null && maskDataBuffer.capacity() > 0) {
            ByteBuffer copyBuffer = ByteBuffer.allocateDirect(maskDataBuffer.capacity());
            ((Buffer) copyBuffer).rewind();
            copyBuffer.put(maskDataBuffer);
            ((Buffer) maskDataBuffer).rewind();
            ((Buffer) copyBuffer).flip();

            copy.maskDataBuffer = copyBuffer;
        }

        return copy;
    }
}
