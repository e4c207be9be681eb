/*
 * Provides the shared base for a video recorder that listens to camera, layout, index and frame
 * callbacks, caching the camera, layout, preview rect, preview size and selected index as they
 * arrive, and keeping every pipeline graph passed to attach. requestStart asks the subclass
 * through canStartRecord, then either calls doStartRecord at once or, when the record scene is
 * larger than the preview, submits the scene to the camera input node and waits for onFrameData to
 * report a matching key. The pending flag and parameters are guarded by one lock and are cleared
 * by onFrameData, onResume and stopRecord3; stopRecord3 then calls doStopRecord. It also builds
 * output file paths, posts work to the main thread, and defines the parameter, crop, skip-time,
 * listener and builder types that subclasses use.
 */
package com.seldaro.library.camera.component.videorecorder;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.MTCameraLayout;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.camera.listener.CameraActivityListener;
import com.seldaro.library.camera.listener.CameraStateListener;
import com.seldaro.library.camera.listener.FrameDataListener;
import com.seldaro.library.camera.listener.IndexListener;
import com.seldaro.library.camera.listener.LayoutListener;
import com.seldaro.library.camera.listener.RectChangeListener;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.util.Clock;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.data.frame.RenderKey;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraRenderInput;

import java.io.File;
import java.util.ArrayList;

import unnamed.SqlHelper;

/**
 * 视频录制器基类，定义录制的生命周期、启动参数、资源绑定等通用能力。
 */
public abstract class BaseVideoRecorder
        implements CameraActivityListener, FrameDataListener, CameraStateListener,
                   LayoutListener, BaseCallback, IndexListener, RectChangeListener {
    /**
     * Set by onCameraOpenSuccess.
     */
    public MTCamera camera;
    /**
     * Replaced on each onLayoutChanged.
     */
    public MTCameraLayout cameraLayout;
    public RecordAudioProcessor recordListener;
    /**
     * Replaced on each onRectsChanged; the other rects passed there are not kept.
     */
    public RectF previewRect;
    /**
     * Holds the last index given to onIndexSelected; nothing in this class computes it.
     */
    public int rotation;
    /**
     * The device object from onCameraOpenSuccess, cast to CameraDevice2; any other CameraInfo type
     * makes that cast throw ClassCastException.
     */
    public MTCamera.CameraDevice2 cameraListener;
    /**
     * The most recent graph passed to attach; earlier graphs stay reachable only through sources.
     */
    public NodeGraph gPipeline;

    // 已提交录制场景、尚未收到匹配的 onFrameData 回调时，处于 pending 阶段。（这是一个短暂的状态）
    private volatile boolean pendingStart;
    /**
     * Parameters waiting for onFrameData to hand them to doStartRecord; read and written only
     * under lock.
     */
    private RecordParams pendingParams;
    /**
     * Scene of the latest request that passed the guard in requestStart, or null when its params
     * had no scene; it is kept after the start so getRecordSize can report it.
     */
    private RenderKey pendingScene;
    /**
     * Nanosecond timestamp taken when the pipeline path starts; startRecordTimed logs the time
     * elapsed since it.
     */
    private long startTime;
    /**
     * Incremented before each scene key is built, so keys get ids "1", "2", and so on; it is never
     * reset.
     */
    private long sequenceCounter;
    /**
     * Last value from onPreviewSizeChanged; requestStart compares scenes against it and
     * getRecordSize falls back to it.
     */
    private MTCamera.CameraSize previewSize;
    private MTCamera.PreviewSize previewCallback;
    /** 持有的source节点列表，用于发现CameraRenderInput等输入节点 */
    private ArrayList<NodeGraph> sources = new ArrayList<>();
    /**
     * First CameraRenderInput found by onRecordStart2; once set, it is not searched for again,
     * even after more graphs are attached.
     */
    private CameraRenderInput cameraInput;
    /**
     * Guards pendingStart and pendingParams between requestStart and the frame callback thread.
     */
    private final Object lock = new Object();
    private Handler mainHandler;
    private boolean recordEnabled = true;

    public BaseVideoRecorder() {
        // Bound to the main looper, so runnables posted through postToMain run on the main thread
        // whichever thread posts them.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 查找并缓存管线中的相机输入节点。
     */
    private void onRecordStart2() {
        // 只有视频大于相机预览尺寸的时候，才会走到这个逻辑
        if (null == cameraInput) {
            // Nodes come back in attach order, so the first CameraRenderInput across all graphs
            // wins; if there is none, cameraInput stays null.
            ArrayList<CoreListener> inputs = collectCameraInputs();
            int size = inputs.size();
            for (int i = 0; i < size; i++) {
                if (inputs.get(i) instanceof CameraRenderInput) {
                    cameraInput = (CameraRenderInput) inputs.get(i);
                    break;
                }
            }
        }
    }

    /**
     * 清理待启动状态。
     */
    private void onRecordError2() {
        // Has no effect when nothing is pending; pendingScene is left as is, so getRecordSize
        // still reports the last scene.
        synchronized (lock) {
            if (pendingStart) {
                pendingStart = false;
                pendingParams = null;
            }
        }
    }

    /**
     * 记录录制等待耗时并启动正式录制。
     */
    private void startRecordTimed(RecordParams params) {
        // Reached from onFrameData while lock is held, so doStartRecord runs inside that lock on
        // the frame callback's thread; the logged time runs from the submit in requestStart to the
        // matching frame.
        if (Logger2.isEnabled()) {
            Logger2.log("MTVideoRecorder", SqlHelper
                    .newBuilder("on start record cost time:")
                    .append(Clock.nanosToMillis(Clock.nowNanos() - startTime))
                    .toString());
        }

        //正式开始录制
        doStartRecord(params);
    }

    /**
     * Always creates the file as well as the directory.
     */
    public String buildOutputPath(String videoDir, String videoName) {
        return buildOutputPathWithCreate(videoDir, videoName, true);
    }

    /**
     * Trims one trailing separator from videoDir and one leading separator from videoName before
     * joining them; videoDir must be non-null, and a null or empty videoName falls back to a
     * timestamp name.
     */
    public String buildOutputPathWithCreate(String videoDir, String videoName, boolean createFile) {
        String separator = File.separator;
        // Only the final separator is removed, so "/a/b//" becomes "/a/b/".
        if (videoDir.endsWith(separator)) {
            videoDir = videoDir.substring(0, videoDir.lastIndexOf(separator));
        }

        if (!TextUtils.isEmpty(videoName) && videoName.startsWith(separator)) {
            videoName = videoName.substring(1, videoName.length());
        }

        String result;
        // The name is the current epoch milliseconds plus ".mp4", so two calls in the same
        // millisecond yield the same path.
        if (TextUtils.isEmpty(videoName)) {
            result = SqlHelper
                    .newPathBuilder(videoDir, separator)
                    .append(System.currentTimeMillis())
                    .append(".mp4")
                    .toString();
        } else {
            result = SqlHelper.joinPath(videoDir, separator, videoName);
        }

        // The directory is made first so createNewFile has a parent; any exception here is only
        // printed, and the path is returned anyway.
        try {
            File resultFile = new File(videoDir);
            if (!resultFile.exists()) {
                resultFile.mkdirs();
            }

            // An existing file is left untouched; with createFile false, only the directory is
            // made.
            if (createFile) {
                resultFile = new File(result);
                if(!resultFile.exists()){
                    resultFile.createNewFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onRectsChanged(RectF previewRect, boolean hasSelected, Rect videoRect, boolean isLandscape, Rect screenRect) {
        this.previewRect = previewRect;
    }

    @Override
    public void onAspectRatioChanged(MTCamera.AspectRatio ratio) {

    }

    @Override
    public void beforeAspectRatioChanged(MTCamera.AspectRatio previous, MTCamera.AspectRatio ratio) {

    }


    @Override
    public void onCameraError(MTCamera.CameraSize cameraInfo) {

    }

    @Override
    public void onCameraOpened(MTCamera.ErrorCallback errorCode) {

    }

    @Override
    public void onCameraClosed(MTCamera.PreviewSize previewSize) {
        this.previewCallback = previewSize;
    }

    @Override
    public void onPreviewSizeChanged(MTCamera.PreviewSize cameraSize) {
        this.previewSize = cameraSize;
    }

    @Override
    public void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraInfo cameraDevice) {
        this.camera = camera;
        cameraListener = (MTCamera.CameraDevice2) cameraDevice;
    }

    @Override
    public void onLayoutChanged(MTCameraLayout layout) {
        cameraLayout = layout;
    }

    @Override
    public void onLayoutBoundsChanged(MTCameraLayout layout,
                                      Rect cameraRect, Rect selfRect) {

    }

    @Override
    public void attach(NodeGraph pipeline) {
        // Each call appends, so a graph attached twice is searched twice by collectCameraInputs.
        gPipeline = pipeline;
        sources.add(pipeline);
    }

    @Override
    public void onCreate(CameraContainer container) {

    }

    @Override
    public void onCreate(CameraContainer container, Bundle state) {

    }

    public void setAudioProcessor(RecordAudioProcessor listener) {
        this.recordListener = listener;
    }

    /**
     * 统一启动录制入口：生成录制场景并在提交给管线后等待确认启动。
     */
    public final void requestStart(RecordParams params) {
        // canStartRecord is consulted even while a start is pending; a rejected request changes no
        // state.
        if (!canStartRecord(params) || pendingStart) {
            if (Logger2.isEnabled()) {
                Logger2.log("MTVideoRecorder", SqlHelper
                        .newBuilder("isEnableStartRecord false, cancel start, isPending:")
                        .append(pendingStart)
                        .toString());
            }
            return;
        }

        RenderKey scene = null;
        // A key is built only when the params carry a scene, and the counter advances only then.
        if (RecordParams.getRecordScene(params) != null) {
            long index = ++sequenceCounter;
            scene = new RenderKey(String.valueOf(index), RecordParams.getRecordScene(params));
        }

        // The pipeline round trip is taken only when the scene is larger than the preview in
        // either dimension, e.g. a 1920x1080 scene over a 1280x720 preview; otherwise recording
        // starts at once on this thread. previewSize must already be set by onPreviewSizeChanged,
        // or this line throws.
        if (scene != null && (scene.getParams().width > previewSize.width || scene.getParams().height > previewSize.height)) {
            // Taken before the node lookup, so the logged cost includes onRecordStart2.
            startTime = Clock.nowNanos();
            // Must run before submitData below, which goes through cameraInput.
            onRecordStart2();
            // Written before the pending flag, so a frame callback that sees the flag finds the
            // scene to match against.
            pendingScene = scene;
            // pendingStart is set before submitData, so a frame callback that arrives during
            // submitData finds the request pending.
            synchronized (lock) {
                pendingParams = params;
                pendingStart = true;
            }
            // From here the start waits for onFrameData to report a key matching scene.
            cameraInput.submitData(scene); //正式开始
        } else {
            // Still recorded, even when null, so getRecordSize reflects this request;
            // doStartRecord runs on the caller's thread.
            pendingScene = scene;
            doStartRecord(params);
        }
    }

    /**
     * 接收到匹配录制场景的数据帧后正式开始录制。
     */
    @Override
    public void onFrameData(RenderKey data) {
        // The first frame delivered while pending settles the request: a matching key starts
        // recording, any other key drops the request without starting.
        synchronized (lock) {
            if (pendingStart) {
                if (null != pendingScene && pendingScene.matches(data)) {
                    startRecordTimed(pendingParams);
                }

                pendingStart = false;
                pendingParams = null;
            }
        }
    }


    public void postToMain(Runnable runnable) {
        // Runs the runnable later on the main thread.
        mainHandler.post(runnable);
    }

    public void postToMainDelayed(Runnable runnable, int duration) {
        // The delay is in milliseconds, as Handler.postDelayed takes it.
        mainHandler.postDelayed(runnable, duration);
    }

    @Override
    public void onCameraError(String message) {
    }

    @Override
    public void onIndexScrolled(int index) {
    }

    @Override
    public void onIndexSelected(int index) {
        this.rotation = index;
    }

    @Override
    public void onStart(CameraContainer container) {

    }

    @Override
    public void onStart(CameraContainer container, Bundle state) {

    }

    /**
     * Called either on the requestStart caller's thread or from onFrameData while lock is held.
     */
    public abstract void doStartRecord(RecordParams params);

    public void removeFromMain(Runnable runnable) {
        // Drops any posts of this runnable that have not run yet.
        mainHandler.removeCallbacks(runnable);
    }


    @Override
    public void onResume(CameraContainer container) {
        // A start still waiting on a frame is abandoned on resume.
        onRecordError2(); // 清掉所有准备状态
    }

    @Override
    public void onResume(CameraContainer container, Bundle state) {

    }

    /**
     * Checked first by requestStart; returning false ends the request with no state change.
     */
    public abstract boolean canStartRecord(RecordParams params);

    /**
     * Clearing the pending state first keeps a frame that arrives after the stop from starting a
     * recording.
     */
    public final void stopRecord3() {
        // 先清空可能的启动中的状态
        onRecordError2();
        // 再进行结束录制
        doStopRecord();
    }
    public abstract boolean isRecording();

    @Override
    public void onPause(CameraContainer container) {

    }

    /**
     * Called by stopRecord3 only after any pending start has been cleared.
     */
    public abstract void doStopRecord();

    public NodeGraph getPipeline() {
        return gPipeline;
    }

    @Override
    public void onStop(CameraContainer container) {

    }

    public void onHidden() {
    }

    public void onShown() {

    }

    @Override
    public void afterCameraStartPreview() {
    }

    @Override
    public void onPreviewStopped() {
    }

    public void onCameraReady() {

    }

    public void onCameraReleased() {

    }

    public void onCaptureStarted() {

    }

    public void onCaptureStopped() {

    }

    public void onReset() {
    }

    /**
     * 供子类获取当前 pipeline 中的相机输入节点。
     */
    public ArrayList<CoreListener> collectCameraInputs() {
        // Builds a new list on each call; it is empty when nothing has been attached.
        ArrayList<CoreListener> nodes = new ArrayList<>();
        for (NodeGraph source : sources) {
            nodes.addAll(source.getCameraNodes());
        }
        return nodes;
    }

    /**
     * 返回录制尺寸：优先使用录制场景的尺寸，否则使用相机预览尺寸。
     */
    public Size2 getRecordSize() {
        // A scene of 1920x1080 gives 1920x1080; a scene with width or height 0, or no scene, gives
        // the preview size, which must already be set.
        if (pendingScene != null
                && pendingScene.getParams().width > 0
                && pendingScene.getParams().height > 0) {
            return new Size2(pendingScene.getParams().width, pendingScene.getParams().height);
        }
        return new Size2(previewSize.width, previewSize.height);
    }

    /**
     * Callbacks for a recording's lifecycle; none of them is invoked in this class.
     */
    public interface RecordListener {
        void onRecordStart();

        void onProgress(long millisec);

        void onRecordFinished(RecordFileInfo fileInfo);

        void onError(String message);
    }

    /**
     * A start and end time pair held as floats; RecordParams keeps a list of these.
     */
    public static class SkipTimeValue {
        private float startTime;
        private float endTime;

        public float getStartTime() {
            return startTime;
        }

        public float getEndTime() {
            return endTime;
        }

        @Override
        public String toString() {
            return SqlHelper.newBuilder("SkipTimeValue{startTime=")
                    .append(startTime)
                    .append(", endTime=")
                    .append(endTime)
                    .append('}')
                    .toString();
        }
    }


    /**
     * Four float coordinates exposed through getters; RecordParams holds one as timeStamper.
     */
    public static class CropRect {
        private float x1, y1, x2, y2;

        public float getX1() {
            return x1;
        }

        public float getY1() {
            return y1;
        }

        public float getX2() {
            return x2;
        }

        public float getY2() {
            return y2;
        }

        @Override
        public String toString() {
            return SqlHelper.newBuilder("{x1:")
                    .append(x1)
                    .append(" y1:")
                    .append(y1)
                    .append(" x2:")
                    .append(x2)
                    .append(" y2:")
                    .append(y2)
                    .append("}")
                    .toString();
        }
    }


    /**
     * Setters return this so calls can chain; defaults are orientation and rotation of -1,
     * watermark position 3, speed and pitch of 1, audio on and auto mirror on.
     */
    public static class RecordParams {
        private String videoDir;            // 视频的目录
        private String videoName;           // 视频的文件名
        private String audioName;           // 分离音频的文件名
        private boolean audioSeparateSave;  // 是否分离音频保存
        private int orientation = -1;       // 视频的方向
        private long maxOutputVideoDuration = 1000 * 60 * 10; // 视频的最大输出时长 ms 默认10分钟
        private Bitmap watermark;           // 视频的水印
        private int watermarkWidth = 0;     // 视频的水印宽度
        private int watermarkHeight = 0;    // 视频的水印高度
        private int watermarkPosition = 3;  // 视频的水印位置，默认为3
        // 录制倍速，默认1
        private float recordSpeed = 1.0f;
        private float recordAudioPitch = 1.0f;  // 录制音频音调，默认1
        private boolean recordAudio = true; // 是否录制音频，默认录制
        private boolean recordMutelyWhenDenied = false; // 拒绝录音权限时是否录制静音视频
        private boolean recordAudioTrackOnly = false; // 是否仅录制音轨
        private boolean autoMirror = true;          // 是否自动镜像

        private ArrayList<SkipTimeValue> skipTimeArray;
        private int videoWidth;             // 输出视频的宽度
        private int videoHeight;            // 输出视频的高度
        private int videoBitrate;           // 输出视频的码率
        private int audioBitrate;           // 输出音频的码率
        private int rotation = -1;          // 视频的旋转角度
        private int recordRendererCount;    // 录制渲染器数量

        private CropRect timeStamper;
        private long discardDelta = 0;
        private RenderKey recordScene;

        public RecordParams(String videoDir) {
            this.videoDir = videoDir;
        }

        /**
         * Static accessor that requestStart uses to decide whether a scene key is built; params
         * must be non-null.
         */
        public static RenderKey getRecordScene(RecordParams params) {
            return params.recordScene;
        }

        public int getWatermarkWidth() {
            return watermarkWidth;
        }

        public RecordParams setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public RecordParams setMaxOutputVideoDuration(long maxOutputVideoDuration) {
            this.maxOutputVideoDuration = maxOutputVideoDuration;
            return this;
        }

        /**
         * Arguments come in the order position, width, height, which differs from the field order.
         */
        public RecordParams setWatermark(Bitmap watermark,
                                         int watermarkPosition,
                                         int watermarkWidth,
                                         int watermarkHeight) {
            this.watermark = watermark;
            this.watermarkWidth = watermarkWidth;
            this.watermarkHeight = watermarkHeight;
            this.watermarkPosition = watermarkPosition;
            return this;
        }

        public RecordParams setVideoName(String videoName) {
            this.videoName = videoName;
            return this;
        }

        public RecordParams setRecordMutelyWhenDenied(boolean mute) {
            this.recordMutelyWhenDenied = mute;
            return this;
        }

        public int getWatermarkHeight() {
            return watermarkHeight;
        }


        public RecordParams setRecordAudio(boolean recordAudio) {
            this.recordAudio = recordAudio;
            return this;
        }

        public RecordParams setRecordRendererCount(int count) {
            this.recordRendererCount = count;
            return this;
        }

        public int getWatermarkPosition() {
            return watermarkPosition;
        }

        public Bitmap getWatermark() {
            return watermark;
        }

        public String getVideoDir() {
            return videoDir;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getAudioName() {
            return audioName;
        }

        public boolean isAudioSeparateSave() {
            return audioSeparateSave;
        }

        public int getOrientation() {
            return orientation;
        }

        public long getMaxOutputVideoDuration() {
            return maxOutputVideoDuration;
        }

        public float getRecordSpeed() {
            return recordSpeed;
        }

        public float getRecordAudioPitch() {
            return recordAudioPitch;
        }

        public boolean isRecordAudio() {
            return recordAudio;
        }

        public boolean isRecordMutelyWhenDenied() {
            return recordMutelyWhenDenied;
        }

        public boolean isRecordAudioTrackOnly() {
            return recordAudioTrackOnly;
        }

        public boolean isAutoMirror() {
            return autoMirror;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public int getVideoBitrate() {
            return videoBitrate;
        }

        public int getRecordRendererCount() {
            return recordRendererCount;
        }

        public int getRotation() {
            return rotation;
        }

        public long getDiscardDelta() {
            return discardDelta;
        }

        public CropRect getTimeStamper() {
            return timeStamper;
        }

        public ArrayList<SkipTimeValue> getSkipTimeArray() {
            return skipTimeArray;
        }

        @Override
        public String toString() {
            // Labels carry m-prefixed names unlike the fields; a null crop rect, skip list or
            // scene prints as an empty string.
            StringBuilder builder = SqlHelper.newBuilder("RecordParams{mVideoDir='");
            SqlHelper.appendField(builder, videoDir, '\'', ", mIsAudioSeparateSave=");
            builder.append(audioSeparateSave)
                    .append('\'')
                    .append(", mVideoName='");
            SqlHelper.appendField(builder, videoName, '\'', ", mAudioName='");
            SqlHelper.appendField(builder, audioName, '\'', ", mOrientation=");
            return builder
                    .append(orientation)
                    .append(", mMaxOutputVideoDuration=")
                    .append(maxOutputVideoDuration)
                    .append(", mWatermarkWidth=")
                    .append(watermarkWidth)
                    .append(", mWatermarkHeight=")
                    .append(watermarkHeight)
                    .append(", mWatermarkPosition=")
                    .append(watermarkPosition)
                    .append(", mWatermark=")
                    .append(watermark)
                    .append(", mRecordSpeed=")
                    .append(recordSpeed)
                    .append(", mRecordAudioPitch=")
                    .append(recordAudioPitch)
                    .append(", mRecordAudio=")
                    .append(recordAudio)
                    .append(", mRecordMutelyWhenAudioPermissionDenied=")
                    .append(recordMutelyWhenDenied)
                    .append(", mRecordAudioTrackOnly=")
                    .append(recordAudioTrackOnly)
                    .append(", mAutoMirror=")
                    .append(autoMirror)
                    .append(", mVideoWidth=")
                    .append(videoWidth)
                    .append(", mVideoHeight=")
                    .append(videoHeight)
                    .append(", mVideoBitrate=")
                    .append(videoBitrate)
                    .append(", mAudioBitrate=")
                    .append(audioBitrate)
                    .append(", mRecordRendererCount=")
                    .append(recordRendererCount)
                    .append(", mDiscardDelta=")
                    .append(discardDelta)
                    .append(", mTimeStamper=")
                    .append(timeStamper != null ? timeStamper.toString() : "")
                    .append(", mSkipTimeArray=")
                    .append(skipTimeArray != null ? skipTimeArray.toString() : "")
                    .append(", mRecordScene=")
                    .append(recordScene != null ? recordScene.toString() : "")
                    .append('}')
                    .toString();
        }
    }


    /**
     * Supplies an empty onProgress so subclasses need only the other callbacks; onSeek is an extra
     * hook outside RecordListener.
     */
    public static abstract class RecordListenerAdapter implements RecordListener {
        @Override
        public void onProgress(long millisec) {

        }

        public void onSeek(long milliseconds) {
        }
    }

    /**
     * Self-typed so that setListener, which returns this cast to T, keeps the concrete builder
     * type through chained calls.
     */
    public static abstract class RecordBuilder<T extends RecordBuilder> {
        public boolean enabled = true;
        public RecordListener listener;
        public RecordListenerAdapter defaultListener;

        public T setListener(RecordListener listener) {
            this.listener = listener;
            return (T) this;
        }
    }
}
