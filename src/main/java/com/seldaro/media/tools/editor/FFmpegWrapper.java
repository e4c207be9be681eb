/*
 * The static block loads the native libraries when the class is initialised, before any of these
 * native methods can run. The methods set options and push encoded packet data into a native
 * output format context.
 */
package com.seldaro.media.tools.editor;

import com.seldaro.media.tools.NativeLoader;

import java.nio.ByteBuffer;

public class FFmpegWrapper {

    static {
        NativeLoader.loadLibraries();
    }

    public static class AVOptions {

    }

    public native void setAVOptions(AVOptions options);
    public native void prepareAVFormatContext(String fmt);
    public native void writeAVPacketFromEncodedData(ByteBuffer data, int offset, int size, int flags, int stream_index, long pts, boolean isAudio);
    public native void finalizeAVFormatContext();
}
