/*
 * Describes an image held in a byte array, with size, stride, channel count and a compressed flag.
 * Instances are reused through reset and copyFrom.
 */
package com.seldaro.library.renderarch.arch.data.frame;

public class ByteInfo {
    public byte[] data;
    public int width;
    public int height;
    public int stride;
    public int channels;
    public boolean compressed;

    /**
     * Channels reset to 1, and every other field is zeroed, cleared or set false.
     */
    public void reset() {
        data = null;
        width = 0;
        height = 0;
        compressed = false;
        stride = 0;
        channels = 1;
    }

    /**
     * Shares the same byte array reference rather than copying its bytes.
     */
    public void copyFrom(ByteInfo byteInfo) {
        data = byteInfo.data;
        width = byteInfo.width;
        height = byteInfo.height;
        compressed = byteInfo.compressed;
        stride = byteInfo.stride;
        channels = byteInfo.channels;
    }
}
