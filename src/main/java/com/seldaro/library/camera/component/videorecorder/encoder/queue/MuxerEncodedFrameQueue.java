/*
 * Passes each encoded sample to a MediaMuxer on the track chosen through setTrackIndex. An
 * IllegalStateException from the muxer is logged and that sample is discarded.
 */
package com.seldaro.library.camera.component.videorecorder.encoder.queue;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import com.seldaro.library.camera.util.Logger2;

import java.nio.ByteBuffer;

public class MuxerEncodedFrameQueue extends EncodedFrameQueue<MediaMuxer> {
    /**
     * Defaults to 0 until setTrackIndex is called, so it should be set before the first write.
     */
    private int trackIndex;

    public MuxerEncodedFrameQueue(int capacity) {
        super(capacity);
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    @Override
    public void write(MediaMuxer muxer, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        try {
            muxer.writeSampleData(trackIndex, buffer, info);
        } catch (IllegalStateException fatal) {
            //无论什么原因，这个异常都表示MediaMuxer状态异常了
            if (Logger2.isEnabled()) {
                Logger2.warn("MediaMuxerEncodedFrameQueue", "discard some encoded packet");
            }
            fatal.printStackTrace();
        }
    }
}
