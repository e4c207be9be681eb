/*
 * Writes each encoded audio frame to a FileChannel behind a 7-byte ADTS header, building a raw
 * ADTS stream. Empty frames are skipped, as are frames whose timestamp does not rise above the
 * last one written.
 */
package com.seldaro.library.camera.component.videorecorder.encoder.queue;

import android.media.MediaCodec;

import com.seldaro.library.camera.component.videorecorder.adts.AdtsHeader;
import com.seldaro.library.camera.util.Logger2;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class IoStreamEncodedFrameQueue extends EncodedFrameQueue<FileChannel> {
    // 不含CRC的ADTS头长度
    private final byte[] adtsHeader = new byte[7];
    private final ByteBuffer adtsHeaderBuffer = ByteBuffer.wrap(adtsHeader);

    private long lastPresentationTimeUs;

    public IoStreamEncodedFrameQueue(int capacity) {
        super(capacity);
    }

    private void writeFrame(FileChannel fileChannel, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        //空帧或时间戳没有递增时，不写入数据
        if (info.size == 0 || lastPresentationTimeUs >= info.presentationTimeUs) {
            return;
        }
        ((Buffer) adtsHeaderBuffer).rewind();
        ((Buffer) adtsHeaderBuffer).position(0);
        ((Buffer) adtsHeaderBuffer).limit(adtsHeader.length);

        // The frame length passed in counts the header too, so a 100-byte payload gives 107.
        AdtsHeader.fillHeader(adtsHeader, info.size + 7, 2, 4, 1);
        try {
            fileChannel.write(adtsHeaderBuffer);

            ((Buffer) buffer).position(info.offset);
            ((Buffer) buffer).limit(info.offset + info.size);
            fileChannel.write(buffer);

            ((Buffer) buffer).clear();
            lastPresentationTimeUs = info.presentationTimeUs;
        } catch (IOException e) {
            Logger2.logError("IOStreamEncodedFrameQueue", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void write(FileChannel fileChannel, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        writeFrame(fileChannel, buffer, info);
    }
}
