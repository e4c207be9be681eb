/*
 * Declares the bodiless static natives that the wrappers in this package call. Each one binds to a
 * native symbol only once a library exporting it is loaded, and MTVideoTools asks NativeLoader to
 * load libraries when it initializes. Instance bindings share one layout: the raw long handle,
 * then the Java wrapper that owns it, then the real arguments. Native code therefore receives both
 * the pointer and a reference to the caller. The constructors, the callback factory and the two
 * log methods take no handle, and MediaFilter returns these results to its callers unchanged.
 */
package com.seldaro.media.tools.filter;

import com.seldaro.media.tools.editor.MTMVVideoEditor;
import com.seldaro.media.tools.editor.VideoFilterEdit;

import java.nio.ByteBuffer;

/**
 * 所有jni接口都定义在这个类里面
 */
public class MediaEditJNI
{
    /**
     * Allocation returns the native pointer as a long. The matching delete_ binding takes only
     * that long, with no owner object, and the wrappers zero their copy after calling it so one
     * pointer is deleted at most once.
     */
    public static native long new_MTVideoTools();
    public static native void delete_MTVideoTools(long jarg1);
    public static native int MTVideoTools_qtFastStart(long jarg1, MTVideoTools jarg1_, String jarg2, String jarg3);
    /**
     * Deletes a listener by handle alone; MediaFilterProgressListener.release calls it only while
     * it owns a nonzero handle.
     */
    public static native void delete_MediaFilterProgressListener(long jarg1);
    /**
     * Listener events carry two handle pairs: the listener's own, then the MediaFilter it reports
     * on. The changed event adds two doubles after them.
     */
    public static native void MediaFilterProgressListener_MediaFilterProgressBegan(long jarg1, MediaFilterProgressListener jarg1_, long jarg2, MediaFilter jarg2_);
    public static native void MediaFilterProgressListener_MediaFilterProgressChanged(long jarg1, MediaFilterProgressListener jarg1_, long jarg2, MediaFilter jarg2_, double jarg3, double jarg4);
    public static native void MediaFilterProgressListener_MediaFilterProgressEnded(long jarg1, MediaFilterProgressListener jarg1_, long jarg2, MediaFilter jarg2_);
    public static native void MediaFilterProgressListener_MediaFilterProgressCanceled(long jarg1, MediaFilterProgressListener jarg1_, long jarg2, MediaFilter jarg2_);
    /**
     * Takes no handle, only the VideoFilterEdit object, and returns a long that
     * MediaFilter.createJniCallback hands back without storing it.
     */
    public static native long MediaFilter_CreateJniCallBack(VideoFilterEdit jarg1);
    /**
     * Used by the no-argument MediaFilter constructor, which marks the returned handle as owned so
     * that release later passes it to delete_MediaFilter.
     */
    public static native long new_MediaFilter();
    public static native void delete_MediaFilter(long jarg1);
    public static native int MediaFilter_init(long jarg1, MediaFilter jarg1_);
    public static native boolean MediaFilter_open(long jarg1, MediaFilter jarg1_, String jarg2, long jarg3);
    public static native void MediaFilter_close(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_process(long jarg1, MediaFilter jarg1_);
    /**
     * Configuration setters return an int from native code; the Java wrappers check none of the
     * arguments first.
     */
    public static native int MediaFilter_setOutFileName(long jarg1, MediaFilter jarg1_, String jarg2);
    public static native int MediaFilter_setOutVideoFrameRate(long jarg1, MediaFilter jarg1_, float jarg2);
    public static native int MediaFilter_setOutVideoBitrate(long jarg1, MediaFilter jarg1_, long jarg2);
    public static native int MediaFilter_setCropTime(long jarg1, MediaFilter jarg1_, float jarg2, float jarg3);
    public static native int MediaFilter_setCropPos(long jarg1, MediaFilter jarg1_, int jarg2, int jarg3);
    public static native int MediaFilter_setCropResolution(long jarg1, MediaFilter jarg1_, int jarg2, int jarg3);
    public static native int MediaFilter_setOutResolution(long jarg1, MediaFilter jarg1_, int jarg2, int jarg3);
    public static native int MediaFilter_setMinEdge(long jarg1, MediaFilter jarg1_, int jarg2);
    public static native int MediaFilter_setScaleModel(long jarg1, MediaFilter jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);
    public static native int MediaFilter_setWatermark(long jarg1, MediaFilter jarg1_, String jarg2, int jarg3, int jarg4, int jarg5, int jarg6, float jarg7, float jarg8);
    public static native int MediaFilter_getFileInfo(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_load(long jarg1, MediaFilter jarg1_, String jarg2);
    public static native boolean MediaFilter_abort(long jarg1, MediaFilter jarg1_);
    public static native boolean MediaFilter_isAbort(long jarg1, MediaFilter jarg1_);
    public static native float MediaFilter_progress(long jarg1, MediaFilter jarg1_);
    /**
     * Java passes ints by value, so native code can write a width and height back into the
     * caller's variables only through these two int arrays.
     */
    public static native int MediaFilter_getFrameRGBASize(long jarg1, MediaFilter jarg1_, int[] jarg2, int[] jarg3);
    /**
     * Frame reads take the time as a float and a caller-supplied ByteBuffer; the RGBA variant also
     * takes a target width and height.
     */
    public static native int MediaFilter_getFrameRGBAData(long jarg1, MediaFilter jarg1_, float jarg2, ByteBuffer jarg3, int jarg4, int jarg5);
    public static native int MediaFilter_getFrame(long jarg1, MediaFilter jarg1_, float jarg2, ByteBuffer jarg3);
    /**
     * Passes the listener both as a raw handle and as its Java object, the same pairing that
     * listener_set uses.
     */
    public static native void MediaFilter_setProgressListener(long jarg1, MediaFilter jarg1_, long jarg2, MediaFilterProgressListener jarg2_);
    public static native int MediaFilter_setReverseInterval(long jarg1, MediaFilter jarg1_, float jarg2, float jarg3);
    public static native int MediaFilter_setReverseMedia(long jarg1, MediaFilter jarg1_, int jarg2);
    public static native float MediaFilter_getReverseStart(long jarg1, MediaFilter jarg1_);
    public static native float MediaFilter_getReverseEnd(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_getReverseMedia(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_cancelReverseMedia(long jarg1, MediaFilter jarg1_);
    public static native long MediaFilter_getProgressListener(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_getStreamNum(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_getMediaRotate(long jarg1, MediaFilter jarg1_);
    public static native long MediaFilter_listener_get(long jarg1, MediaFilter jarg1_);
    public static native void MediaFilter_listener_set(long jarg1, MediaFilter jarg1_, long jarg2, MediaFilterProgressListener jarg2_);
    public static native int MediaFilter_setEncodeCodecId(long jarg1, MediaFilter jarg1_, int jarg2);
    /**
     * The double-underscore bindings still follow the MediaFilter layout. This one receives only a
     * boolean, so the callback object itself never reaches native code through it.
     */
    public static native int __setFrameExternalProcessCallback(long jarg1, MediaFilter jarg1_, boolean jarg2);
    public static native void __pause(long jarg1, MediaFilter jarg1_);
    public static native void __resume(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_getMediaShowWidth(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_getMediaShowHeight(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_getMediaRealWidth(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_getMediaRealHeight(long jarg1, MediaFilter jarg1_);
    public static native double MediaFilter_getMediaDuration(long jarg1, MediaFilter jarg1_);
    /**
     * Returns a whole float array built natively; MediaFilter hands it back as is.
     */
    public static native float[] MediaFilter_getConcatSegmentDuration(long jarg1, MediaFilter jarg1_);
    public static native float MediaFilter_getAverFrameRate(long jarg1, MediaFilter jarg1_);
    public static native float MediaFilter_getRealFrameRate(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_getFrameAmount(long jarg1, MediaFilter jarg1_);
    /**
     * The static log settings take no handle, so they can be called before any MediaFilter exists.
     * The callback is passed as an MTMVVideoEditor.LogCallback object.
     */
    public static native void MediaFilter_setLogCallbackLevel(int jarg1);
    public static native void MediaFilter_setLogCallback(MTMVVideoEditor.LogCallback jarg1);
    public static native long MediaFilter_getMediaVideoRate(long jarg1, MediaFilter jarg1_);
    public static native long MediaFilter_getMediaAudioRate(long jarg1, MediaFilter jarg1_);
    public static native void MediaFilter_setEnableHardwareDecoder(long jarg1, MediaFilter jarg1_, boolean jarg2);
    public static native void MediaFilter_setEnableHardwareEncoder(long jarg1, MediaFilter jarg1_, boolean jarg2);
    public static native void MediaFilter_setNeedFillAudioTrack(long jarg1, MediaFilter jarg1_, boolean jarg2);
    public static native String MediaFilter_getCodecName(long jarg1, MediaFilter jarg1_, int jarg2);
    public static native int MediaFilter_quickCropVideo(long jarg1, MediaFilter jarg1_, float jarg2, float jarg3);
    /**
     * The trailing long here, in remuxStripMedia and combineMedia, and in concatVideo carries what
     * MediaFilter names keepAudio, alignedAudio, mix and recvAudioFlag. It is a long, not a
     * boolean.
     */
    public static native int MediaFilter_stripVideo(long jarg1, MediaFilter jarg1_, String jarg2, String jarg3, float jarg4, float jarg5, long jarg6);
    public static native int MediaFilter_convertAudio(long jarg1, MediaFilter jarg1_, String jarg2, String jarg3, int jarg4, int jarg5, int jarg6);
    public static native int MediaFilter_remuxStripMedia(long jarg1, MediaFilter jarg1_, String jarg2, String jarg3, int jarg4, long jarg5);
    public static native int MediaFilter_combineMedia(long jarg1, MediaFilter jarg1_, String jarg2, String jarg3, String jarg4, long jarg5);
    /**
     * Resample setup takes six ints in input-then-output pairs, which MediaFilter.initResample
     * names sample rate, channels and sample format. It returns nothing.
     */
    public static native void MediaFilter_initResample(long jarg1, MediaFilter jarg1_, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6, int jarg7);
    /**
     * The destination byte array and the int array let native code pass data and sizes back, since
     * the int return value carries only one number.
     */
    public static native int MediaFilter_resample(long jarg1, MediaFilter jarg1_, byte[] jarg2, int jarg3, byte[] jarg4, int[] jarg5);
    public static native int MediaFilter_startGetFrame(long jarg1, MediaFilter jarg1_, int jarg2, int jarg3);
    public static native int MediaFilter_stopGetFrame(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_getNextResampleOutBufferSizeWithNextInputSize(long jarg1, MediaFilter jarg1_, int jarg2);
    public static native int MediaFilter_getNextResampleOutBufferSizeWithNextInputSamples(long jarg1, MediaFilter jarg1_, int jarg2);
    public static native void MediaFilter_addCombineAudioSrcFile(long jarg1, MediaFilter jarg1_, String jarg2, boolean jarg3, float jarg4);
    public static native void MediaFilter_abortCombineMedia(long jarg1, MediaFilter jarg1_);
    /**
     * Scale percentages arrive as a double array, and the output width and height as longs.
     */
    public static native int MediaFilter_generateThumb(long jarg1, MediaFilter jarg1_, String jarg2, String jarg3, double[] jarg4, long jarg5, long jarg6);
    /**
     * Like the other double-underscore bindings, it is named without the MediaFilter_ prefix yet
     * takes the MediaFilter handle and object.
     */
    public static native int __setExternalFrameProcessFPS(long jarg1, MediaFilter jarg1_, int jarg2);
    public static native int MediaFilter_getVideoStreamDuration(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_getAudioStreamDuration(long jarg1, MediaFilter jarg1_);
    public static native int MediaFilter_cutVideo(long jarg1, MediaFilter jarg1_, String jarg2, String jarg3, float jarg4, float jarg5);
    public static native int __externalFrameProcess(long jarg1, MediaFilter jarg1_, String jarg2);
    /**
     * Takes a string and a long, while addConcatInVideo takes a single string; MediaFilter passes
     * on the ints that both return.
     */
    public static native int MediaFilter_concatVideo(long jarg1, MediaFilter jarg1_, String jarg2, long jarg3);
    public static native int MediaFilter_addConcatInVideo(long jarg1, MediaFilter jarg1_, String jarg2);
    public static native int MediaFilter_initInFile(long jarg1, MediaFilter jarg1_, String jarg2);
    public static native int MediaFilter_initOutFileWithoutEncode(long jarg1, MediaFilter jarg1_, String jarg2);
}
