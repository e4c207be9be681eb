/*
 * Wraps one native media filter behind a long handle and forwards each operation to a static
 * binding in MediaEditJNI, passing the handle and this object first. The no-argument constructor
 * allocates a native instance and owns it; the two-argument one adopts a handle and owns it only
 * if told to. Callers configure the filter through the setters, run operations such as process or
 * the file-to-file helpers, and finish with release. Release frees an owned instance once and
 * zeroes the handle, and finalize calls it as a fallback. No method checks the handle, so calls
 * made after release pass 0 to native code.
 */
package com.seldaro.media.tools.filter;

import com.seldaro.media.tools.editor.VideoFilterEdit;

import java.nio.ByteBuffer;

public class MediaFilter
{
    /**
     * Raw native pointer, where 0 means none. Being transient, it is left out of Java
     * serialization, where an address would mean nothing.
     */
    private transient long nativeHandle;
    /**
     * Public and mutable: clearing it before release leaves the native object undeleted, while
     * release still zeroes the handle.
     */
    public transient boolean ownsNative;
    /**
     * Evaluates to "MediaEditJNI", read from the class object so that it follows a rename of that
     * class.
     */
    public final String jniClassName = MediaEditJNI.class.getSimpleName();

    /**
     * Static, so it needs no MediaFilter instance; it returns the native long for filterEdit
     * without keeping it.
     */
    public static long createJniCallback(VideoFilterEdit filterEdit)
    {
        return MediaEditJNI.MediaFilter_CreateJniCallBack(filterEdit);
    }

    public MediaFilter()
    {
        // Allocates natively first and then delegates, so the new instance owns the handle and
        // release will delete it.
        this(MediaEditJNI.new_MediaFilter(), true);
    }

    /**
     * Adopts an existing handle. With ownsNative false, release here only forgets this object's
     * copy and leaves deletion to the other owner.
     */
    public MediaFilter(long nativeHandle, boolean ownsNative)
    {
        this.ownsNative = ownsNative;
        this.nativeHandle = nativeHandle;
    }

    @Deprecated
    public int init()
    {
        return MediaEditJNI.MediaFilter_init(nativeHandle, this);
    }

    /**
     * transcode goes through as a long, and the native boolean comes back as is, unlike the int
     * that most other calls return.
     */
    public boolean open(String fileName, long transcode)
    {
        return MediaEditJNI.MediaFilter_open(nativeHandle, this, fileName, transcode);
    }

    public void close()
    {
        MediaEditJNI.MediaFilter_close(nativeHandle, this);
    }

    public int process()
    {
        return MediaEditJNI.MediaFilter_process(nativeHandle, this);
    }

    /**
     * Like every setter here, it only forwards: nothing is validated in Java, and whatever native
     * code decides shows up only in the returned int.
     */
    public int setOutFileName(String fileName)
    {
        return MediaEditJNI.MediaFilter_setOutFileName(nativeHandle, this, fileName);
    }

    public int setOutVideoFrameRate(float frameRate)
    {
        return MediaEditJNI.MediaFilter_setOutVideoFrameRate(nativeHandle, this, frameRate);
    }

    public int setOutVideoBitrate(long videoBitrate)
    {
        return MediaEditJNI.MediaFilter_setOutVideoBitrate(nativeHandle, this, videoBitrate);
    }

    public int setCropTime(float startTime, float endTime)
    {
        return MediaEditJNI.MediaFilter_setCropTime(nativeHandle, this, startTime, endTime);
    }

    public int setCropPos(int posx, int posy)
    {
        return MediaEditJNI.MediaFilter_setCropPos(nativeHandle, this, posx, posy);
    }

    public int setCropResolution(int width, int height)
    {
        return MediaEditJNI.MediaFilter_setCropResolution(nativeHandle, this, width, height);
    }

    public int setOutResolution(int width, int height)
    {
        return MediaEditJNI.MediaFilter_setOutResolution(nativeHandle, this, width, height);
    }

    public int setMinEdge(int minEdge)
    {
        return MediaEditJNI.MediaFilter_setMinEdge(nativeHandle, this, minEdge);
    }

    public int setScaleModel(int model, int offsetX, int offsetY, int length)
    {
        return MediaEditJNI.MediaFilter_setScaleModel(nativeHandle, this, model, offsetX, offsetY, length);
    }

    public int setWatermark(String fileName, int posX, int posY, int endPos_X, int endPos_Y, final float startDuration, final float endDuration)
    {
        return MediaEditJNI.MediaFilter_setWatermark(nativeHandle, this, fileName, posX, posY, endPos_X, endPos_Y, startDuration, endDuration);
    }

    /**
     * Empty abstract base with no methods. MediaFilter keeps an instance but never calls into it.
     */
    public static abstract class FrameProcessCallback
    {
    }

    /**
     * Strong reference to the last callback set, which keeps that callback reachable for as long
     * as this filter is.
     */
    private FrameProcessCallback frameProcessCallback;

    /**
     * Stores the callback before the native call and sends only whether it is non-null, so passing
     * null clears both the field and the native flag. The field is replaced even if the native
     * call returns an error.
     */
    public int setFrameExternalProcessCallback(final FrameProcessCallback callback)
    {
        frameProcessCallback = callback;
        return MediaEditJNI.__setFrameExternalProcessCallback(nativeHandle, this, callback == null ? false : true);
    }

    public void pause()
    {
        MediaEditJNI.__pause(nativeHandle, this);
    }

    public void resume()
    {
        MediaEditJNI.__resume(nativeHandle, this);
    }

    public int externalFrameProcess(String fileUrl)
    {
        return MediaEditJNI.__externalFrameProcess(nativeHandle, this, fileUrl);
    }

    public int setExternalFrameProcessFps(final int fps)
    {
        return MediaEditJNI.__setExternalFrameProcessFPS(nativeHandle, this, fps);
    }

    public int getFrameRgbaData(float time, ByteBuffer data, int width, int height)
    {
        return MediaEditJNI.MediaFilter_getFrameRGBAData(nativeHandle, this, time, data, width, height);
    }

    public int getFrame(float time, ByteBuffer data)
    {
        return MediaEditJNI.MediaFilter_getFrame(nativeHandle, this, time, data);
    }

    /**
     * The caller supplies the width and height arrays, because a plain int argument could not
     * carry a value back.
     */
    public int getFrameRgbaSize(int[] width, int[] height)
    {
        return MediaEditJNI.MediaFilter_getFrameRGBASize(nativeHandle, this, width, height);
    }

    /**
     * keepAudio is a long, not a boolean, and passes to native code unchanged; alignedAudio, mix
     * and recvAudioFlag below are handled the same way.
     */
    public int stripVideo(String fileName, String fileVideoOnly, float startTime, float endTime, long keepAudio)
    {
        return MediaEditJNI.MediaFilter_stripVideo(nativeHandle, this, fileName, fileVideoOnly, startTime, endTime, keepAudio);
    }

    public int convertAudio(final String fileName, final String Audio, int sampleRate, int bitRate, int codecId)
    {
        return MediaEditJNI.MediaFilter_convertAudio(nativeHandle, this, fileName, Audio, sampleRate, bitRate, codecId);
    }


    public int remuxStripMedia(final String inputFileUrl, final String outFileUrl, int stripVideoFlag, long alignedAudio)
    {
        return MediaEditJNI.MediaFilter_remuxStripMedia(nativeHandle, this, inputFileUrl, outFileUrl, stripVideoFlag, alignedAudio);
    }

    public int combineMedia(final String videoUrl, final String audioUrl, final String outFileUrl, long mix)
    {
        return MediaEditJNI.MediaFilter_combineMedia(nativeHandle, this, videoUrl, audioUrl, outFileUrl, mix);
    }


    public int generateThumb(final String videoUrl, final String thumbName, final double[] scalePercent, final long outWidth, final long outHeight)
    {
        return MediaEditJNI.MediaFilter_generateThumb(nativeHandle, this, videoUrl, thumbName, scalePercent, outWidth, outHeight);
    }

    /**
     * The six ints go in input-then-output pairs, in the order sample rate, channels, sample
     * format.
     */
    public void initResample(int inSampleRate, int outSampleRate, int inChannels, int outChannels, int inSampleFmt, int outSampleFmt)
    {
        MediaEditJNI.MediaFilter_initResample(nativeHandle, this, inSampleRate, outSampleRate, inChannels, outChannels, inSampleFmt, outSampleFmt);
    }

    public int resample(byte[] inputData, int inputSize, byte[] destBuffer, int[] outSizePerChannel)
    {
        return MediaEditJNI.MediaFilter_resample(nativeHandle, this, inputData, inputSize, destBuffer, outSizePerChannel);
    }

    public int startGetFrame(int startOffset, int interval)
    {
        return MediaEditJNI.MediaFilter_startGetFrame(nativeHandle, this, startOffset, interval);
    }

    public int stopGetFrame()
    {
        return MediaEditJNI.MediaFilter_stopGetFrame(nativeHandle, this);
    }

    /**
     * Two ways to ask for the next output size: by input byte size here, or by samples per channel
     * in the method below. Both only forward.
     */
    public int getNextResampleOutSizeByInputSize(int inputSize)
    {
        return MediaEditJNI.MediaFilter_getNextResampleOutBufferSizeWithNextInputSize(nativeHandle, this, inputSize);
    }

    public int getNextResampleOutSizeBySamples(int samplePerChannle)
    {
        return MediaEditJNI.MediaFilter_getNextResampleOutBufferSizeWithNextInputSamples(nativeHandle, this, samplePerChannle);
    }

    /**
     * Returns nothing, so a failed add cannot reach the caller through a return value.
     */
    public void addCombineAudioSrcFile(String audioUrl, boolean repeat, float volumePercent)
    {
        MediaEditJNI.MediaFilter_addCombineAudioSrcFile(nativeHandle, this, audioUrl, repeat, volumePercent);
    }

    public void abortCombineMedia()
    {
        MediaEditJNI.MediaFilter_abortCombineMedia(nativeHandle, this);
    }

    public int getVideoStreamDuration()
    {
        return MediaEditJNI.MediaFilter_getVideoStreamDuration(nativeHandle, this);
    }

    public int getAudioStreamDuration()
    {
        return MediaEditJNI.MediaFilter_getAudioStreamDuration(nativeHandle, this);
    }

    public void setEnableHardwareDecoder(boolean enable)
    {
        MediaEditJNI.MediaFilter_setEnableHardwareDecoder(nativeHandle, this, enable);
    }

    public void setEnableHardwareEncoder(boolean enable)
    {
        MediaEditJNI.MediaFilter_setEnableHardwareEncoder(nativeHandle, this, enable);
    }

    public void setNeedFillAudioTrack(boolean enable)
    {
        MediaEditJNI.MediaFilter_setNeedFillAudioTrack(nativeHandle, this, enable);
    }

    public int setReverseInterval(float startTime, float endTime)
    {
        return MediaEditJNI.MediaFilter_setReverseInterval(nativeHandle, this, startTime, endTime);
    }

    public int concatVideo(String videoUrl, long recvAudioFlag)
    {
        return MediaEditJNI.MediaFilter_concatVideo(nativeHandle, this, videoUrl, recvAudioFlag);
    }

    public int addConcatInVideo(String videoUrl)
    {
        return MediaEditJNI.MediaFilter_addConcatInVideo(nativeHandle, this, videoUrl);
    }

    public int setReverseMedia(int reverseMediaFlag)
    {
        return MediaEditJNI.MediaFilter_setReverseMedia(nativeHandle, this, reverseMediaFlag);
    }

    public int setEncodeCodecId(int encodeCodecId)
    {
        return MediaEditJNI.MediaFilter_setEncodeCodecId(nativeHandle, this, encodeCodecId);
    }

    public int getStreamNum()
    {
        return MediaEditJNI.MediaFilter_getStreamNum(nativeHandle, this);
    }

    public String getCodecName(int stream_type)
    {
        return MediaEditJNI.MediaFilter_getCodecName(nativeHandle, this, stream_type);
    }

    public boolean abort()
    {
        return MediaEditJNI.MediaFilter_abort(nativeHandle, this);
    }

    public boolean isAborted()
    {
        return MediaEditJNI.MediaFilter_isAbort(nativeHandle, this);
    }


    public int getMediaShowHeight()
    {
        return MediaEditJNI.MediaFilter_getMediaShowHeight(nativeHandle, this);
    }

    public int getMediaShowWidth()
    {
        return MediaEditJNI.MediaFilter_getMediaShowWidth(nativeHandle, this);
    }

    public int getMediaRealHeight()
    {
        return MediaEditJNI.MediaFilter_getMediaRealHeight(nativeHandle, this);
    }

    public int getMediaRealWidth()
    {
        return MediaEditJNI.MediaFilter_getMediaRealWidth(nativeHandle, this);
    }

    /**
     * Duration is a double here, while the per-stream durations above are ints; each passes the
     * native value through unchanged.
     */
    public double getMediaDuration()
    {
        return MediaEditJNI.MediaFilter_getMediaDuration(nativeHandle, this);
    }

    public float[] getConcatSegmentDuration()
    {
        return MediaEditJNI.MediaFilter_getConcatSegmentDuration(nativeHandle, this);
    }

    public float getAverageFrameRate()
    {
        return MediaEditJNI.MediaFilter_getAverFrameRate(nativeHandle, this);
    }

    public int getFrameAmount()
    {
        return MediaEditJNI.MediaFilter_getFrameAmount(nativeHandle, this);
    }

    public int getMediaRotate()
    {
        return MediaEditJNI.MediaFilter_getMediaRotate(nativeHandle, this);
    }

    public long getMediaVideoRate()
    {
        return MediaEditJNI.MediaFilter_getMediaVideoRate(nativeHandle, this);
    }

    public long getMediaAudioRate()
    {
        return MediaEditJNI.MediaFilter_getMediaAudioRate(nativeHandle, this);
    }

    /**
     * The lock keeps concurrent release and finalize calls from both seeing a nonzero owned
     * handle. ownsNative is cleared before the delete, so a second call, even a reentrant one on
     * the same thread, skips deletion.
     */
    public void release()
    {
        synchronized (this)
        {
            if (nativeHandle != 0)
            {
                if (ownsNative)
                {
                    ownsNative = false;
                    MediaEditJNI.delete_MediaFilter(nativeHandle);
                }

                // Zeroed whether or not the handle was owned, so a borrowed handle is simply
                // forgotten and repeated release calls do nothing.
                nativeHandle = 0;
            }
        }
    }

    /**
     * Runs release when the object is collected; after an explicit release, this call finds a zero
     * handle and does nothing.
     */
    @Override
    public void finalize()
    {
        release();
    }

}
