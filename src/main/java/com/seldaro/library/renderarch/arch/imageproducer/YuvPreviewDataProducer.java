/*
 * Hands NV21 camera preview frames from a receiving thread to a processing thread and runs a
 * detector on them. onFrameReceived copies each frame into inputBuffer under lock, resizing the
 * buffers when the frame size changes, and then signals. processFrame waits in 50 ms slices for
 * that signal and swaps inputBuffer with spareBuffer so the next frame can arrive while the
 * current one is read. It then crops the frame when the view aspect differs from the frame aspect,
 * optionally converts it to scaled, rotated RGBA, and passes the InputFrame to the
 * DetectionProcessor. execute must run first to set the detector, output frame, sizes and
 * rotations; reset stops processing and wakes waiters.
 */
package com.seldaro.library.renderarch.arch.imageproducer;

import android.graphics.RectF;

import com.seldaro.library.camera.nodes.FlagUtils;
import com.seldaro.library.camera.util.ExifOrientation;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.camera.yuvutil.YuvUtils;
import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.data.TimeController;
import com.seldaro.library.renderarch.arch.data.frame.BufferInfo;
import com.seldaro.library.renderarch.arch.data.frame.ByteInfo;
import com.seldaro.library.renderarch.arch.data.frame.InputFrame;
import com.seldaro.library.renderarch.arch.listener.ResultListener;
import com.seldaro.library.renderarch.util.TraceHelper;
import com.seldaro.library.renderarch.util.YuvNv21Rotator;

import java.nio.ByteBuffer;

public class YuvPreviewDataProducer implements PipelineController {

    /**
     * Guards the swap buffers, cachedSize and frameReady between onFrameReceived and processFrame,
     * and is the monitor both wait and notify on.
     */
    private final Object lock = new Object();

    private DetectionProcessor request = null;

    private InputFrame outFrame = null;

    private TimeController statsReporter;

    private boolean mirror = false;

    private int rotation = 90;

    private int previewRotation = 90;

    private final RectF cropRect = new RectF();

    private ResultListener consumer = null;

    /**
     * After a swap this holds the frame being processed, while inputBuffer receives the next one.
     */
    private volatile byte[] spareBuffer;

    private volatile byte[] inputBuffer;
    /**
     * Set once the buffers are sized for a received frame; reset clears it, so a waiting
     * processFrame returns a null result.
     */
    private volatile boolean sizeValid = false;

    private Size2 targetSize = null;
    /**
     * Size of the last received frame; a frame of any other size triggers buffer reallocation.
     */
    private volatile Size2 cachedSize = new Size2();

    /**
     * True from a copy in onFrameReceived until processFrame swaps that frame out.
     */
    private volatile boolean frameReady;

    private volatile boolean stopped;

    private volatile FrameResult result;

    /**
     * Reused output of cropFrame, reallocated only when the cropped NV21 length changes.
     */
    private byte[] detectBuffer;

    private byte[] rgbaBuffer;
    private byte[] yuvBuffer;
    private final Size2 viewSize = new Size2();
    /**
     * Returned by every convertToRgba call, so the next conversion overwrites its contents.
     */
    private final BufferInfo reusableResult = new BufferInfo();
    /**
     * Unscaled input size the RGBA buffers were last built for; a change triggers rescaling and
     * reallocation.
     */
    private final Size2 bufferSize = new Size2();
    private final RectF fullRect = new RectF(0, 0, 1, 1);
    private int rgbaWidth;
    private int rgbaHeight;

    @Override
    public void setResultListener(ResultListener consumer) {
        this.consumer = consumer;
    }

    @Override
    public void setTimer(TimeController repo) {
        statsReporter = repo;
    }

    @Override
    public void execute(DetectionProcessor detector, InputFrame inputFrame, Size2 targetSize, Size2 viewSize,
                        boolean mirror, int orientation, int displayOrientation, RectF cropRect,
                        boolean frameMirrored,
                        boolean flipped) {
        // Parameters orientation and displayOrientation are stored as rotation and preview
        // rotation here, and are also written into the frame's height and width.
        this.request = detector;
        this.outFrame = inputFrame;
        this.targetSize = targetSize;
        // viewSize is copied, whereas targetSize is kept by reference, so later changes to the
        // caller's object affect the size check in processFrame.
        this.viewSize.copyFrom(viewSize);
        // Clearing stopped lets onFrameReceived accept frames again after a reset.
        stopped = false;
        this.mirror = mirror;
        this.rotation = orientation;
        this.previewRotation = displayOrientation;
        this.outFrame.height = displayOrientation;
        this.outFrame.width = orientation;
        this.outFrame.mirrored = frameMirrored;
        this.cropRect.set(cropRect);
    }

    /**
     * Crops into detectBuffer with the region's axes swapped: the start column comes from
     * region.top, the start row from 1 - region.right, the width from region.height() and the
     * height from region.width(). Example: a 640x480 frame with left 0, top 0.25, right 0.75 and
     * bottom 0.75 starts at 160,120 and is 320x360, giving 172800 bytes.
     */
    private ByteInfo cropFrame(ByteInfo frame, RectF region) {
        float left = region.top;
        float top = region.right;

        int startW = Math.round(frame.width * left);
        int startH = Math.round(frame.height * (1 - top));

        int cropW = Math.round(frame.width * region.height());
        int cropH = Math.round(frame.height * region.width());

        // Both sides are made even because NV21 chroma is subsampled 2x2; for example, 321 becomes
        // 320.
        if (cropW % 2 != 0) {
            --cropW;
        }

        if (cropH % 2 != 0) {
            --cropH;
        }

        // NV21 takes 1.5 bytes per pixel: a full Y plane plus an interleaved VU plane half that
        // size.
        int outputSize = cropW * cropH * 3 / 2;
        if (detectBuffer == null || detectBuffer.length != outputSize) {
            detectBuffer = new byte[outputSize];
            Logger2.info("YUVPreviewDataProducer", "detectFace allocate y w:h " + cropW + ":" + cropH + " len:" +
                    outputSize);
        }

        YuvUtils.cropNv21(frame.data, frame.width, frame.height, detectBuffer, startW, startH, cropW, cropH);
        // The frame now points at detectBuffer, so the next crop overwrites its data.
        frame.data = detectBuffer;
        frame.width = cropW;
        frame.height = cropH;

        return frame;
    }

    @Override
    public void reset() {
        sizeValid = false;
        stopped = true;

        notifyWaiters();
    }

    /**
     * Rounds both sides down to even, then sizes rgbaBuffer at 4 bytes per pixel and yuvBuffer at
     * 1.5, reallocating each only when its length changes. For example, 481x360 becomes 480x360,
     * with 691200 and 259200 bytes.
     */
    private void allocateRgba(int width, int height) {
        if (width % 2 != 0) {
            width--;
        }
        if (height % 2 != 0) {
            height--;
        }
        this.rgbaWidth = width;
        this.rgbaHeight = height;
        int newSize = width * height * 4;
        if (rgbaBuffer == null || rgbaBuffer.length != newSize) {
            rgbaBuffer = new byte[newSize];
        }
        newSize = width * height * 3 / 2;
        if (yuvBuffer == null || yuvBuffer.length != newSize) {
            yuvBuffer = new byte[newSize];
        }
    }

    /**
     * Scales the size so the shorter side is at most 480, keeping the aspect ratio. For example,
     * 1920x1080 scales by 480/1080 to roughly 853x480, because the float product is truncated to
     * int. Sizes whose shorter side is already 480 or less pass through unchanged.
     */
    private int[] computeScaledSize(int width, int height) {
        int MIN_SIZE = 480;

        int min = Math.min(width, height);
        if (min > MIN_SIZE) {
            float scaleFactor = MIN_SIZE / (float) min;
            width *= scaleFactor;
            height *= scaleFactor;
        }

        return new int[]{width, height};
    }

    private void resizeBuffers(int width, int height) {
        // A new Size2 is assigned rather than mutated, so the volatile field publishes both sides
        // together.
        cachedSize = new Size2(width, height);
        sizeValid = true;
        int byteLength = width * height * 3 / 2;

        if (inputBuffer == null || inputBuffer.length != byteLength) {
            inputBuffer = new byte[byteLength];
        }
        if (spareBuffer == null || spareBuffer.length != byteLength) {
            spareBuffer = new byte[byteLength];
        }
    }

    private void notifyWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Producer side, called under no lock: frames are dropped while stopped. The copy takes
     * inputBuffer.length bytes, so the caller's buffer must hold at least width*height*3/2 bytes.
     */
    public void onFrameReceived(byte[] buffer, int width, int height) {
        if (stopped) {
            if (Logger2.isDebugEnabled()) {
                Logger2.warn("YUVPreviewDataProducer", "receiver ignore, is stopped!");
            }
            return;
        }

        synchronized (lock) {
            if (cachedSize.width != width
                    || cachedSize.height != height) {
                Logger2.info("YUVPreviewDataProducer", "receive size changed");
                resizeBuffers(width, height);
            }

            // A newer frame overwrites one not yet taken, so processFrame only ever sees the
            // latest frame.
            System.arraycopy(buffer, 0, inputBuffer, 0, inputBuffer.length);
            frameReady = true;
            lock.notify();
        }
    }

    @Override
    public void release() {

    }

    /**
     * Consumer side; it needs execute to have set targetSize, viewSize, outFrame and the consumer.
     * Each call ends in one consumer.onResult call, with null when it returns early.
     */
    public void processFrame() {
        byte[] inputData;
        synchronized (lock) {
            // Waiting runs in 50 ms slices, so stop, size loss and a size mismatch are rechecked
            // even when no notify arrives.
            while (!frameReady) {
                if (stopped || !sizeValid) {
                    consumer.onResult(null, fullRect);
                    return;
                }

                // While waiting, a received size that differs from targetSize ends the call with a
                // null result instead of waiting further.
                if (targetSize.width != cachedSize.width || targetSize.height != cachedSize.height) {
                    Logger2.warn("YUVPreviewDataProducer", "camera yuv preview data size does not equal to cached frame");
                    consumer.onResult(null, fullRect);
                    return;
                }

                TraceHelper.beginSection("MTFrameLock");
                try {
                    lock.wait(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                TraceHelper.endSection();
            }

            // swap the filled buffer with the spare one so receiving can go on
            inputData = inputBuffer;
            inputBuffer = spareBuffer;
            spareBuffer = inputData;

            // inputData now names the filled buffer, held in spareBuffer, which onFrameReceived
            // does not write until the next swap.
            inputData = spareBuffer;

            frameReady = false;
        }

        ByteInfo yuvData = outFrame.bytesInfo;
        yuvData.data = inputData;

        // set size, stride, channels, compressed
        yuvData.width = targetSize.width;
        yuvData.height = targetSize.height;
        // stride carries the sensor rotation and channels the EXIF orientation derived from facing
        // and rotation, not the pixel layout.
        yuvData.stride = rotation;
        yuvData.compressed = false;
        yuvData.channels = ExifOrientation.getExifOrientationFromFacing(!mirror, rotation);

        float gw;
        float gh;

        // The crop runs only when the view aspect differs exactly from the frame aspect, with the
        // frame sides swapped at 90 or 270. For example, a 1280x720 frame at 90 gives 720/1280 =
        // 0.5625, which matches a 1080x1920 view, so no crop is made.
        float cachedRatio = (float) viewSize.width / (float) viewSize.height;
        if (previewRotation == 90 || previewRotation == 270) {
            gw = yuvData.height;
            gh = yuvData.width;
        } else {
            gw = yuvData.width;
            gh = yuvData.height;
        }

        float inputRatio = gw / gh;
        boolean imageInput = cachedRatio != inputRatio;

        if (imageInput) {
            cropFrame(yuvData, cropRect);
        }


        FrameResult detecResult = null;
        // Without a detector, no conversion or detection runs and the consumer receives null.
        if (request != null) {
            BufferInfo rgbaData = convertToRgba(yuvData.data, yuvData.width, yuvData.height);
            outFrame.buffer.copyFrom(rgbaData);
            outFrame.ready = false;
            outFrame.timer = statsReporter;
            outFrame.height = previewRotation;
            outFrame.width = rotation;
            outFrame.region.set(fullRect);
            // The detector runs when the byte data is absent or holds at least one full NV21 frame
            // for the current, possibly cropped, size.
            int expectedLength = outFrame.bytesInfo.width * outFrame.bytesInfo.height * 3 / 2;
            if (outFrame.bytesInfo.data == null || outFrame.bytesInfo.data.length >= expectedLength) {
                detecResult = request.process(outFrame);
                if (detecResult != null) {
                    detecResult.rotation = rotation;
                }
            } else {
                Logger2.warn("YUVPreviewDataProducer", "yuvData is width height illegal");
            }
        }

        // result is volatile, so the latest outcome is visible to other threads.
        result = detecResult;
        consumer.onResult(result, fullRect);
    }

    /**
     * Returns a reset, empty result unless the detector's flags include 2; otherwise it scales and
     * rotates the NV21 data into rgbaBuffer.
     */
    private BufferInfo convertToRgba(byte[] yuv, int width, int height) {
        if (!FlagUtils.hasFlags(request.getFlags(), 2)) {
            reusableResult.reset();
            return reusableResult;
        }

        boolean mirror = this.mirror;
        int rotation = this.previewRotation;
        int baseRotation = this.rotation;

        boolean needRotate = false;

        // When sensor and display rotation differ, a 90 or 270 sensor rotation inverts mirroring
        // and has the rotator rotate by the display rotation. A 0 or 180 sensor rotation makes the
        // rotator use the sensor rotation instead.
        if (baseRotation != rotation) {
            if (baseRotation == 90 || baseRotation == 270) {
                mirror = !mirror;
                needRotate = true;
            } else {
                rotation = baseRotation;
            }
        }

        // change buffer size
        if (bufferSize.width != width || bufferSize.height != height) {
            int[] scaledSize = computeScaledSize(width, height);

            allocateRgba(scaledSize[0], scaledSize[1]);
            // Records the unscaled input size, so the scaled buffers are rebuilt only when the
            // input size changes.
            bufferSize.set(width, height);
        }

        byte[] yuvBuf = yuvBuffer;

        byte[] rgbaBuf = rgbaBuffer;

        TraceHelper.beginSection("MTNv21ToRGBA");
        YuvNv21Rotator.rotateScaleNv21ToRgba(yuv, rgbaBuf, width, height, rgbaWidth, rgbaHeight, rotation, mirror,
                needRotate, yuvBuf);
        TraceHelper.endSection();

        rotation = previewRotation;

        int outWidth;
        int outHeight;
        // Output sides follow the display rotation. For example, a 640x480 RGBA image at 90 is
        // reported as 480 wide and 640 high, with a stride of 1920.
        if (rotation == 0 || rotation == 180) {
            outWidth = rgbaWidth;
            outHeight = rgbaHeight;
        } else {
            outWidth = rgbaHeight;
            outHeight = rgbaWidth;
        }

        reusableResult.buffer = ByteBuffer.wrap(rgbaBuf);
        reusableResult.stride = outWidth * 4;
        reusableResult.width = outWidth;
        reusableResult.height = outHeight;
        reusableResult.channels = 1;
        // offset carries the sensor rotation rather than a byte offset.
        reusableResult.offset = this.rotation;

        return reusableResult;
    }
}
