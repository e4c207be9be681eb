/*
 * Describes an image held in a ByteBuffer by offset, width, height, channel count and stride.
 * reset and copyFrom let a single instance be reused across frames.
 */
package com.seldaro.library.renderarch.arch.data.frame;

import java.nio.ByteBuffer;

/**
 * 图像传输格式
 */

public class BufferInfo {
    public ByteBuffer buffer;
    /**
     * 图像的偏移量
     */
    public int offset;
    /**
     * 图像的宽
     */
    public int width;
    /**
     * 图像的高
     */
    public int height;
    /**
     * 通道
     */
    public int channels;
    /**
     * 字节跨度
     */
    public int stride;

    /**
     * Channels go back to 1, not 0, while every other number is zeroed.
     */
    public void reset() {
        buffer = null;
        width = 0;
        height = 0;
        stride = 0;
        offset = 0;
        channels = 1;
    }

    /**
     * Copies the ByteBuffer reference, not its contents, so both instances then point at the same
     * buffer.
     */
    public void copyFrom(BufferInfo bufferInfo) {
        buffer = bufferInfo.buffer;
        width = bufferInfo.width;
        height = bufferInfo.height;
        stride = bufferInfo.stride;
        offset = bufferInfo.offset;
        channels = bufferInfo.channels;
    }
}
