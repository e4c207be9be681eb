/*
 * This abstract base for a media editor wraps abstract do* hooks in guard methods. Most guards
 * check the isOpened flag, catch any Throwable from the hook, and turn its int result into a
 * boolean or a default value. open must succeed before the getters, cutVideo, reverseVideo and
 * abort do real work; close clears the flag again. The stream-duration and average-frame-rate
 * getters cache the last value read while open and return that cached value after close. Native
 * logging is configured statically through MediaEditJNI, not per instance.
 */
package com.seldaro.media.tools.editor;

import android.graphics.Bitmap;

import com.seldaro.media.tools.editor.util.ArgumentCheck;
import com.seldaro.media.tools.filter.MediaEditJNI;
import com.seldaro.media.tools.filter.MediaFilter;
import com.seldaro.media.tools.utils.debug.Logger;

import java.io.File;
import java.util.ArrayList;

public abstract class MTMVVideoEditor {

    /**
     * Unlike the other guards, which log a warning and return a default, abort throws
     * IllegalStateException when no file is open.
     */
    public void abort(){

        if(!isOpened)
            throw new IllegalStateException("Please open file first, then abort");

        doAbort();

    }

    public abstract void abortCombineMedia();

    /**
     * The volume is fixed at 1.0f. Any Throwable from the subclass is printed and swallowed, so
     * the caller gets no failure signal.
     */
    public void addCombineAudioSourceFile(String fileName, boolean needLoop){
        try {
            addCombineAudioSrcFile(fileName, needLoop,1.0f);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void addCombineAudioSourceFileWithVolume(String fileName, boolean needLoop, float volume){
        try {
            addCombineAudioSrcFile(fileName, needLoop,volume);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public abstract void addCombineAudioSrcFile(String fileName, boolean needLoop, float volume);

    public abstract int addConcatVideo(String path);

    /**
     * The early return means doClose runs only while a file is open. The flag is cleared after
     * doClose, so if doClose throws, isOpened stays true.
     */
    public void close(){
        if(!isOpened)
            return;

        doClose();
        isOpened = false;
    }

    /**
     * There is no isOpened check. ret starts at -1, so a thrown Throwable gives false. Any
     * non-negative code counts as success: 0 or 5 gives true, -1 gives false.
     */
    public boolean combineMedia(String audioFile, String videoFile){

        int ret = -1;
        try {
            ret = doCombineMedia(audioFile, videoFile);
            if(ret < 0)
                Logger.e("["+TAG+"]JAVA combiner failed: " + ret);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ret >= 0;
    }

    /**
     * This follows the same pattern as combineMedia: no open check, and success means the hook
     * returned a value >= 0.
     */
    public boolean concatVideo(VideoEditParams params){

        int ret = -1;
        try {
            ret = doconcatVideo(params);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ret >= 0;
    }

    public abstract int convertAudio(String outFileName, String inFileName, int inputChannelNum, int inputSampleRate, int inputFormat);

    // 需要子类重写
    public int cut(float start, float duration){
        return -1;
    }

    @Deprecated
    public abstract int cutVideo(String sourceVideoFile, String outFile, float startTime, float duration);

    /**
     * The steps run in this order: open check, bitrate override, setMode, then the outFile null
     * check. Success is the hook's boolean, and false if it throws.
     */
    public boolean cutVideo(VideoEditParams params){

        if(!isOpened){
            Logger.warn(TAG, "video not opened(cutVideo)");
            return false;
        }

        // A positive bitrate from setVideoOutputBitrate goes into seekPosition, which doCutVideo
        // passes to the encoder as the output video bitrate.
        if(videoOutputBitrate > 0L)
            params.seekPosition = videoOutputBitrate;

        // The mode is set before the outFile check, so a call that returns false because outFile
        // is null has still changed getMode().
        setMode(params.getOutputMode());

        if(params.outFile == null)
            return false;

        boolean ok = false;
        try {
            ok = doCutVideo(params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ok;
    }

    public abstract void doAbort();

    public abstract void doClose();

    public abstract int doCombineMedia(String audioFile, String videoFile);

    public abstract boolean doCutVideo(VideoEditParams params);

    public abstract int doGenerateThumb(String videoFileName, String fileDir, double[] timeArray, int fmt);

    public abstract long doGetAudioStreamDuration();

    public abstract float doGetAverFramerate();

    public abstract String doGetCodecName(int stream_index);

    public abstract float[] doGetConcatSegmentDuration();

    public abstract int doGetShowHeight();

    public abstract int doGetShowWidth();

    public abstract int doGetStreamNum();

    public abstract double doGetVideoDuration();

    public abstract Bitmap doGetVideoFrame(float frameTime, int width, int height);

    public abstract int doGetVideoHeight();

    public abstract int doGetVideoRotation();

    public abstract long doGetVideoStreamDuration();

    public abstract int doGetVideoWidth();

    public abstract boolean doIsAborted();

    public abstract boolean doOpen(String videoFile);

    public abstract int doReverseVideo(VideoEditParams params);

    public abstract int doReverseVideo(String file, int transType);

    public abstract int doconcatVideo(VideoEditParams params);

    public abstract int doremuxStripMedia(String inFile, String outFile, int stripType);

    public int externalFrameProcess(String path){
        return -1;
    }

    /**
     * There is no open check or catch here, so a Throwable from doGenerateThumb reaches the
     * caller. Any code >= 0 means true.
     */
    public boolean generateThumb(String videoFileName, String fileDir, double[] timeArray, int fmt){
        return (doGenerateThumb(videoFileName, fileDir, timeArray, fmt) >= 0);
    }

    /**
     * Returns 0 without logging when no file is open.
     */
    public long getAudioBitrate(){
        return  isOpened ? _getAudioBitrate() : 0;
    }

    /**
     * While open, each call refreshes the cached field. After close it returns the last refreshed
     * value, or 0 if none was ever read.
     */
    public long getAudioStreamDuration(){
        if(isOpened){
            mAudioStreamDuration = doGetAudioStreamDuration();
        }else{
            Logger.warn(TAG, "video not opened(getVideoHeight)");
        }

        return mAudioStreamDuration;
    }

    public float getAverFrameRate(){
        if(isOpened){
            mAverframeRate = doGetAverFramerate();
        }else{
            Logger.warn(TAG, "video not opened(getVideoHeight)");
        }

        return mAverframeRate;
    }

    public String getCodeName(int streamIndex){
        String name = null;
        if(isOpened)
            name = doGetCodecName(streamIndex);
        else
            Logger.warn(TAG, "Get codec name ,but video not opened");

        return name;
    }

    /**
     * There is no open check; the hook is called in every state.
     */
    public float[] getConcatSegmentDuration(){
        return doGetConcatSegmentDuration();
    }

    public abstract Bitmap getFrame(float time);

    /**
     * The base version always returns 0.
     */
    public int getFrameAmount(){
        return 0;
    }

    public Listener getListener() {
        return listener;
    }

    public int getMode() {
        return mode;
    }

    public abstract int getNextResampleOutBufferSizeWithNextInputSamples(int samples);

    public abstract int getNextResampleOutBufferSizeWithNextInputSize(int size);

    public int getShowHeight(){
        int height = 0;
        if(isOpened)
            height = doGetShowHeight();
        else
            Logger.warn(TAG, "video not opened[getShowHeight]");

        return height;
    }

    public int getShowWidth(){
        int width = 0;
        if(isOpened)
            width = doGetShowWidth();
        else
            Logger.warn(TAG, "video not opened(getShowWidth())");

        return width;
    }

    public int getStreamNums(){
        int num = 0;
        if(isOpened)
            num = doGetStreamNum();
        else
            Logger.warn(TAG, "Get stream number ,but video not opened");

        return num;
    }

    /**
     * Passes -1 for both sizes, the same values the no-argument startGetFrame uses.
     */
    public Bitmap getVideoBitmap(float frameTime) {
        if (!isOpened) {
            Logger.warn(TAG, "Please open file first");
            return null;
        }
        return doGetVideoFrame(frameTime, -1, -1);
    }

    public Bitmap getVideoBitmap(float frameTime, int width, int height) {
        if (!isOpened) {
            Logger.warn(TAG, "Please open file first");
            return null;
        }
        return doGetVideoFrame(frameTime, width, height);
    }

    public long getVideoBitrate(){
        return  isOpened ? _getVideoBitrate() : 0;
    }

    /**
     * Returns 0.0 both when no file is open and when the hook throws. The value returned is logged
     * at debug level.
     */
    public double getVideoDuration(){
        double duration = 0.0;

        if(!isOpened){
            Logger.warn(TAG, "video not opened");
            return duration;
        }

        try {
            duration = doGetVideoDuration();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "duration "+duration);
        return duration;
    }

    public int getVideoHeight(){
        int height = 0;
        if(isOpened)
            height = doGetVideoHeight();
        else
            Logger.warn(TAG, "video not opened(getVideoHeight)");
        return height;
    }

    public long getVideoOutputBitrate(){
        return videoOutputBitrate;
    }

    public abstract int getVideoRGBAFrameSize();

    /**
     * Returns 0 when no file is open or when the hook throws.
     */
    public int getVideoRotation(){

        if(!isOpened){
            Logger.warn(TAG, "video not opened(getVideoRotation)");
            return 0;
        }

        int rotate = 0;
        try {
            rotate = doGetVideoRotation();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return rotate;
    }

    public long getVideoStreamDuration(){
        if(isOpened){
            mVideoStreamDuration = doGetVideoStreamDuration();
        }else{
            Logger.warn(TAG, "video not opened(getVideoHeight)");
        }

        return mVideoStreamDuration;
    }

    public int getVideoWidth(){
        int width = 0;
        if(isOpened)
            width = doGetVideoWidth();
        else
            Logger.warn(TAG, "video not opened [getVideoWidth()]");

        return width;
    }

    public abstract void initResample(int inputChannelNum, int inputSampleRate, int inputFormat, int outputChannelNum, int outputSampleRate, int outputFormat);

    public boolean isAborted(){
        return doIsAborted();
    }

    /**
     * The && short-circuits, so a closed editor returns false without calling any hook. Otherwise
     * each getter calls its hook again, and a width, height or duration of 0 makes the result
     * false.
     */
    public boolean isAvailable(){
        return isOpened && getVideoWidth() > 0 && getVideoHeight() > 0 && getVideoDuration() > 0;
    }

    /**
     * A null path returns false and leaves any open file untouched.
     */
    public boolean open(String videoFile){

        if(videoFile == null)
            return false;

        // The current file is closed before the existence check. So open("missing.mp4") on an open
        // editor closes the old file and returns false with isOpened false.
        if(isOpened)
            close();

        File file = new File(videoFile);
        if(!file.exists())
            return false;

        try {
            // isOpened takes the hook's result directly; a Throwable sets it to false.
            isOpened = doOpen(videoFile);
        } catch (Throwable e) {
            e.printStackTrace();
            isOpened = false;
        }

        return isOpened;
    }

    public void pause(){

    }

    public void release() {
    }

    /**
     * Only an exact 0 counts as success here, unlike combineMedia and concatVideo, which accept
     * any non-negative code. There is no open check.
     */
    public boolean remuxStripMedia(VideoEditParams params){

        int ret = -1;

        try {
            ret = doremuxStripMedia(params.getSourceName(), params.outFile, params.stripType);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret == 0;
    }

    public abstract int resample(byte[] input, int inputSize, byte[] output, int[] outSize);

    public abstract byte[] resample(byte[] input, int inputSize,int[] outSize);

    public void resume(){

    }

    /**
     * isWorkNormal needs exactly 0, while ok accepts any non-negative code. For example, ret 1
     * gives ok true and isWorkNormal false. If the hook throws, isWorkNormal keeps its previous
     * value.
     */
    public boolean reverseVideo(VideoEditParams params){
        boolean ok = false;
        if(!isOpened){
            Logger.warn(TAG, "video not opened[reverseVideo]");
            return ok;
        }

        int ret = -1;

        try {
            ret = doReverseVideo(params);
            isWorkNormal = ret ==0;
            ok = ret >= 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ok;
    }

    @Deprecated
    public boolean reverseVideo(String filename, int convertType){
        boolean ok = false;
        if(!isOpened){
            Logger.warn(TAG, "video not opened[reverseVideo]");
            return ok;
        }

        int ret = -1;

        try {
            Logger.warn(TAG, filename+"  doReverseVideo "+convertType);
            ret = doReverseVideo(filename, convertType);
            isWorkNormal = ret ==0;
            ok = ret >= 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ok;
    }

    /**
     * The base versions of scale and the setters below do nothing; scale, setEncodeCodecId and the
     * two external-process setters return -1.
     */
    public int scale(float ratio){
        return -1;
    }

    public void setEnableHardwareDecoder(boolean hardwareDecoder){
    }

    public void setEnableHardwareEncoder(boolean hardwareEncoder){
    }

    public int setEncodeCodecId(int codecId){
        return -1;
    }

    // 设置转帧判断频率
    public int setExternalFrameProcessFPS(int fps){
        return -1;
    }

    public int setFrameExternalProcessCallback(MediaFilter.FrameProcessCallback callback){
        return -1;
    }

    @Deprecated
    public void setGlobalWatermark(Bitmap bitmap, float marginLeft, float marginTop, float width, float height){
        ArgumentCheck.checkArgument(isOpened, "Set global watermark must be set after video open success~!");
        WatermarkRegion region = WatermarkRegion.create(bitmap, marginLeft, marginTop, width, height);
        region.setTimeRange(0, getVideoDuration());
        watermarks.add(region);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    // 需要子类重写
    public void setNeedFillAudioTrack(boolean need){

    }

    /**
     * The int is widened to long. A value of 0 or less turns off the override, because cutVideo
     * only copies values > 0.
     */
    public void setVideoOutputBitrate(int videoOutputBitrate){
        this.videoOutputBitrate = videoOutputBitrate;
    }

    /**
     * Calls the abstract overload with -1 for both width and height.
     */
    public int startGetFrame(){
        return startGetFrame(-1,-1);
    }

    public abstract int startGetFrame(int width, int height);

    public abstract int stopGetFrame();

    public abstract int stripVideo(String inputFile, String outFile, float startTime, float duration);

    @FunctionalInterface
    public interface LogCallback{

        void log(int level, String message);
    }

    private static final String TAG = MTMVVideoEditor.class.getSimpleName();

    /**
     * Written only by reverseVideo, and only when the hook returns without throwing.
     */
    public boolean isWorkNormal;

    /**
     * This public list has an initial capacity of 2 and is appended to by setGlobalWatermark.
     */
    public ArrayList<WatermarkRegion> watermarks = new ArrayList<>(2);

    public static final int AV_AUDIO = 0;

    public static final int AV_NORMAL = 0;

    public static final int AV_SCALE_MAX = 2;

    public static final int AV_SCALE_REGULAR = 1;

    public static final int AV_VIDEO = 1;

    public boolean hardwareExceptionFlag = false;

    public long mFramePerSecond = 0,mHlfFrameDelta = 0,mLastVideoPts=-1;

    public float mOutFrameRate = 0.0f;

    /**
     * Set by open, cleared by close, and checked by most guard methods. Because it is public,
     * outside code can change it directly.
     */
    public boolean isOpened = false;

    /**
     * These levels run from 0 (ALL) to 5 (ERROR) and are the values passed to setLogCallbackLevel.
     */
    public static final int LogLevel_ALL = 0;

    public static final int LogLevel_DEBUG = 2;

    public static final int LogLevel_ERROR = 5;

    public static final int LogLevel_INFO = 3;

    public static final int LogLevel_VERBOSE = 1;

    public static final int LogLevel_WARN = 4;

    public static final int MMKitCodecID_H264 = 1;

    public static final int MMKitCodecID_HEVC = 2;

    public static final int REVERSE_AUDIO_ONLY = 1;

    /**
     * 3 equals REVERSE_AUDIO_ONLY | REVERSE_VIDEO_ONLY (1 | 2).
     */
    public static final int REVERSE_MEDIA = 3;

    public static final int REVERSE_NONE = 0;

    public static final int REVERSE_VIDEO_ONLY = 2;

    public int mOutVideoRotate = 0;

    /**
     * These values follow FFmpeg's AVSampleFormat numbering: each planar format is its packed
     * format plus 5, for example S16 1 → S16P 6 and DBL 4 → DBLP 9.
     */
    public static final int SAMPLE_FMT_DBL = 4;

    public static final int SAMPLE_FMT_DBLP = 9;

    public static final int SAMPLE_FMT_FLT = 3;

    public static final int SAMPLE_FMT_FLTP = 8;

    public static final int SAMPLE_FMT_S16 = 1;

    public static final int SAMPLE_FMT_S16P = 6;

    public static final int SAMPLE_FMT_S32 = 2;

    public static final int SAMPLE_FMT_S32P = 7;

    public static final int SAMPLE_FMT_U8 = 0;

    public static final int SAMPLE_FMT_U8P = 5;

    /**
     * The values 1 to 4 line up with the Listener callbacks onBegan, onChanged, onEnded and
     * onCanceled.
     */
    public static final int VIDEO_EDITER_PROGRESS_BEGAN = 1;

    public static final int VIDEO_EDITER_PROGRESS_CANCELED = 4;

    public static final int VIDEO_EDITER_PROGRESS_CHANGED = 2;

    public static final int VIDEO_EDITER_PROGRESS_ENDED = 3;

    /**
     * Set by setVideoOutputBitrate; cutVideo copies it into the params' seekPosition.
     */
    private long videoOutputBitrate=0;

    private long mAudioStreamDuration;

    private long mVideoStreamDuration;

    private float mAverframeRate;

    private float mRealframeRate;

    private Listener listener;

    public int mode = 0;

    /**
     * Static, so the callback is registered with the native filter layer as a whole and not with
     * one editor instance.
     */
    public static void setLogCallback(LogCallback callback){
        MediaEditJNI.MediaFilter_setLogCallback(callback);
    }

    public static void setLogCallbackLevel(int level){
        MediaEditJNI.MediaFilter_setLogCallbackLevel(level);
    }

    /**
     * setListener stores it and getListener returns it. onChanged passes total and cur as doubles.
     */
    public interface Listener{
        void onBegan(MTMVVideoEditor videoEditer);
        void onChanged(MTMVVideoEditor videoEditer, double total, double cur);
        void onEnded(MTMVVideoEditor videoEditer);
        void onCanceled(MTMVVideoEditor videoEditer);
    }

    /**
     * Called only by getVideoBitrate and getAudioBitrate, and only while a file is open.
     */
    public abstract long _getVideoBitrate();

    public abstract long _getAudioBitrate();
}
