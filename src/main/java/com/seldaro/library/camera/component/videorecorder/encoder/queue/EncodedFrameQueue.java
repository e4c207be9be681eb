/*
 * Holds private copies of encoded frames while their sink is not ready, and later replays them to
 * it in arrival order. Each frame is stored as a pair: a compacted byte buffer and a matching
 * BufferInfo. The two deques are filled, drained and cleared together, under the object's lock.
 * Subclasses decide how a single frame reaches the sink.
 */
package com.seldaro.library.camera.component.videorecorder.encoder.queue;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * Holds copies of encoded frames while their sink is not ready (e.g. the muxer waits for the
 * other track), at most capacity of them, and writes them out in order once it is.
 */
public abstract class EncodedFrameQueue<T> {
    private final int capacity;
    private final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();
    private final ArrayDeque<MediaCodec.BufferInfo> infos = new ArrayDeque<>();

    public EncodedFrameQueue(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Called only from flush, while the lock is held, once per held frame and oldest first. The
     * info always has offset 0 and describes the whole copied buffer.
     */
    public abstract void write(T sink, ByteBuffer buffer, MediaCodec.BufferInfo info);

    /** Keeps a copy of the frame; the oldest one is dropped when the queue is full. */
    public synchronized void enqueue(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (buffers.size() >= capacity) {
            buffers.poll();
            infos.poll();
        }
        // Only the info.size bytes that start at info.offset are copied, so the held frame no
        // longer depends on the codec's buffer. Using duplicate() leaves the caller's position and
        // limit untouched.
        ByteBuffer copy = ByteBuffer.allocate(info.size);
        ByteBuffer src = buffer.duplicate();
        src.position(info.offset);
        src.limit(info.offset + info.size);
        copy.put(src);
        copy.flip();
        MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
        // The offset becomes 0 because the copy starts at the frame's first byte.
        copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
        buffers.add(copy);
        infos.add(copyInfo);
    }

    /** Writes the held frames to the sink and empties the queue. */
    public synchronized void flush(T sink) {
        while (!buffers.isEmpty()) {
            // Polling both deques in step keeps each buffer with its own info, because every add,
            // poll and clear touches both of them.
            write(sink, buffers.poll(), infos.poll());
        }
    }

    public synchronized void clear() {
        buffers.clear();
        infos.clear();
    }
}
