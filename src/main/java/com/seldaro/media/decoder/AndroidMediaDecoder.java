/*
 * Decodes compressed video with Android MediaCodec into an external OES texture through a
 * SurfaceTexture, and reports results as MM_ status codes. configure must run first: it enforces a
 * process-wide limit on decoders, checks the size, trial-configures a throwaway codec, then
 * creates mDecoder and counts it. codecOpen builds the texture, the Surface and the callback
 * thread, then starts the codec on that Surface. Callers feed input with dequeueInputBuffer,
 * setInputBuffer and queueInputBuffer, and drain output with dequeueOutputBuffer and
 * releaeOutputBuffer, which waits in awaitNewImage until onFrameAvailable signals. codecClose
 * releases the codec, its count slot and the GL objects.
 */
package com.seldaro.media.decoder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.seldaro.media.encoder.AndroidMediaEncoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AndroidMediaDecoder implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * When true, setup logs the created texture and awaitNewImage checks for EGL errors before
     * latching a frame.
     */
    private static final boolean VERBOSE = true;

    private static final String TAG = "MTMV_" + AndroidMediaDecoder.class.getSimpleName();
    /**
     * Gates the diagnostic logs of the codec count and of the hardware string.
     */
    private static boolean mbDebug = false;

    private MediaCodec mDecoder = null;
    private MediaFormat mMediaFormat = null;
    private MediaCodec.BufferInfo mBufferInfo = null;

    private ByteBuffer[] mInputBuffers = null;
    private ByteBuffer[] mOutputBuffers = null;

    /**
     * codecOpen sets this after a successful start and codecClose clears it; the input and output
     * methods return MM_DECODER_NOT_OPENED while it is false.
     */
    private boolean mCodecOpened = false;
    //是否已输出过一帧
    private boolean mOutputFirstFrame = false;

    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Refreshed from the output format whenever the codec reports a format change.
     */
    private int mColorFormat = -1;

    //inpput buffer
    private int mInputBufferId = -1;
    private ByteBuffer mInputBuffer = null;
    private int mInputBufferOffset = 0;
    private int mInputBufferSize = 0;
    private long mInputBufferTimeUs = 0;
    private int mInputBufferFlags = 0;

    //ouput buffer
    private int mOutputBufferId = -1;
    private ByteBuffer mOutputBuffer = null;
    private int mOutputBufferOffset = 0;
    private int mOutputBufferSize = 0;
    private long mOutputBufferTimeUs = 0;
    private int mOutputBufferFlags = 0;

    /**
     * 4x4 texture transform that awaitNewImage fills from the SurfaceTexture after each latched
     * frame.
     */
    private float[] mOutputMatrix = new float[16];

    /**
     * One-slot array for glGenTextures; a nonzero entry means a texture is held, and release
     * deletes it.
     */
    private int[] mCreateTexture = new int[1];
    private int mOutputTexture = 0;
    private Surface mSurface = null;
    private SurfaceTexture mSurfaceTexture = null;
    private HandlerThread mHandlerThread = null;

    private Object mFrameSyncObject;     // guards mFrameAvailable
    private boolean mFrameAvailable;

    /**
     * -1 means the per-process limit has not been computed yet; configure fills both limits once,
     * under mCodecCntLck.
     */
    private static int MAX_AVC_CODEC_NB = -1;
    private static int MAX_HEVC_CODEC_NB = -1;

    /**
     * Guards mCodecCnt, the two limits, mHardware and the native call in codecOpen across all
     * instances.
     */
    private static final Object mCodecCntLck = new Object();
    /**
     * Number of decoders created by configure in this process and not yet given back by codecClose
     * or by a failed start in codecOpen.
     */
    private static int mCodecCnt = 0;
    private static String mHardware = null;

    private static final int DEFAULT_MAX_CODEC_NB = 6;
    private static final long DEQUEUQ_OUTPUT_TIMEOUT_US = 100;
    /**
     * dequeueInputBuffer waits this 10 ms only after the first output frame; before that it waits
     * 100 ms.
     */
    private static final long DEQUEUQ_INPUT_TIMEOUT_US = 10000;

    /**
     * Status codes returned by the public methods: 0 is success, the negative values are distinct
     * failure or retry cases.
     */
    private static final int MM_DECODER_CHANGED = -15;
    private static final int MM_DECODER_NOT_OPENED = -13;
    private static final int MM_END_OF_STREAM = -12;
    private static final int MM_EAGAIN = -11;
    private static final int MM_ERROR = -1;
    private static final int MM_OK = 0;

    /**
     * Marks that no output buffer is held; it differs from MediaCodec's negative INFO_ codes -1,
     * -2 and -3, which dequeueOutputBuffer also stores briefly.
     */
    private static final int INVALID_VALUE = -1000;


    /**
     * Called from codecOpen under mCodecCntLck with the codec name, the mime type and the format;
     * any failure is only logged.
     */
    private native static void callNativeOpaque(String comp, String mime, MediaFormat format);

    public AndroidMediaDecoder() {
        mFrameSyncObject = new Object();
    }

    /**
     * Only logs the pending EGL error; it never throws or changes the return value of the caller.
     */
    private void checkEglError(String msg) {
        int error;
        if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            Log.e(TAG, msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }

    private static void codecCntAdd() {
        synchronized (mCodecCntLck) {
            mCodecCnt++;
        }
        if (mbDebug)
            Log.e(TAG, "codecCntAdd:" + mCodecCnt);
    }

    /**
     * A count below zero is logged and clamped, so 0 minus 1 becomes 0 again rather than -1.
     */
    private static void codecCntSubtract() {
        synchronized (mCodecCntLck) {
            mCodecCnt--;
            if (mbDebug)
                Log.e(TAG, "codecCntSubtract:" + mCodecCnt);
            if (mCodecCnt < 0) {
                Log.e(TAG, "codecCntSubtract error:" + mCodecCnt);
                mCodecCnt = 0;
            }
        }
    }

    /**
     * Generates one ID per array slot and gives each wrap and filter settings, leaving the last
     * one bound; a current GL context is needed on the calling thread.
     */
    private static void createTex(int[] textures, int texture_type, int texture_wrap, int texture_filter) {
        // Generate and bind the new texture ID
        GLES20.glGenTextures(textures.length, textures, 0);
        for (int tex : textures) {
            GLES20.glBindTexture(texture_type, tex);

            GLES20.glTexParameteri(texture_type, GLES20.GL_TEXTURE_WRAP_S, texture_wrap);
            GLES20.glTexParameteri(texture_type, GLES20.GL_TEXTURE_WRAP_T, texture_wrap);
            GLES20.glTexParameteri(texture_type, GLES20.GL_TEXTURE_MIN_FILTER, texture_filter);
            GLES20.glTexParameteri(texture_type, GLES20.GL_TEXTURE_MAG_FILTER, texture_filter);
        }
    }

    /**
     * Returns -1 when no codec info or capabilities are found; getMaxSupportedInstances exists
     * only from API 23, which is why configure checks for Marshmallow first.
     */
    public static int getMaxDecoderSize(String mime) {
        int ret = -1;
        MediaCodecInfo codecInfo = AndroidMediaEncoder.getMediaCodecInfo(mime, false);
        if (codecInfo == null) {
            Log.e(TAG, "MediaCodecInfo is null!");
            return ret;
        }
        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(mime);
        if (codecCapabilities == null) {
            Log.e(TAG, "codecCapabilities is null!");
            return ret;
        }

        ret = codecCapabilities.getMaxSupportedInstances();
        Log.w(TAG, mime + " MaxSupportedInstances: " + ret);

        return ret;
    }

    /**
     * Any missing capability level makes the answer false rather than an exception.
     */
    public static boolean isSizeSupported(String mime, int width, int height) {
        MediaCodecInfo codecInfo = AndroidMediaEncoder.getMediaCodecInfo(mime, false);
        if (codecInfo == null) {
            Log.e(TAG, "MediaCodecInfo is null!");
            return false;
        }
        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(mime);
        if (codecCapabilities == null) {
            Log.e(TAG, "codecCapabilities is null!");
            return false;
        }

        MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
        if (videoCapabilities == null) {
            Log.e(TAG, "videoCapabilities is null!");
            return false;
        }

        return videoCapabilities.isSizeSupported(width, height);
    }

    /**
     * flush comes before stop and release. A failure of flush or stop is only logged so that
     * release still runs, and any exception from release propagates to codecClose.
     */
    private static void mediaCodecRelease(MediaCodec decoder) {
        try {
            decoder.flush();
            decoder.stop();
        } catch (IllegalStateException e) {
            Log.w(TAG, "AndroidMediaDecoder::mediaCodecRelease flush/stop---ERROR:" + e.toString());
        }
        decoder.release();
    }

    /**
     * The texture must exist before the SurfaceTexture that wraps it, and the Surface built last
     * is what codecOpen hands to the codec. A dedicated HandlerThread delivers onFrameAvailable,
     * so the signal does not depend on the caller's looper. It always returns MM_OK.
     */
    private int setup() {
        // Create the external OES texture the decoder renders into.
        createTex(mCreateTexture, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_LINEAR);
        mOutputTexture = mCreateTexture[0];

        if (VERBOSE) {
            Log.d(TAG, "createExternalOESTex " + mOutputTexture);
        }

        mHandlerThread = new HandlerThread("android decoder surface callback handle thread");
        mHandlerThread.start();
        Handler handler = new Handler(mHandlerThread.getLooper());

        mSurfaceTexture = new SurfaceTexture(mOutputTexture);
        mSurfaceTexture.setOnFrameAvailableListener(this, handler);
        checkEglError("new SurfaceTexture");

        mSurface = new Surface(mSurfaceTexture);
        return MM_OK;
    }

    /**
     * Waits once for up to 33 ms: without a signal, including after a spurious wake-up, it returns
     * MM_EAGAIN. It then clears the flag, latches the frame into the OES texture and reads its
     * transform. An interrupt is rethrown unchecked, and a failed latch gives MM_ERROR.
     */
    public int awaitNewImage() {
        final int TIMEOUT_MS = 33;

        synchronized (mFrameSyncObject) {
            while (!mFrameAvailable) {
                try {
                    // Wait for onFrameAvailable() to signal us.  Use a timeout to avoid
                    // stalling if it doesn't arrive.
                    mFrameSyncObject.wait(TIMEOUT_MS);
                    if (!mFrameAvailable) {
                        return MM_EAGAIN;
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // Consuming the signal here makes the next call wait for a new frame.
            mFrameAvailable = false;
        }

        if (VERBOSE) {
            checkEglError("before updateTexImage");
        }
        try {
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(mOutputMatrix);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d(TAG, "AndroidMediaDecoder::updateTexImage---ERROR:" + e.toString());
            return MM_ERROR;
        }
        return MM_OK;
    }

    /**
     * The count is decremented in finally whether or not releasing the codec throws. On failure it
     * frees the surface and GL objects and returns MM_ERROR; on success it also drops the format
     * and BufferInfo. With no decoder it returns MM_DECODER_NOT_OPENED and frees nothing.
     */
    public int codecClose() {
        Log.d(TAG, "codecClose");
        if (mDecoder == null) {
            return MM_DECODER_NOT_OPENED;
        }

        try {
            mediaCodecRelease(mDecoder);
            mDecoder = null;
        } catch (Throwable e) {
            release();
            mCodecOpened = false;
            e.printStackTrace();
            Log.e(TAG, "AndroidMediaDecoder::codecClose----ERROR:" + e.toString());
            return MM_ERROR;
        } finally {
            codecCntSubtract();
        }

        release();
        mMediaFormat = null;
        mBufferInfo = null;
        mCodecOpened = false;
        Log.d(TAG, "AndroidMediaDecoder::codecClose---END");
        return MM_OK;
    }

    /**
     * Requires configure to have created mDecoder. If configuring with the Surface fails, the
     * surface objects are freed but the decoder and its count slot are kept.
     */
    public int codecOpen() {
        Log.d(TAG, "codecOpen");
        if (mDecoder == null) {
            return MM_DECODER_NOT_OPENED;
        }
        int ret = setup();
        if (ret != MM_OK) {
            return MM_ERROR;
        }
        //====mediacodec--setSurface
        try {
            // The Surface makes the codec render straight into the OES texture, so decoded frames
            // reach callers through the texture, not through output bytes.
            mDecoder.configure(mMediaFormat, mSurface, null, 0);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "AndroidMediaDecoder::configure---ERROR:" + e.toString());
            release();
            return MM_ERROR;
        }
        // Created before start because dequeueOutputBuffer fills this object on every call.
        mBufferInfo = new MediaCodec.BufferInfo();
        try {
            mDecoder.start();
            mCodecOpened = true;
            ret = MM_OK;
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "AndroidMediaDecoder::codecOpen---ERROR:" + e.toString());
            // The decoder is dropped here and its slot is returned to the count.
            mDecoder.release();
            mDecoder = null;
            codecCntSubtract();
            mCodecOpened = false;
            ret = MM_ERROR;
            release();
            return ret;
        }
        // A failure here is only logged, so a started codec still returns MM_OK.
        synchronized (mCodecCntLck) {
            try {
                callNativeOpaque(mDecoder.getName(), mMediaFormat.getString(MediaFormat.KEY_MIME), mMediaFormat);
            } catch (Throwable e) {
                Log.e(TAG, "callNativeOpaque: " + e.getMessage());
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Returns MM_ERROR on any rejection: a null format or mime, the decoder limit reached, an
     * unsupported size, or a failed trial configuration or creation. The count is incremented only
     * once a decoder has actually been created.
     */
    public int configure(MediaFormat mediaFormat) {
        int ret = MM_ERROR;
        int sdkVer = Build.VERSION.SDK_INT;

        if (mediaFormat == null)
            return ret;
        mMediaFormat = mediaFormat;
        String mime = mMediaFormat.getString(MediaFormat.KEY_MIME);
        if (mime == null)
            return ret;

        synchronized (mCodecCntLck) {
            if (mHardware == null) {
                mHardware = AndroidMediaEncoder.getHardware();
                if (mbDebug)
                    Log.e(TAG, "Hardware:" + mHardware);
                // Fetched once per process and kept in lower case.
                mHardware = mHardware.toLowerCase();
            }

            // Before API 23, or when the query gives -1, the limit falls back to 6; a query giving
            // 16 makes the AVC limit 16.
            if (MAX_AVC_CODEC_NB < 0) {
                if (sdkVer >= Build.VERSION_CODES.M) {
                    MAX_AVC_CODEC_NB = getMaxDecoderSize("video/avc");
                }

                if (MAX_AVC_CODEC_NB < 0)
                    MAX_AVC_CODEC_NB = DEFAULT_MAX_CODEC_NB;
            }

            if (MAX_HEVC_CODEC_NB < 0) {
                if (sdkVer >= Build.VERSION_CODES.M) {
                    MAX_HEVC_CODEC_NB = getMaxDecoderSize("video/hevc");
                }
                if (MAX_HEVC_CODEC_NB < 0)
                    MAX_HEVC_CODEC_NB = DEFAULT_MAX_CODEC_NB;
            }

            int nMaxCodec;
            if (mime.equals("video/avc")) {
                nMaxCodec = MAX_AVC_CODEC_NB;
            } else if (mime.equals("video/hevc")) {
                nMaxCodec = MAX_HEVC_CODEC_NB;
            } else {
                // Other mime types use the smaller limit; with AVC 16 and HEVC 8 the limit is 8.
                nMaxCodec = Math.min(MAX_AVC_CODEC_NB, MAX_HEVC_CODEC_NB);
            }

            // A new decoder is admitted only while the count is below nMaxCodec. For example,
            // with a limit of 6 and a count of 6, configure fails.
            if (mCodecCnt >= nMaxCodec) {
                Log.e(TAG, "MediaCodec number:" + mCodecCnt + "|" + mime + " max number:" + nMaxCodec + "| AVC Max:" + MAX_AVC_CODEC_NB + "| HEVC Max:" + MAX_HEVC_CODEC_NB);
                return ret;
            }
        }

        // Sizes are rounded down to even values.
        mWidth = mMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        mHeight = mMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // Shifting right then left clears the lowest bit, so 1081 becomes 1080 and 1080 stays
        // 1080.
        mWidth = mWidth >> 1 << 1;
        mHeight = mHeight >> 1 << 1;
        if (false == isSizeSupported(mime, mWidth, mHeight)) {
            Log.e(TAG, ":" + mWidth + "x" + mHeight + ": isn't supported");
            return ret;
        }

        // Trial configuration without a surface to check that the format is accepted.
        MediaCodec preDecoder = null;
        try {
            preDecoder = MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            e.printStackTrace();
            return ret;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return ret;
        }

        try {
            preDecoder.configure(mMediaFormat, null, null, 0);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "AndroidMediaDecoder::tryConfigDecoder---ERROR:" + e.toString());
            // The trial codec is released on both paths, so only mDecoder remains afterwards.
            preDecoder.release();
            return ret;
        }
        preDecoder.release();

        try {
            mDecoder = MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            e.printStackTrace();
            return ret;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return ret;
        }

        // Balanced by codecCntSubtract in codecClose or in a failed start in codecOpen.
        codecCntAdd();
        return MM_OK;
    }

    /**
     * Waits 100 ms per call until the first output frame appears, then 10 ms. A negative index
     * returns MM_EAGAIN with mInputBuffer cleared to null; a held buffer is cleared, ready for
     * setInputBuffer.
     */
    public int dequeueInputBuffer() {
        int ret = MM_ERROR;
        if (!mCodecOpened)
            return MM_DECODER_NOT_OPENED;
        try {
            mInputBufferId = mOutputFirstFrame ? mDecoder.dequeueInputBuffer(DEQUEUQ_INPUT_TIMEOUT_US) : mDecoder.dequeueInputBuffer(100000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.d(TAG, "AndroidMediaDecoder::dequeueInputBuffer---ERROR:" + e.toString());
            return MM_ERROR;
        }

        if (mInputBufferId >= 0) {
            mInputBuffer = mDecoder.getInputBuffer(mInputBufferId);
            mInputBuffer.clear();
            ret = MM_OK;
        } else {
            Log.d(TAG, "AndroidMediaDecoder dequeueInputBuffer error");
            mInputBuffer = null;
            ret = MM_EAGAIN;
        }

        return ret;
    }

    /**
     * Polls for 100 µs. End of stream is checked before the result codes, and flags are reset
     * first so a previous call's end-of-stream flag is not read again.
     */
    public int dequeueOutputBuffer() {
        int ret = MM_ERROR;
        if (!mCodecOpened) {
            return MM_DECODER_NOT_OPENED;
        }

        int result = INVALID_VALUE;
        try {
            mBufferInfo.flags = 0;
            result = mDecoder.dequeueOutputBuffer(mBufferInfo, 100);
            // Negative INFO_ codes are stored here too, then replaced by INVALID_VALUE in their
            // branches; on end of stream the index stays, so releaeOutputBuffer can still return
            // that buffer.
            mOutputBufferId = result;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.d(TAG, "AndroidMediaDecoder::dequeueOutputBuffer---ERROR:" + e.toString());
            return MM_ERROR;
        }

        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            ret = MM_END_OF_STREAM;
        } else if (result == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            mOutputBuffer = null;
            mOutputBufferId = INVALID_VALUE;

            ret = MM_EAGAIN;
        } else if (result == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // A format change returns MM_DECODER_CHANGED after storing the new output format and
            // its color format.
            mMediaFormat = mDecoder.getOutputFormat();
            mColorFormat = mMediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            mOutputBuffer = null;
            mOutputBufferId = INVALID_VALUE;

            ret = MM_DECODER_CHANGED;
        } else if (result == MediaCodec.INFO_TRY_AGAIN_LATER) {
            mOutputBuffer = null;
            mOutputBufferId = INVALID_VALUE;
            ret = MM_EAGAIN;
        } else {
            // An empty buffer gives MM_EAGAIN but keeps its index, so the caller can still release
            // it.
            if (mBufferInfo.size > 0) {
                mOutputBufferOffset = mBufferInfo.offset;
                mOutputBufferSize = mBufferInfo.size;
                mOutputBufferTimeUs = mBufferInfo.presentationTimeUs;
                mOutputBufferFlags = mBufferInfo.flags;
                ret = MM_OK;

                // Switches input dequeuing to the shorter timeout and allows flushBuffer to run.
                mOutputFirstFrame = true;
            } else {
                ret = MM_EAGAIN;
            }
        }

        return ret;
    }

    /**
     * Does nothing before the first decoded frame or without a decoder; a flush failure is only
     * logged.
     */
    public void flushBuffer() {
        if (mDecoder != null && mOutputFirstFrame) {
            try {
                mDecoder.flush();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.d(TAG, "AndroidMediaDecoder::flushBuffer---ERROR:" + e.toString());
            }
            Log.d(TAG, "flushBuffer");
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (mFrameSyncObject) {
            if (mFrameAvailable) {
                Log.d(TAG, "mFrameAvailable already set, frame could be dropped");
            }
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }

    /**
     * Submits the fields recorded by setInputBuffer. With no held buffer it still returns MM_OK;
     * resetting the index stops the same buffer from being queued twice.
     */
    public int queueInputBuffer() {
        if (!mCodecOpened) {
            return MM_DECODER_NOT_OPENED;
        }

        if (mInputBufferId >= 0) {
            try {
                mDecoder.queueInputBuffer(mInputBufferId,
                        mInputBufferOffset,
                        mInputBufferSize,
                        mInputBufferTimeUs,
                        mInputBufferFlags);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.d(TAG, "AndroidMediaDecoder::queueInputBuffer---ERROR:" + e.toString());
                return MM_ERROR;
            }
        }
        mInputBufferId = -1;
        return MM_OK;
    }

    /**
     * With no held buffer this is a no-op returning MM_OK. Rendering sends the buffer to the
     * Surface and then returns awaitNewImage's result, so the caller waits up to 33 ms for the
     * frame to reach the texture.
     */
    public int releaeOutputBuffer(boolean bRender) {
        if (mOutputBufferId != INVALID_VALUE) {
            try {
                mDecoder.releaseOutputBuffer(mOutputBufferId, bRender);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.d(TAG, "AndroidMediaDecoder::releaseOutputBuffer---ERROR:" + e.toString());
                return MM_ERROR;
            }

            mOutputBufferId = INVALID_VALUE;
            if (bRender) {
                return awaitNewImage();
            }
        }
        return MM_OK;
    }

    /**
     * The callback thread is stopped and joined before the Surface and SurfaceTexture are
     * released, so no frame callback is still running when they are freed. Each step is skipped
     * once done, so repeated calls are harmless; deleting the texture needs the GL context
     * current.
     */
    public void release() {
        if (mHandlerThread != null) {
            if (mHandlerThread.quit()) {
                try {
                    mHandlerThread.join();
                } catch (InterruptedException e) {
                    Log.e(TAG, "android decoder surface callback handle thread join failed");
                    e.printStackTrace();
                }
            }
            mHandlerThread = null;
        }

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        //glDeleteTexture
        if (mCreateTexture[0] != 0) {
            Log.d(TAG, "glDeleteTextures " + mOutputTexture);
            GLES20.glDeleteTextures(1, mCreateTexture, 0);
            mCreateTexture[0] = 0;
            mOutputTexture = 0;
        }
    }


    /**
     * Requires a buffer from dequeueInputBuffer, because mInputBuffer is null otherwise. The bytes
     * remaining in inputBuffer are copied, while size is recorded as given.
     */
    public int setInputBuffer(ByteBuffer inputBuffer, int offset, int size, long timeUs, int flags) {
        if (!mCodecOpened)
            return MM_DECODER_NOT_OPENED;
        mInputBuffer.clear();
        // put copies the source's remaining bytes and advances both positions, and overflow
        // throws; the recorded offset and size go to queueInputBuffer unchanged.
        mInputBuffer.put(inputBuffer);
        mInputBufferOffset = offset;
        mInputBufferSize = size;
        mInputBufferTimeUs = timeUs;
        mInputBufferFlags = flags;
        return MM_OK;
    }
}
