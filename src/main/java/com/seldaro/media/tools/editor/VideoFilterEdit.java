/*
 * Implements the video editor on top of a single MediaFilter native wrapper. doOpen initialises
 * the filter, opens a source and copies its sizes, rotation, bitrates and stream durations into
 * fields, and the getters return those fields. The processing methods (cut, reverse, concat,
 * combine, strip, thumbnails) configure that same filter and then run it. outParameterAssm turns a
 * VideoEditParams into filter settings, and it writes watermarks as PNG files into the external
 * cache directory. Long jobs receive a callback handle made from this editor, and postInfo maps
 * event codes 1 to 4 onto the listener. Frame reads need startGetFrame before getFrame.
 */
package com.seldaro.media.tools.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.seldaro.media.tools.NativeLoader;
import com.seldaro.media.tools.filter.MediaFilter;
import com.seldaro.media.tools.utils.debug.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * 视频编辑器
 */
public class VideoFilterEdit extends MTMVVideoEditor {

  public enum MTVideoImportSizeMode {
    //最大宽高，选择长宽中最大的值
    MT_IMPORT_MAX_SIZE,
    //最小宽高，选择长宽中最小的值
    MT_IMPORT_MIN_SIZE,
    //最小宽高，选择长宽中最小的值，并且调整为16的倍数
    MT_IMPORT_MIN_SIZE_MULTIPLE_16,
    //视频实际宽高
    MT_IMPORT_FREE,
  }

  public enum MeiPaiWaterMarkType {
    WATERMARK_NONE,
    WATERMARK_TOP_LEFT,
    WATERMARK_TOP_RIGHT,
    WATERMARK_BOTTOM_LEFT,
    WATERMARK_BOTTOM_RIGHT
  }


    static {
        // Runs once when the class is initialised, so the native libraries are loaded before any
        // instance calls into MediaFilter.
        NativeLoader.loadLibraries();
    }

    private static final String TAG = "VideoFilterEdit";

    /**
     * Bound to the main thread's looper and shared by every instance.
     */
    private final static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * getExternalCacheDir can return null when external storage is unavailable. The constructor
     * accepts that, while addWatermark and doCombineMedia throw IllegalStateException when the
     * directory is null or not a directory.
     */
    public VideoFilterEdit(Context context) {
        mCacheDir = context.getExternalCacheDir();
    }

    /**
     * Set only by a successful doOpen, and cleared by doClose or by a reopen. doCutVideo, the path
     * form of doReverseVideo, getFrameAmount and doClose refuse to work while it is false.
     */
    private boolean isOpened = false;

    /**
     * The one native wrapper that every operation of this editor goes through. Opening, cutting,
     * reversing, concatenation and frame reads all act on this same instance.
     */
    private MediaFilter mediaFilter = new MediaFilter();
    /**
     * Counter used to name watermark files. It only grows, so the first watermark this editor
     * writes is watermark_0.png and the third is watermark_2.png.
     */
    private int mWatermarkNum = 0;

    /**
     * Frame size fixed by startGetFrame and zeroed by stopGetFrame. getFrame treats 0 as "not
     * started" and a negative value as a request to use the display size.
     */
    private int mGetFrameW = 0;
    private int mGetFrameH = 0;

    /**
     * Source properties copied from the filter by doOpen. The matching getters return these copies
     * instead of asking the filter again.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mShowWidth;
    private int mShowHeight;
    private int mRotation;

    private long mVideoBitrate;
    private long mAudioBitrate;

    private long mVideoStreamDuration;
    private long mAudioStreamDuration;
    private final File mCacheDir;

    /**
     * Turns a VideoEditParams into filter settings, applying each one only when its field holds a
     * usable value. doCutVideo calls it after setting the output file and before process, and
     * doReverseVideo calls it before process. It can overwrite params.cutEnd.
     */
    private void outParameterAssm(final VideoEditParams params) {
        // The default crop position (0, 0) passes this test, so a position is sent unless a
        // coordinate is negative.
        if (params.cropX >= 0 && params.cropY >= 0) {
            mediaFilter.setCropPos(params.cropX, params.cropY);
        }

        if (params.cropWidth > 0 && params.cropHeight > 0) {
            mediaFilter.setCropResolution(params.cropWidth, params.cropHeight);
        }

        // A positive playback end turns on reverse mode 2 over the interval from playbackStart to
        // playbackEnd.
        if (params.playbackEnd > 0.0f) {
            mediaFilter.setReverseMedia(2);
            mediaFilter.setReverseInterval(params.playbackStart, params.playbackEnd);
        }

        if (params.outWidth > 0 && params.outHeight > 0) {
            mediaFilter.setOutResolution(params.outWidth, params.outHeight);
        }

        // A cutEnd of zero or less, or the Double.MAX_VALUE default, means "to the end". It is
        // replaced by the media duration and written back into params, so with a duration of 12.5
        // the default cut becomes 0 to 12.5.
        if (params.cutEnd <= 0.0f || params.cutEnd == Double.MAX_VALUE) {
            params.cutEnd = mediaFilter.getMediaDuration();
        }

        // Times are narrowed from double to float for the native call.
        if (params.cutStart >= 0.0d && params.cutEnd > 0.0) {
            mediaFilter.setCropTime((float) params.cutStart, (float) params.cutEnd);
        }

        if (params.colorLevel > 0 || params.colorMode > 0 || params.colorFlags > 0) {
            mediaFilter.setScaleModel(params.getOutputMode(), params.colorLevel, params.colorMode, params.colorFlags);
        }

        mediaFilter.setScaleModel(params.outputMode, params.colorLevel, params.colorMode, params.colorFlags);

        if (params.playbackStart >= 0.0f && params.playbackEnd > 0.0f) {
            mediaFilter.setReverseMedia(2);
            mediaFilter.setReverseInterval(params.playbackStart, params.playbackEnd);
        }

        // A positive fill mode is passed to setMinEdge, and a positive speed becomes the output
        // video frame rate.
        int fillMode = params.getFillMode();
        if (fillMode > 0) {
            mediaFilter.setMinEdge(fillMode);
        }


        float temp = params.getSpeed();
        if (temp > 0.0f) {
            mediaFilter.setOutVideoFrameRate(temp);
        }

        // addWatermark saves each watermark as a PNG in the cache directory, so a missing cache
        // directory makes this loop throw.
        for (VideoEditParams.WatermarkInfo watermark : params.watermarks) {
            addWatermark(watermark.bitmap, watermark.x, watermark.y, watermark.width, watermark.height, watermark.startTime, watermark.endTime);
        }

    }

    /**
     * Deletes f if it is a regular file and recurses into each child if it is a directory. A
     * missing path or an empty directory does nothing.
     */
    private void removeFile(File f) {
        if (!f.exists()) return;
        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File[] fs = f.listFiles();
            if (fs == null || fs.length == 0) return;
            for (File ft : fs) {
                removeFile(ft);
            }
        }
    }

    @Override
    public long _getAudioBitrate() {
        return this.mAudioBitrate;
    }

    @Override
    public long _getVideoBitrate() {
        return this.mVideoBitrate;
    }

    @Override
    public void abortCombineMedia() {
        mediaFilter.abortCombineMedia();
    }

    /**
     * A null audio name is logged and ignored. Otherwise the name and its reverse settings are
     * passed to the filter.
     */
    @Override
    public void addCombineAudioSrcFile(String audioName, boolean disableReverse, float disableTime) {
        if (audioName == null) {
            Logger.error("[VideoFilterEdit]audio source file name is null");
            return;
        }
        mediaFilter.addCombineAudioSrcFile(audioName, disableReverse, disableTime);
    }

    /**
     * Returns -1 for a null name, and 0 once the name has been handed to the filter.
     */
    @Override
    public int addConcatVideo(String filename) {
        if (filename == null) {
            Logger.error("[VideoFilterEdit]file name  null");
            return -1;
        }
        mediaFilter.addConcatInVideo(filename);
        return 0;
    }

    /**
     * Writes the bitmap to the cache directory as a PNG at quality 100 and registers that file's
     * path with the filter. Position and size are truncated to int and the times narrowed to
     * float, so x = 10.9 becomes 10.
     */
    public void addWatermark(Bitmap bmp, float x, float y, float w, float h, double startTime, double endTime) {
        if (bmp == null) {
            Logger.error("[VideoFilterEdit]WatermarkFile bitmap is null");
            return;
        }

        // Throws instead of skipping, because the filter is given a file path rather than the
        // bitmap.
        if (mCacheDir == null || !mCacheDir.isDirectory()) {
            throw new IllegalStateException("Water mark try to use cache dir but it can use for now.");
        }

        // The counter moves on before the write, so a failed write still uses up its index and the
        // next watermark gets a new name.
        String watermarkName = "watermark_" + String.valueOf(mWatermarkNum) + ".png";
        mWatermarkNum++;

        File file = new File(mCacheDir, watermarkName);
        String filename = mCacheDir + "/" + watermarkName;

        // Write errors are only printed. The existence check below then decides whether the
        // watermark is registered.
        try {
            FileOutputStream out = new FileOutputStream(filename);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.debug("[VideoFilterEdit]WatermarkFile  " + filename + " x:" + x + "y:" + y + "w:" + w + "h:" + h + "start:" + startTime + "duration " + endTime);
        if (file.exists()) {
            mediaFilter.setWatermark(filename, (int) x,(int) y,(int) w,(int) h, (float) startTime, (float) endTime);
        }
    }

    @Override
    public int convertAudio(String inputPath, String outPath, int inChannelLayout, int outChannelLayout, int outSampleRate) {
        if (mediaFilter != null) {
            return mediaFilter.convertAudio(inputPath, outPath, inChannelLayout, outChannelLayout, outSampleRate);
        }
        return -99;
    }

    @Override
    public int cut(float beginTime, float endTime) {
        return mediaFilter.setCropTime(beginTime, endTime);
    }

    /**
     * Opens inputFile, crops to the full display size and cuts from startTime. The value named
     * duration is stored as cutEnd, so it is passed to the filter as the end time. Returns -1 if
     * opening fails, otherwise 0 or -1 according to cutVideo(params).
     */
    @Override
    public int cutVideo(String inputFile, String outFile, float startTime,float  duration) {
        Log.d(TAG, "Deprecated cutVideo start");
        if (!open(inputFile)) {
            Log.e(TAG, "cutVideo open file failed " + inputFile);
            return -1;
        }

        // The crop covers the whole displayed frame and the output keeps that same size.
        VideoEditParams params = new VideoEditParams();
        params.setOutputMode(1);
        params.setClipRegion(0, 0, getShowWidth(), getShowHeight(), startTime, duration);
        params.setOutFile(outFile, getShowWidth(), getShowHeight());
        if (cutVideo(params)) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public void doAbort() {
        if (!isOpened) {
            Logger.error("[VideoFilterEdit]video not opened, abort");
        }
        mediaFilter.abort();
    }

    /**
     * 执行关闭操作
     */
    @Override
    public void doClose() {
        if (!isOpened) {
            Logger.error("[VideoFilterEdit]Cut video err, open file first!");
            return;
        }

        mediaFilter.close();
        Logger.info("[VideoFilterEdit]video close");
        isOpened = false;
    }

    /**
     * Combines videoFile and audioFile through the filter, using a scratch folder inside the cache
     * directory named mmts plus the current time in milliseconds. The folder is cleared before and
     * after the run, and combineMedia's result is returned unchanged.
     */
    @Override
    public int doCombineMedia(String videoFile, String audioFile) {
        long jniCb = MediaFilter.createJniCallback(this);

        if (mCacheDir == null || !mCacheDir.isDirectory()) {
            throw new IllegalStateException("doCombineMedia try to use cache dir but it can use for now.");
        }

        File folder = new File(mCacheDir, "mmts" + System.currentTimeMillis());
        // Any leftover files under that folder are deleted first. If the folder cannot be created,
        // -1 is returned before the filter runs.
        removeFile(folder);
        if (!folder.exists()) {
            boolean ret = folder.mkdirs();
            if (ret == false) {
                Logger.error("[VideoFilterEdit]make temp file dir failed");
                return -1;
            }
        }

        String tempPath = folder.getAbsolutePath() + File.separator;

        int ret = mediaFilter.combineMedia(
                videoFile,
                audioFile,
                tempPath,
                jniCb
        );

        // Clears the scratch files whether combineMedia succeeded or failed.
        removeFile(folder);
        return ret;
    }

    /**
     * Needs a successful open first. It passes params.seekPosition to setOutVideoBitrate and sets
     * the output file, then applies the rest of params, and returns true only when process returns
     * 0.
     */
    @Override
    public boolean doCutVideo(VideoEditParams params) {
        if (!isOpened) {
            Logger.error("[VideoFilterEdit]Cut video err, open file first!");
            return false;
        }

        // 设置输出文件路径
        String fileOutputPath = params.outFile;
        Logger.debug("[VideoFilterEdit]Set out file name: " + fileOutputPath);

        mediaFilter.setOutVideoBitrate(params.seekPosition);
        // A negative result here stops the method before any other parameter is applied.
        if (mediaFilter.setOutFileName(fileOutputPath) < 0) {
            Logger.error("[VideoFilterEdit]Open out file err!");
            return false;
        }

        outParameterAssm(params);

        boolean ret = false;
        if (mediaFilter.process() == 0) {
            ret = true;
        }

        return ret;
    }

    /**
     * Passes the source name, the output directory, the positions in pos with their count num, and
     * a new callback handle straight to the filter. It does not check isOpened.
     */
    @Override
    public int doGenerateThumb(String fileName, String thumbDir, double[] pos, int num) {
        long jniCb = MediaFilter.createJniCallback(this);
        return mediaFilter.generateThumb(
                fileName,
                thumbDir,
                pos,
                num,
                jniCb
        );
    }

    @Override
    public long doGetAudioStreamDuration() {
        return this.mAudioStreamDuration;
    }

    @Override
    public float doGetAverFramerate() {
        return mediaFilter.getAverageFrameRate();
    }

    @Override
    public String doGetCodecName(int trackIndex) {
        return mediaFilter.getCodecName(trackIndex);
    }

    @Override
    public float[] doGetConcatSegmentDuration() {
        return mediaFilter.getConcatSegmentDuration();
    }

    @Override
    public int doGetShowHeight() {
        return mShowHeight;
    }

    @Override
    public int doGetShowWidth() {
        return mShowWidth;
    }

    @Override
    public int doGetStreamNum() {
        return mediaFilter.getStreamNum();
    }

    @Override
    public double doGetVideoDuration() {
        return mediaFilter.getMediaDuration();
    }

    /**
     * Decodes the frame at time into an ARGB_8888 Bitmap. With both sizes positive the buffer
     * holds setWidth*setHeight*4 bytes, so 320x240 needs 307200. Otherwise the filter reports its
     * own frame size, and the w and h it fills in size the bitmap.
     */
    @Override
    public Bitmap doGetVideoFrame(float time, int setWidth, int setHeight) {
        int[] w = new int[1];
        int[] h = new int[1];

        int size = 0;

        if (setWidth > 0 && setHeight > 0) {
            size = setWidth * setHeight * 4;
        } else {
            size = mediaFilter.getFrameRgbaSize(w, h);
            if (size <= 0) {
                Logger.error("[VideoFilterEdit]size is <= 0");
                return null;
            }
            setWidth = w[0];
            setHeight = h[0];
        }

        // A direct buffer is allocated for the native call to fill. The bitmap then copies its
        // bytes in as ARGB_8888 pixels.
        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        Logger.info("[VideoFilterEdit]w " + setWidth + "h " + setHeight + " size " + size);
        int ret = mediaFilter.getFrameRgbaData(time, buffer, setWidth, setHeight);
        // Any non-negative result counts as success; a negative one returns null.
        if (ret >= 0) {
            Bitmap bmp = Bitmap.createBitmap(setWidth, setHeight, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(buffer);
            return bmp;
        }

        Logger.error("[VideoFilterEdit]Get frame data 2 Bimap null");
        return null;
    }

    @Override
    public int doGetVideoHeight() {
        return this.mVideoHeight;
    }

    @Override
    public int doGetVideoRotation() {
        return this.mRotation;
    }

    @Override
    public long doGetVideoStreamDuration() {
        return this.mVideoStreamDuration;
    }

    @Override
    public int doGetVideoWidth() {
        return this.mVideoWidth;
    }

    @Override
    public boolean doIsAborted() {
        return mediaFilter.isAborted();
    }

    /**
     * 执行打开视频文件操作
     * @param videoPath 视频地址
     * @return true 打开视频文件成功 false 打开视频文件失败
     */
    @Override
    public boolean doOpen(String videoPath) {
        // Reopening closes the previous source first and clears isOpened.
        if (isOpened) {
            mediaFilter.close();
            isOpened = false;
        }

        Logger.debug("[VideoFilterEdit]init");

        long jniCb = MediaFilter.createJniCallback(this);

        // init is called even when the path does not exist.
        mediaFilter.init();

        File file = new File(videoPath);
        // A missing file returns isOpened, which is false at this point.
        if (!file.exists()) {
            return isOpened;
        }

        try {
            // Exceptions and errors thrown by the native open are caught and printed, so doOpen
            // returns false instead of passing them on.
            isOpened = mediaFilter.open(videoPath,  jniCb);

            // On success every cached property is refreshed together, so all the getters describe
            // the same source.
            if (isOpened) {
                mVideoWidth = mediaFilter.getMediaRealWidth();
                mVideoHeight = mediaFilter.getMediaRealHeight();
                mShowWidth = mediaFilter.getMediaShowWidth();
                mShowHeight = mediaFilter.getMediaShowHeight();
                mRotation = mediaFilter.getMediaRotate();
                mVideoBitrate = mediaFilter.getMediaVideoRate();
                mAudioBitrate = mediaFilter.getMediaAudioRate();
                mVideoStreamDuration = mediaFilter.getVideoStreamDuration();
                mAudioStreamDuration = mediaFilter.getAudioStreamDuration();

                Logger.debug("[VideoFilterEdit]mVideoWidth "+mVideoWidth+" mVideoHeight "+mVideoHeight+"mRotation"+mRotation+ "mVideoBitrate"+mVideoBitrate + "mAudioBitrate"+mAudioBitrate + "mediaduration "+mediaFilter.getMediaDuration());
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the path overload, this one does not check isOpened. It applies params, runs process
     * and returns the raw result, logging a negative value as an error.
     */
    @Override
    public int doReverseVideo(VideoEditParams params) {
        outParameterAssm(params);

        int ret;

        ret = mediaFilter.process();
        if (ret < 0) {
            Logger.error("[VideoFilterEdit]Reverse err!");
        }

        return ret;
    }

    /**
     * Sets the output path and reverse mode directly on the filter, then runs process. Returns -1
     * without touching the filter when nothing is open.
     */
    @Override
    public int doReverseVideo(String reversePath, int reverseMode) {
        if (!isOpened) {
            Logger.error("[VideoFilterEdit]video not opened");
            return -1;
        }

        int ret;

        mediaFilter.setOutFileName(reversePath);
        mediaFilter.setReverseMedia(reverseMode);

        ret = mediaFilter.process();

        return ret;
    }

    /**
     * Adds every non-null name in params.concatFiles to the filter, skipping null entries, then
     * has concatVideo write params.outFile using a new callback handle.
     */
    @Override
    public int doconcatVideo(VideoEditParams params) {
        for (String file : params.concatFiles) {
            if (file != null) {
                Logger.error("[VideoFilterEdit]concatFile " + file);
                mediaFilter.addConcatInVideo(file);
            }
        }

        long jniCb = MediaFilter.createJniCallback(this);

        return mediaFilter.concatVideo(
                params.outFile,
                jniCb
        );
    }

    @Override
    public int doremuxStripMedia(String inFile, String outFile, int stripType) {
        long jniCb = MediaFilter.createJniCallback(this);
        return mediaFilter.remuxStripMedia(inFile, outFile, stripType, jniCb);
    }

    @Override
    public int externalFrameProcess(String outPath) {
       return mediaFilter.externalFrameProcess(outPath);
    }

    /**
     * Reads a frame at the size fixed by startGetFrame. A zero width or height means no frame
     * session is active and returns null. Negative values are replaced by the display size and
     * kept for later calls. The buffer is width*height*4 bytes, so 640x360 needs 921600.
     */
    @Override
    public Bitmap getFrame(float time) {
        if (mGetFrameW == 0 || mGetFrameH == 0) {
            Logger.debug("VideoFilterEdit", "getFrame w " + mGetFrameW + ", h + " + mGetFrameH + " is invalid");
            return null;
        }

        if (mGetFrameW < 0 || mGetFrameH < 0) {
            mGetFrameW = getShowWidth();
            mGetFrameH = getShowHeight();
        }

        int size = mGetFrameW * mGetFrameH * 4;
        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        Logger.info("[VideoFilterEdit]w " + mGetFrameW + "h " + mGetFrameH + " size " + size);
        int ret = mediaFilter.getFrame(time, buffer);
        if (ret < 0) {
            Logger.error("[VideoFilterEdit]getFrame failed");
            return null;
        }

        Bitmap bmp = Bitmap.createBitmap(mGetFrameW, mGetFrameH, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buffer);
        return bmp;
    }

    @Override
    public int getFrameAmount() {
        if (!isOpened) {
            Logger.debug("VideoFilterEdit", "video not opened(getFrameAmount)");
            return -1;
        }

        return mediaFilter.getFrameAmount();
    }

    @Override
    public int getNextResampleOutBufferSizeWithNextInputSamples(int nextInSamples) {
        if (mediaFilter != null) {
            return mediaFilter.getNextResampleOutSizeBySamples(nextInSamples);
        }
        return -1;
    }

    @Override
    public int getNextResampleOutBufferSizeWithNextInputSize(int nextInSize) {
        if (mediaFilter != null) {
            return mediaFilter.getNextResampleOutSizeByInputSize(nextInSize);
        }
        return -1;
    }

    /**
     * The filter also writes width and height into the one-element arrays, but only the byte count
     * is returned.
     */
    @Override
    public int getVideoRGBAFrameSize() {
        int[] w = new int[1];
        int[] h = new int[1];

        return mediaFilter.getFrameRgbaSize(w, h);
    }

    @Override
    public void initResample(int inRate, int inChannel, int inAudioFmt, int outRate, int outChannel, int outAudioFmt) {
        if (mediaFilter != null) {
            mediaFilter.initResample(inRate, inChannel, inAudioFmt, outRate, outChannel, outAudioFmt);
        }
    }

    @Override
    public void pause() {
        mediaFilter.pause();
    }

    /**
     * Forwards an event code to the listener: 1 calls onBegan, 2 calls onChanged with arg1 and
     * arg2, 3 calls onEnded and 4 calls onCanceled. Other codes are ignored. Nothing is sent while
     * noNotifyInfo is true or when no listener is set.
     */
    public void postInfo(final int what, final double arg1, final double arg2) {
        if (noNotifyInfo) {
            return;
        }

        WeakReference<Listener> weakRef = null;

        // The listener is read under the class-wide lock, so these reads are serialised across all
        // instances and threads.
        synchronized (VideoFilterEdit.class) {
            if (getListener() != null) {
                weakRef = new WeakReference<Listener>(getListener());
            } else {
                Logger.warn("[VideoFilterEdit]_postInfo getListener() == null return");
                return;
            }
        }

        if (1 == what) {
            if (null != weakRef.get()) {
                Listener listener = weakRef.get();
                if (listener != null) {
                    listener.onBegan(this);
                }
            }
        } else if (2 == what) {
            if (null != weakRef.get()) {
                Listener listener = weakRef.get();
                if (listener != null) {
                    listener.onChanged(this, arg1, arg2);
                }
            }
        } else if (3 == what) {
            if (null != weakRef.get()) {
                Listener listener = weakRef.get();
                if (listener != null) {
                    listener.onEnded(this);
                }
            }
        } else if (4 == what) {
            if (null != weakRef.get()) {
                Listener listener = weakRef.get();
                if (listener != null) {
                    listener.onCanceled(this);
                }
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public int resample(byte[] in_raw, int in_nb, byte[] out_raw, int[] out_size_arr) {
        if (mediaFilter != null) {
            return mediaFilter.resample(in_raw, in_nb, out_raw, out_size_arr);
        }
        return -1;
    }

    /**
     * @param out_size_arr 返回buffer的size 数组的第一个元素就是
     * @return 失败时返回null
     */
    @Override
    public byte[] resample(byte[] in_raw, int in_nb, int[] out_size_arr) {
        // Sizes the output with getNextResampleOutSizeByInputSize(in_nb) and resamples into a
        // buffer of that size. Returns null if the size query or the resample fails, or if the
        // written length in out_size_arr[0] is not between 1 and next_size. The returned array is
        // next_size long, which can be more than out_size_arr[0].
        if (mediaFilter == null) {
            return null;
        }

        // 分配输出buffer 获得下次输出buffer大小
        int next_size = mediaFilter.getNextResampleOutSizeByInputSize(in_nb);
        if (next_size <= 0) {
            Logger.error("[VideoFilterEdit]getNextResampleOutBufferSizeWithNextInputSize failed");
            return null;
        }

        byte[] out_raw = new byte[next_size];
        int ret = mediaFilter.resample(in_raw, in_nb, out_raw, out_size_arr);
        if (ret < 0) {
            Logger.error("[VideoFilterEdit]resample failed");
            return null;
        }

        if (out_size_arr[0] <= 0) {
            Logger.error("[VideoFilterEdit]resample failed");
            return null;
        }

        if (out_size_arr[0] > next_size) {
            Logger.error("[VideoFilterEdit]resample failed");
            return null;
        }

        return out_raw;
    }

    @Override
    public void resume() {
        mediaFilter.resume();
    }

    /**
     * Scales the display size by the factor and sets the result as the output resolution. The
     * products are truncated, so 1280x720 at 0.5 gives 640x360 and at 0.333 gives 426x239.
     */
    @Override
    public int scale(float scaleWHFactor) {
        int w = (int) (mediaFilter.getMediaShowWidth() * scaleWHFactor);
        int h = (int) (mediaFilter.getMediaShowHeight() * scaleWHFactor);
        return mediaFilter.setOutResolution(w, h);
    }

    @Override
    public void setEnableHardwareDecoder(boolean enable) {
        mediaFilter.setEnableHardwareDecoder(enable);
    }

    @Override
    public void setEnableHardwareEncoder(boolean enable) {
        mediaFilter.setEnableHardwareEncoder(enable);
    }

    @Override
    public int setEncodeCodecId(int codecId) {
        return mediaFilter.setEncodeCodecId(codecId);
    }

    @Override
    public int setExternalFrameProcessFPS(int fps) {
        return mediaFilter.setExternalFrameProcessFps(fps);
    }

    @Override
    public int setFrameExternalProcessCallback(MediaFilter.FrameProcessCallback cb) {
        return mediaFilter.setFrameExternalProcessCallback(cb);
    }

    @Override
    public void setNeedFillAudioTrack(boolean need) {
        mediaFilter.setNeedFillAudioTrack(need);
    }

    /**
     * The requested size is recorded only when the filter accepts it with a result of 0 or more. A
     * failed start leaves getFrame disabled, or on the size from an earlier start.
     */
    @Override
    public int startGetFrame(int inputW, int inputH) {
        int ret = mediaFilter.startGetFrame(inputW, inputH);

        if (ret >= 0) {
            mGetFrameW = inputW;
            mGetFrameH = inputH;
        }

        return ret;
    }

    /**
     * The sizes are zeroed before stopping, so getFrame returns null afterwards even if the native
     * stop fails.
     */
    @Override
    public int stopGetFrame() {
        mGetFrameW = 0;
        mGetFrameH = 0;
        return mediaFilter.stopGetFrame();
    }

    @Override
    public int stripVideo(String input, String output, float strip_A_start, float strip_V_start) {
        long jniCb = MediaFilter.createJniCallback(this);
        return mediaFilter.stripVideo(input, output, strip_A_start, strip_V_start, jniCb);
    }

    /**
     * When true, postInfo drops every event before looking up the listener. Being static, it
     * applies to all instances at once.
     */
    private static boolean noNotifyInfo = false;

}
