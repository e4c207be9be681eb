/*
 * Drives an Android MediaCodec encoder that takes its input from a Surface and hands back encoded
 * output one buffer at a time, using integer status codes instead of exceptions. The expected call
 * order is configure, then codecOpen, then repeated dequeueOutputBuffer/releaseOutputBuffer pairs,
 * with signalEndOfInputStream at the end of input and codecClose last. Between a dequeue and its
 * release, the buffer id, offset, size, timestamp and flags are held in fields. Static helpers
 * read a hardware name from /proc/cpuinfo and find the first encoder or decoder for a MIME type
 * that is not on a name filter.
 */
package com.seldaro.media.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AndroidMediaEncoder {
    private static final String TAG = "MTMV_" + AndroidMediaEncoder.class.getSimpleName();
    private static final boolean VERBOSE  = true;
    private static String mHardware = null;
    /**
     * One second, expressed in microseconds as MediaCodec expects.
     */
    private static final long DEQUEUE_OUTPUT_TIMEOUT_US = 1000000;
    /**
     * Wait used by the next dequeue. It drops to 0 after each dequeue and returns to one second
     * only after a try-again-later result or an empty/error buffer.
     */
    private long mDequeueTimeOut = DEQUEUE_OUTPUT_TIMEOUT_US;
    private boolean mCodecOpened = false;
    private boolean mbEndOfStream = false;
    private MediaFormat mMediaFormat = null;
    private MediaCodec mCodec = null;
    private Surface mSurface = null;
    private MediaCodec.BufferInfo mBufferInfo = null;

    //return codes
    public static final int MM_ERROR = -1;
    public static final int MM_OK = 0;
    public static final int MM_EAGAIN = -11;
    public static final int MM_END_OF_STREAM = -12;
    public static final int MM_CODEC_NOT_OPENED = -13;
    public static final int MM_CODEC_CHANGED = -15;
    public static final int MM_CODEC_CONFIG = -17;
    /**
     * Sentinel in mOutputBufferId meaning no output buffer is currently held.
     */
    private static final int INVALID_VALUE = -1000;
    private int mOutputBufferId = INVALID_VALUE;
    private int mBufFlags = 0;
    private ByteBuffer mOutputBuffer = null;
    private int mOutputBufferPos = 0;
    private int mOutputBufferSize = 0;
    private long mOutputBufferPts = 0;

    /**
     * Byte counts of the csd-0 and csd-1 codec-specific data, taken from the most recent output
     * format change.
     */
    private int mCSD0BufferSize = 0;
    private int mCSD1BufferSize = 0;

    /**
     * Returns the hardware name taken from the last line of /proc/cpuinfo,
     * falling back to Build.HARDWARE. The result is cached.
     */
    public static String getHardware() {
        if (null != mHardware)
            return mHardware;

        // This default stays in the cache if the file cannot be read or its last line lacks
        // "Hardware".
        mHardware = android.os.Build.HARDWARE;
        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line  = "";
            String lastLine = "";
            // Only the final line is kept. For a last line such as "Hardware\t: board-x",
            // splitting on a colon plus whitespace with a limit of 2 gives "board-x".
            while ((line = br.readLine()) != null) {
                lastLine = line;
            }

            if (lastLine.contains("Hardware")) {
                mHardware = lastLine.split(":\\s+", 2)[1];
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return mHardware;
    }

    public static MediaCodecInfo getMediaCodecInfo(String mimeType, boolean isEncoder) {
        return getMediaCodecInfo21(mimeType, isEncoder);
    }

    private static MediaCodecInfo getMediaCodecInfo21(String mimeType, boolean isEncoder) {
        //MediaCodecList.ALL_CODECS = 1;
        MediaCodecList mcl = new MediaCodecList(1);

        MediaCodecInfo mci = null;
        MediaCodecInfo[] mciArray = mcl.getCodecInfos();
        if (null == mciArray || 0 == mciArray.length) {
            return null;
        }

        boolean isFound = false;
        // Scans codecs in list order and returns the first one that survives the filters. It
        // returns null if none match or the list is empty.
        for (MediaCodecInfo mciItem : mciArray) {

            if (null == mciItem)
                continue;

            // only codecs of the requested kind (encoder or decoder)
            if (!mciItem.isEncoder() && !isEncoder) {
                // continue
            } else if (mciItem.isEncoder() && isEncoder) {
                // continue
            } else {
                continue;
            }

            String name = mciItem.getName();

            // filters out the google's codecs
            if (name.startsWith("OMX.google.")) {
                continue;
            }

            // These names are skipped too, so the search moves to the next entry in list order.
            if (name.startsWith("OMX.Nvidia.")) {
                continue;
            }

            if (name.equals("OMX.TI.DUCATI1.VIDEO.H264E")) {
                continue;
            }

            // check mime type list
            String[] mTypeList = mciItem.getSupportedTypes();
            for (String mType : mTypeList) {
                // MIME comparison ignores case, so "VIDEO/AVC" matches "video/avc".
                if (mType.equalsIgnoreCase(mimeType)) {
                    mci = mciItem;
                    isFound = true;
                    break;
                }
            }

            // Stops the outer loop at the first match.
            if (isFound) {
                break;
            }
        }

        return mci;
    }

    /**
     * True when at least one encoder for the MIME type passes the name filters in
     * getMediaCodecInfo21.
     */
    private static boolean isSupportMime(String mime) {
        boolean retV = false;
        do {
            if (null == getMediaCodecInfo(mime, true)) {
                break;
            }

            retV = true;

        } while (false);

        return retV;
    }

    /**
     * Frees the input surface and drops the format and buffer info. It does not touch mCodec, so
     * callers release the codec themselves beforehand.
     */
    private void release() {
        if (null != mSurface) {
            mSurface.release();
            mSurface = null;
        }

        mMediaFormat = null;
        mBufferInfo = null;
    }

    public int codecClose() {
        if (VERBOSE) Log.v(TAG, "codecClose");
        // Closing a codec that was never opened returns 0, so repeated close calls are harmless.
        if (!mCodecOpened) {
            if (VERBOSE) Log.d(TAG, "AndroidMediaEncoder::codecClose---did't opened");
            return 0;
        }

        if (null == mCodec) {
            if (VERBOSE) Log.e(TAG, "AndroidMediaEncoder::codecClose---no open:");
            return MM_CODEC_NOT_OPENED;
        }

        try {
            // Flushing first discards any pending output before stop and release.
            mCodec.flush();
            mCodec.stop();
            mCodec.release();
            mCodec = null;
        } catch (Throwable te) {
            te.printStackTrace();
            Log.e(TAG, "AndroidMediaEncoder::codecClose----ERROR:" + te.toString());
            return MM_ERROR;
        } finally {
            // Runs even when flush, stop or release throws, so the open flag and surface are
            // cleared on every path. On a throw, mCodec keeps its reference.
            mCodecOpened = false;
            release();
        }

        if (VERBOSE) Log.v(TAG, "AndroidMediaEncoder::codecClose---END");
        return 0;
    }

    public int codecOpen() {
        if (VERBOSE) Log.v(TAG, "codecOpen");
        // Already-started codecs return 0 without restarting.
        if (mCodecOpened) {
            if (VERBOSE) Log.d(TAG, "AndroidMediaEncoder::codecOpen---has opened");
            return 0;
        }

        // configure must have created mCodec first.
        if (null == mCodec) {
            if (VERBOSE) Log.e(TAG, "AndroidMediaEncoder::codecOpen---no configure:");
            return MM_CODEC_NOT_OPENED;
        }

        try {
            mCodec.start();
            mCodecOpened = true;
            // A fresh session has not yet seen an end-of-stream buffer.
            mbEndOfStream = false;
            if (VERBOSE) Log.v(TAG, "codecOpen end");
            return 0;
        } catch (Throwable te) {
            if (VERBOSE) Log.e(TAG, "AndroidMediaEncoder::codecOpen---ERROR:" + te.toString());
            te.printStackTrace();
            // If start fails, the codec is discarded along with the surface, so configure has to
            // run again before another open.
            mCodec.release();
            mCodec = null;
            mCodecOpened = false;
            release();
            return MM_ERROR;
        }
    }

    public int configure(MediaFormat mf) {
        if (null == mf) {
            return MM_ERROR;
        }

        if (VERBOSE) Log.v(TAG, "configure");
        mMediaFormat = mf;

        // createEncoderByType uses this MIME to pick the platform's default encoder for the type,
        // independent of the filtered choice made by getMediaCodecInfo.
        String mimetype = mMediaFormat.getString(MediaFormat.KEY_MIME);
        if (null == mimetype) {
            if (VERBOSE) Log.e(TAG, "configure get MediaFormat's mimeType failed");
            return MM_ERROR;
        }

        // A previously configured codec is released before it is replaced.
        if (null != mCodec) {
            mCodec.release();
            mCodec = null;
        }
        try {
            mCodec = MediaCodec.createEncoderByType(mimetype);
        } catch (IOException ioe) {
            if (VERBOSE) Log.e(TAG, "configure createEncoderByType failed:IOException");
            ioe.printStackTrace();
            return MM_ERROR;
        } catch (IllegalArgumentException iae) {
            if (VERBOSE) Log.e(TAG, "configure createEncoderByType failed:IllegalArgumentException");
            iae.printStackTrace();
            return MM_ERROR;
        }

        try {
            // No output surface and no crypto are passed; the encode flag makes this an encoder.
            mCodec.configure(mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Throwable te) {
            if (VERBOSE) Log.e(TAG, "AndroidMediaEncoder::configure---ERROR:" + te.toString());
            te.printStackTrace();
            // mCodec is released on this path, along with the surface and format fields.
            mCodec.release();
            mCodec = null;
            release();
            return MM_ERROR;
        }

        // MediaCodec allows createInputSurface only after configure and before start. Input frames
        // are rendered into this surface rather than queued as input buffers.
        mSurface = mCodec.createInputSurface();
        mBufferInfo = new MediaCodec.BufferInfo();

        if (VERBOSE) Log.v(TAG, "configure end");
        return 0;
    };

    public int dequeueOutputBuffer() {
        int retV = MM_OK;

        do {
            if (!mCodecOpened) {
                if (VERBOSE) Log.e(TAG, "AndroidMediaEncoder::dequeueOutputBuffer---no open:");
                retV = MM_CODEC_NOT_OPENED;
                break;
            }

            try {
                // Clearing flags stops values left over from the previous buffer from being read
                // when dequeue returns a status code instead of an index.
                mBufferInfo.flags = 0;
                int outbufferId = mCodec.dequeueOutputBuffer(mBufferInfo, mDequeueTimeOut);
                // After a successful dequeue the next call polls without waiting. For example, the
                // first call may wait up to one second, but a call right after a returned buffer
                // does not block.
                mDequeueTimeOut = 0;
                //-3: output buffers changed
                if (MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED == outbufferId) {
                    retV = MM_EAGAIN;
                    break;
                } else if (MediaCodec.INFO_OUTPUT_FORMAT_CHANGED == outbufferId) {
                    //-2
                    MediaFormat mf = mCodec.getOutputFormat();
                    // csd-0 and csd-1 may be absent from the new format, in which case the old
                    // size is kept.
                    ByteBuffer byteBuffer = mf.getByteBuffer("csd-0");
                    if (null != byteBuffer) {
                        mCSD0BufferSize = byteBuffer.remaining();
                    }
                    byteBuffer = mf.getByteBuffer("csd-1");
                    if (null != byteBuffer) {
                        mCSD1BufferSize = byteBuffer.remaining();
                    }

                    retV = MM_CODEC_CHANGED;
                    break;
                } else if (MediaCodec.INFO_TRY_AGAIN_LATER == outbufferId) {
                    //-1
                    mDequeueTimeOut = DEQUEUE_OUTPUT_TIMEOUT_US;
                    retV = MM_EAGAIN;
                    break;
                }

                int bufFlags = mBufferInfo.flags;
                // The end-of-stream flag is recorded before the size check, so an empty final
                // buffer is reported as end of stream rather than as an error.
                if (0 != (bufFlags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
                    //end of stream
                    mbEndOfStream = true;
                }

                // Size 0 with the end-of-stream flag returns MM_END_OF_STREAM. Size 0 without it
                // returns MM_ERROR. Both paths restore the one-second wait.
                if (outbufferId < 0 || 0 >= mBufferInfo.size) {
                    retV = MM_ERROR;
                    if (mbEndOfStream) {
                        retV = MM_END_OF_STREAM;
                    }
                    mDequeueTimeOut = DEQUEUE_OUTPUT_TIMEOUT_US;
                    break;
                }
                mBufFlags = bufFlags;
                mOutputBuffer = mCodec.getOutputBuffer(outbufferId);
                if (null == mOutputBuffer) {
                    if (VERBOSE) Log.e(TAG, "Android Encoder get buffer is null");
                    retV = MM_EAGAIN;
                } else {
                    // This buffer state stays valid until releaseOutputBuffer gives the buffer
                    // back to the codec.
                    mOutputBufferId = outbufferId;
                    mOutputBufferPos = mBufferInfo.offset;
                    mOutputBufferSize = mBufferInfo.size;
                    mOutputBufferPts = mBufferInfo.presentationTimeUs;
                    // Codec-config data is reported with its own code, but the buffer is still
                    // held and must be released like any other.
                    if (0 != (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) {
                        retV = MM_CODEC_CONFIG;
                    }
                }
            } catch (IllegalStateException ie) {
                ie.printStackTrace();
                if (VERBOSE) Log.d(TAG, "AndroidMediaEncoder::dequeueOutputBuffer---ERROR:" + ie.toString());
                retV = MM_ERROR;
            }
        } while(false);

        return retV;
    }

    public int releaseOutputBuffer() {
        int retV = MM_OK;

        do {
            if (!mCodecOpened) {
                if (VERBOSE) Log.e(TAG, "AndroidMediaEncoder::releaseOutputBuffer---no open:");
                retV = MM_CODEC_NOT_OPENED;
                break;
            }

            // With no held buffer this returns MM_OK and does nothing, so a second release is a
            // no-op.
            if (INVALID_VALUE == mOutputBufferId)
                break;

            try {
                // false means nothing is rendered; encoder output goes to the caller, not to a
                // surface.
                mCodec.releaseOutputBuffer(mOutputBufferId, false);
            } catch (IllegalStateException ie) {
                if (VERBOSE) Log.d(TAG, "AndroidMediaEncoder::releaseOutputBuffer---ERROR:"
                                + ie.toString());
                ie.printStackTrace();
                retV = MM_ERROR;
            } finally {
                // The id is cleared even when the release throws, so a failed release is never
                // retried on the same id.
                mOutputBufferId = INVALID_VALUE;
            }
        } while (false);

        return retV;
    }

    /**
     * Signals end of stream on the input surface.
     * This is only useful for a surface encoder
     * @return MM_OK, or MM_CODEC_NOT_OPENED if the codec is not open
     */
    public int signalEndOfInputStream() {
        int retV = MM_OK;

        do {
            if (!mCodecOpened) {
                if (VERBOSE) Log.e(TAG, "AndroidMediaEncoder::signalEndOfInputStream---no open:");
                retV = MM_CODEC_NOT_OPENED;
                break;
            }
            // Applies to the input surface created in configure. Any IllegalStateException from
            // the codec is not caught here. Later dequeues then see the end-of-stream flag.
            mCodec.signalEndOfInputStream();
        } while (false);

        return retV;
    }
}
