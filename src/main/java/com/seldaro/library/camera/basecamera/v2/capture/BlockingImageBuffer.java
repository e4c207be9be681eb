/*
 * Holds camera images until a consumer asks for one matching a capture result, blocking that
 * consumer until such an image arrives. Producers call put, consumers call acquire with a filter,
 * and close ends both sides. All three share the image list, the drop list and the closed flag
 * under one fair lock, and a single condition wakes waiting consumers whenever an image is added
 * or the buffer closes.
 */
package com.seldaro.library.camera.basecamera.v2.capture;

import android.hardware.camera2.CaptureResult;
import android.media.Image;

import com.seldaro.library.camera.util.Logger2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BlockingImageBuffer implements ImageBuffer {

    // Fair lock guarding the buffer state.
    private ReentrantLock lock = new ReentrantLock(true);

    // Signalled when an image is added or the buffer is closed.
    private Condition imageAvailable = lock.newCondition();

    /**
     * Buffered images in arrival order; acquire scans from the oldest and removes the first match,
     * handing it to the caller, who then owns closing it.
     */
    private LinkedList<Image> images = new LinkedList<>();

    // Timestamps of images that are dropped when they arrive.
    private LinkedList<Long> timestamps = new LinkedList<>();

    /**
     * Once set by close it is never cleared, so every later acquire or put throws
     * ImageBufferClosedException.
     */
    private boolean closed = false;

    @Override
    public Image acquire(CaptureResult result, ImageFilter filter) {
        lock.lock();
        try {
            if (closed) {
                throw new ImageBufferClosedException();
            }
            // The whole list is rescanned after every wake-up because the new image may not match
            // this caller's result; await releases the lock so put can add images in the meantime.
            do {
                Iterator<Image> iterator = images.iterator();
                while (iterator.hasNext()) {
                    Image image = iterator.next();
                    if (filter.matches(result, image)) {
                        iterator.remove();
                        return image;
                    }
                }
                try {
                    imageAvailable.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // After close the list is empty, so without this check a woken consumer would
                // rescan nothing and wait forever.
                if (closed) {
                    throw new ImageBufferClosedException();
                }
            } while (true);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void put(Image image) {
        lock.lock();
        try {
            if (closed) {
                throw new ImageBufferClosedException();
            }
            // abandon an image whose timestamp is listed
            Iterator<Long> iterator = timestamps.iterator();
            while (iterator.hasNext()) {
                Long timestamp = iterator.next();
                // The Long is unboxed for a value comparison; a match removes only that one entry,
                // so a timestamp drops a second image only if it is listed twice.
                if (timestamp == image.getTimestamp()) {
                    timestamps.remove(timestamp);
                    Logger2.warn("BlockingImageBuffer", "abandon image: " + timestamp);

                    return;
                }
            }

            Logger2.debug("BlockingImageBuffer", "Update image: " + image.getTimestamp());

            // insert image into the list
            images.addLast(image);

            // signalAll rather than signal, because several consumers may be waiting for different
            // results and only one of them may match this image.
            imageAvailable.signalAll();


        } finally {
            lock.unlock();
        }
    }

    @Override
    public void close() {
        lock.lock();
        try {
            if (closed) {
                return;
            }
            closed = true;

            // Buffered images are closed here because no consumer can take them once the flag is
            // set; the signal then makes each waiting acquire throw.
            for (Image image : images) {
                image.close();
            }
            images.clear();
            imageAvailable.signalAll();

        } finally {
            lock.unlock();
        }

    }
}
