/*
 * Holds one eyebrow segmentation result as two independent masks, left and right, each with an
 * integer origin and size plus the mask in three forms: an engine image, a byte array and a
 * ByteBuffer. clone() starts from a shallow field copy and then gives the clone its own copy of
 * each mask form that is present and non-empty, so the clone can be changed without touching the
 * source.
 */
package com.seldaro.mtlab.MTAiInterface.MTSegmentModule;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MTBrowSegment implements Cloneable {
    // left brow mask
    public int left_x;
    public int left_y;
    public int left_width;
    public int left_height;
    public MTAiEngineImage leftMask;
    public byte[] leftMaskData;
    public ByteBuffer leftMaskDataBuffer;
    // right brow mask
    public int right_x;
    public int right_y;
    public int right_width;
    public int right_height;
    public MTAiEngineImage rightMask;
    public byte[] rightMaskData;
    public ByteBuffer rightMaskDataBuffer;

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTBrowSegment copy = (MTBrowSegment) super.clone();

        // 图像数据，数据，缓存 深度拷贝
        if (leftMask != null)
            copy.leftMask = (MTAiEngineImage) leftMask.clone();
        // The clone still shares the source's array at this point, so testing copy or source gives
        // the same answer; an empty array stays shared, which is harmless since it holds no bytes.
        if (copy.leftMaskData != null && leftMaskData.length > 0) {
            byte[] copyData = new byte[leftMaskData.length];
            System.arraycopy(leftMaskData, 0, copyData, 0, leftMaskData.length);
            copy.leftMaskData = copyData;
        }
        // put() reads from the source's current position to its limit, so only those bytes are
        // copied; rewind then sets the source position back to 0, and flip leaves the copy at
        // position 0 with its limit at the number of bytes written. Example: a 64-byte source at
        // position 0 with limit 64 gives a copy with position 0 and limit 64.
        if (copy.leftMaskDataBuffer != null && leftMaskDataBuffer.capacity() > 0) {
            ByteBuffer copyBuffer = ByteBuffer.allocateDirect(leftMaskDataBuffer.capacity());
            ((Buffer) copyBuffer).rewind();
            copyBuffer.put(leftMaskDataBuffer);
            ((Buffer) leftMaskDataBuffer).rewind();
            ((Buffer) copyBuffer).flip();

            copy.leftMaskDataBuffer = copyBuffer;
        }

        if (rightMask != null)
            copy.rightMask = (MTAiEngineImage) rightMask.clone();
        if (copy.rightMaskData != null && rightMaskData.length > 0) {
            byte[] copyData = new byte[rightMaskData.length];
            System.arraycopy(rightMaskData, 0, copyData, 0, rightMaskData.length);
            copy.rightMaskData = copyData;
        }
        if (copy.rightMaskDataBuffer != null && rightMaskDataBuffer.capacity() > 0) {
            ByteBuffer copyBuffer = ByteBuffer.allocateDirect(rightMaskDataBuffer.capacity());
            ((Buffer) copyBuffer).rewind();
            copyBuffer.put(rightMaskDataBuffer);
            ((Buffer) rightMaskDataBuffer).rewind();
            ((Buffer) copyBuffer).flip();

            copy.rightMaskDataBuffer = copyBuffer;
        }

        return copy;
    }
}
