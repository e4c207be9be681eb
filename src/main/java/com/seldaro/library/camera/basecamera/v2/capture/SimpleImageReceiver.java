/*
 * Turns each completed capture result into the bytes of its image. It blocks until the buffer
 * holds an image with the result's sensor timestamp, copies the first plane into an array, closes
 * the image and posts the array to the callback on the given handler.
 */
package com.seldaro.library.camera.basecamera.v2.capture;

import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Handler;

import com.seldaro.library.camera.util.Logger2;

import java.nio.ByteBuffer;

/**
 * The simple capture Result listener
 */
public class SimpleImageReceiver implements CaptureResultListener {

    private ImageBuffer buffer;
    private ByteArrayCallback callback;
    private Handler handler;


    public interface ByteArrayCallback {
        void onBytes(byte[] bytes);
    }

    public SimpleImageReceiver(Handler handler, ImageBuffer buffer, ByteArrayCallback callback) {
        this.buffer = buffer;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onResult(CaptureResult result) {
        Logger2.debug("SimpleImageReceiver", "receive captureResult");
        // Blocks the calling thread (in ConvergedImageCapture, the thread running run) and throws
        // ImageBufferClosedException if the buffer is closed before a match arrives.
        Image image = buffer.acquire(result,new ImageBuffer.TimestampFilter());
        Logger2.debug("SimpleImageReceiver", "image get success");
        ByteBuffer bb = image.getPlanes()[0].getBuffer();
        final byte[] bytes = new byte[bb.remaining()];
        bb.get(bytes);

        // Closed before posting, because the copied array is all the callback needs and the image
        // is owned here once acquire returns it.
        image.close();

        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBytes(bytes);
            }
        });
    }
}
