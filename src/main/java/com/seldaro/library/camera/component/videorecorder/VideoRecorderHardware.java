/*
 * Records camera video with a hardware encoder: render-pipeline textures are drawn into an encoder
 * receiver, and audio from a separate audio processor component goes into the same media encoder.
 * onCreate builds the encoder and hooks a frame listener onto the camera input; doStartRecord sets
 * size, bitrate, rotation, watermark and timestamp mapping, then starts the encoder, whose
 * callbacks drive state changes and listener notifications. An atomic state (0 idle, 1 starting, 2
 * recording, 3 stopping) gates start and stop. A stop asked for before the first frame waits for
 * that frame or a 300 ms timeout. Listener calls and focus changes are posted to the main thread,
 * and a teardown asked for during a recording waits until the recording ends.
 */
package com.seldaro.library.camera.component.videorecorder;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioFormat;
import android.os.Bundle;
import android.view.OrientationEventListener;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.MTCameraLayout;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.component.videorecorder.callback.Listener;
import com.seldaro.library.camera.component.videorecorder.encoder.EncodeTextureOutputReceiver;
import com.seldaro.library.camera.component.videorecorder.encoder.MediaEncoder;
import com.seldaro.library.camera.component.videorecorder.timestamp.InterpolatedTimeStamper;
import com.seldaro.library.camera.component.videorecorder.timestamp.SkipTimeStamper;
import com.seldaro.library.camera.listener.MessageListener;
import com.seldaro.library.camera.listener.OrientationListener;
import com.seldaro.library.camera.listener.ResultListener;
import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.camera.strategy.adapter.CameraStrategy;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.RenderTexturePrograms;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.data.FrameData;
import com.seldaro.library.renderarch.arch.analytics.AnalyticsReporter;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraInput;
import com.seldaro.library.renderarch.arch.pipeline.output.TextureOutputListener;
import com.seldaro.library.renderarch.arch.pipeline.output.TextureOutputResult;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.SqlHelper;

/**
 * Acts as the camera result listener, the orientation listener and the audio processor's record
 * listener, so camera, layout, orientation and raw audio events all arrive here.
 */
public class VideoRecorderHardware extends BaseVideoRecorder implements ResultListener,
        OrientationListener, RecordAudioProcessor.RecordListener {
    private static final String TAG = "MTVideoRecorderHardware";
    /**
     * Created once in initEncoder and reused across recordings; canStartRecord and doStartRecord
     * refuse to run while it is null.
     */
    private EncodeTextureOutputReceiver textureEncoder;

    /**
     * Holds the Configuration orientation reported through onOrientationChanged; computeRecordRect
     * swaps the record size and shifts the rotation when it equals landscape.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Holds the recording state: 0 idle, 1 start requested, 2 encoder started, 3 stop issued. Only
     * 0 lets a new recording start, and every non-zero value counts as recording.
     */
    private final AtomicInteger recordState = new AtomicInteger(0);
    /**
     * Copied from the record parameters at each start; FrameCallback forwards only the texture
     * outputs whose identity equals this value.
     */
    private int recordMode;

    /**
     * Becomes true when the encoder reports its output file is available, and is reset on each
     * start, finish and error; doStopRecord will not stop at once until it is true.
     */
    private boolean firstFrameAvailable;

    /**
     * Taken from the texture encoder in onCreate and set to null by destroyRecorder, which
     * disables starting and stopping until it is obtained again.
     */
    private MediaEncoder mediaEncoder;
    private RecordListener listener;
    private RecordListenerAdapter listenerAdapter;

    /**
     * Both values are in milliseconds, converted from the encoder's microsecond progress and reset
     * to zero at each start.
     */
    private long recordTime;
    private long remainingTime;

    /**
     * Normalized fraction of the frame to record; the full 0..1 rectangle keeps the whole frame,
     * and the width and height factors also scale the encoded size.
     */
    private RectF recordViewport = new RectF(0f, 0f, 1.0f, 1.0f);

    /**
     * Replaced with a new instance at each start so that the finish callback reports the paths of
     * the latest recording.
     */
    private RecordFileInfo videoInfo = new RecordFileInfo();
    /**
     * Focus mode in effect before recording began, restored once the recording finishes or fails.
     */
    private String savedFocusMode;
    /**
     * Set when a stop is asked for before the first frame; onFirstFrame then stops the recording,
     * and stopRecordTask forces a stop if the frame does not come in time.
     */
    private boolean pendingStop;
    /**
     * Set when the component is stopped during a recording, so the encoder is released only once
     * that recording has stopped, finished or failed.
     */
    private boolean pendingDestroy;
    /**
     * When true, onCreate tells the encoder to preload its codecs and to preload again after each
     * stop.
     */
    private boolean enabled;

    /**
     * Passed to the texture encoder receiver at creation; setReporter hands it the analytics
     * reporter.
     */
    private EventReporter frameInput = new EventReporter();
    private FrameCallback frameCallback = new FrameCallback();
    /**
     * Posted 300 ms after a deferred stop and removed when the encoder reports it stopped; if the
     * recording is still active when it runs, it logs the state and stops at once without waiting
     * for the first frame.
     */
    private Runnable stopRecordTask = new Runnable() {
        @Override
        public void run() {
            if (isRecording()) {
                if (Logger2.isEnabled()) {
                    Logger2.error(TAG, SqlHelper.newBuilder("stop record error: FirstFrameAvailable:")
                            .append(isFirstFrameAvailable(VideoRecorderHardware.this))
                            .append(" State:").append(getRecordState(VideoRecorderHardware.this).get())
                            .append(" PendingStop:").append(isPendingStop(VideoRecorderHardware.this)).toString());
                }

                stopRecordNow(VideoRecorderHardware.this);
            }
        }
    };

    /**
     * Copies the listeners and the preload flag from the builder; no encoder is created until
     * onCreate.
     */
    public VideoRecorderHardware(Builder builder) {
        listener = builder.listener;
        listenerAdapter = builder.defaultListener;
        enabled = builder.enabled;
    }

    /**
     * Registered on one camera input session and called for each texture output of the pipeline.
     */
    public class FrameCallback implements TextureOutputListener {

        private FrameCallback() {
        }

        @Override
        public void onTextureOutput(RenderTexturePrograms sender, int identity, TextureOutputResult result, int textureIn, int textureOut, int targetId) {
            // Only the output whose identity matches the configured record mode is encoded; other
            // outputs are ignored, and frames are dropped while the receiver is still null.
            if (getRecordMode(VideoRecorderHardware.this) == identity) {
                EncodeTextureOutputReceiver receiver = getTextureEncoder(VideoRecorderHardware.this);
                if (receiver != null) {
                    receiver.drawTexture(sender, textureIn, textureOut, targetId);
                }
            }
        }
    }

    /**
     * Maps the audio channel layout to an encoder channel count: a stereo input gives 2, any other
     * layout gives 1.
     */
    private int resolveSourceType(RecordAudioProcessor audioRecorder) {
        if (audioRecorder.getChannelConfig() != AudioFormat.CHANNEL_IN_STEREO) {
            return 1;
        }
        return 2;
    }

    /**
     * Builds the texture encoder receiver on the first call only, then registers the frame
     * callback on the first camera input found. Any failure, including a missing class at runtime,
     * is logged and reported to both listeners as HARDWARE_ENCODE_INIT_FAILED rather than thrown.
     */
    private void initEncoder(NodeGraph nodeGraph) {
        try {
            if (textureEncoder == null) {
                textureEncoder = new EncodeTextureOutputReceiver(frameInput);
                // The source start and stop events are passed on to the camera's message listeners
                // through dispatchOutputStart and dispatchOutputEnd.
                textureEncoder.setRecordCallback(new MediaEncoder.SourceCallback() {
                    @Override
                    public void onSourceStart() {
                        dispatchOutputStart(VideoRecorderHardware.this);
                    }

                    @Override
                    public void onSourceStop() {
                        dispatchOutputEnd(VideoRecorderHardware.this);

                    }
                });

                // Messages from the receiver are forwarded to the message listeners as warnings
                // through dispatchRecordEvent.
                textureEncoder.setRecordCallback(new Listener() {
                    @Override
                    public void onMessage(String info) {
                        dispatchError(VideoRecorderHardware.this, info);
                    }
                });
            }

            boolean bound = false;
            ArrayList<CoreListener> inputs = collectCameraInputs();

            // The bound flag limits registration to the first CameraInput, so frames are never
            // received twice even when several camera inputs exist.
            for (int i = 0, size = inputs.size(); i < size; i++) {
                if (inputs.get(i) instanceof CameraInput) {
                    CameraInput cameraInput = (CameraInput) inputs.get(i);

                    if (!bound) {
                        cameraInput.getSession().addTextureOutputListener(frameCallback);

                        bound = true;
                    }
                }
            }
        } catch (NoClassDefFoundError e) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "hardcode initialization failure! NoClassDefFoundError", e);
            }

            if (listener != null) {
                listener.onError("HARDWARE_ENCODE_INIT_FAILED");
            }

            if (listenerAdapter != null) {
                listenerAdapter.onError("HARDWARE_ENCODE_INIT_FAILED");
            }
        } catch (Throwable e) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "hardcode initialization failure! Throwable", e);
            }

            if (listener != null) {
                listener.onError("HARDWARE_ENCODE_INIT_FAILED");
            }

            if (listenerAdapter != null) {
                listenerAdapter.onError("HARDWARE_ENCODE_INIT_FAILED");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(CameraContainer container) {
        // Keeps the audio processor paused until a recording actually starts.
        if (recordListener != null) {
            recordListener.pauseRecord();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(CameraContainer container, Bundle state) {
        // Sets up the encoder chain and copies the audio processor's format into the encoder; this
        // must run before doStartRecord, which returns early while the encoders are null.
        initEncoder(getPipeline());

        mediaEncoder = textureEncoder.getRecordController();

        if (textureEncoder == null) {
            throw new RuntimeException("CameraPreviewView must not be null.");
        }
        if (recordListener == null) {
            throw new RuntimeException("You must add MTAudioRecorder component " +
                    "to camera.");
        }

        recordListener.addListener(this);
        // Audio settings come from the audio processor component: channel count, sample rate and a
        // fixed 2 bytes per sample.
        mediaEncoder.setAudioChannelCount(resolveSourceType(recordListener));
        mediaEncoder.setAudioSampleRate(getSourceFormat(recordListener));
        mediaEncoder.setBytesPerSample(configureSource(recordListener));
        // Encoder options for this component: a 500 ms first-frame timeout, progress mode 1 and an
        // I-frame interval of 1, which a recording's own rotation value can later replace.
        mediaEncoder.setFirstFrameTimeoutMs(500L);
        mediaEncoder.setProgressMode(1);

        if (enabled) {
            mediaEncoder.setPreloadAfterStop(true);
            mediaEncoder.preloadCodecs();
        }

        mediaEncoder.setIFrameInterval(1);
        // The encoder callbacks below turn encoder results into state changes: error code 0 means
        // success, and any other code goes to onRecordError3 except where noted.
        mediaEncoder.addListener(new MediaEncoder.EncoderListener() {
            @Override
            public void onFileAvailable() {
                onFirstFrame();
            }

            @Override
            public void onError(int error) {
                if (error != 0) {
                    onRecordError3(error);
                }
            }

            @Override
            public void onProgress(long durationMicroseconds, long remainingMicroseconds) {
                // The encoder reports microseconds; dividing by 1000 gives milliseconds, so
                // 2,500,000 becomes 2500.
                long duration = durationMicroseconds / 1000L;
                long remaining = remainingMicroseconds / 1000L;
                onRecordProgress(duration, remaining);
            }

            @Override
            public void onStart(int error) {
                if (error == 0) {
                    onRecordStart3();
                } else {
                    onRecordError3(error);
                }
            }

            @Override
            public void onStop(int error) {
                // Any deferred stop timeout is cancelled first, because the encoder has already
                // stopped.
                removeFromMain(getStopRecordTask(VideoRecorderHardware.this));

                // Code 0 finishes normally and code 7 also finishes, but with the flag set to
                // true; every other code is reported as an error.
                if (error == 0) {
                    onRecordFinish2(false);
                } else if (error == 7) {
                    onRecordFinish2(true);
                } else {
                    onRecordError3(error);
                }
            }
        });
    }

    /**
     * Always returns 2 as the bytes per sample; the audio format that is read does not change the
     * result.
     */
    private int configureSource(RecordAudioProcessor audioRecorder) {
        audioRecorder.getAudioFormat();
        return 2;
    }

    private int getSourceFormat(RecordAudioProcessor audioRecorder) {
        return audioRecorder.getSampleRate();
    }

    @Override
    public void onCameraOpenSuccess(MTCamera Camera, MTCamera.CameraInfo cameraListener) {
        // Keeps the camera and its device info so that focus modes can be saved and restored
        // during recording.
        this.camera = Camera;
        this.cameraListener = (MTCamera.CameraDevice2) cameraListener;
    }

    @Override
    public void onLayoutChanged(MTCameraLayout cameraLayout) {
        super.onLayoutChanged(cameraLayout);

        // Stored for computeRecordRect, which expects a layout whenever a record size exists.
        this.cameraLayout = cameraLayout;
    }

    @Override
    public void onLayoutBoundsChanged(MTCameraLayout cameraLayout, Rect before, Rect after) {
        // Do nothing.
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The value is compared with Configuration.ORIENTATION_LANDSCAPE in computeRecordRect.
        this.orientation = orientation;
    }

    @Override
    public void onPreviewSizeChanged(MTCamera.PreviewSize size) {
        super.onPreviewSizeChanged(size);
    }

    @Override
    public void onStart(CameraContainer container, Bundle state) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop(CameraContainer container) {
        // A running recording cannot be torn down yet, so the release is deferred through
        // pendingDestroy to stopRecordImmediately or the finish and error callbacks; otherwise the
        // encoder is released at once.
        if (isRecording()) {
            pendingDestroy = true;
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "MTEncoder onDestroy set PendingDestroy");
            }
        } else {
            destroyRecorder();
        }

        // Unregisters the frame callback from every camera input, even though initEncoder
        // registered it on only the first one.
        if (textureEncoder != null) {
            ArrayList<CoreListener> inputs = collectCameraInputs();

            for (int i = 0, size = inputs.size(); i < size; i++) {
                if (inputs.get(i) instanceof CameraInput) {
                    CameraInput cameraInput = (CameraInput) inputs.get(i);
                    cameraInput.getSession().removeTextureOutputListener(frameCallback);
                }
            }
        }
    }

    @Override
    public boolean canStartRecord(RecordParams params) {
        // Starting needs both encoders and the idle state 0; any of 1, 2 or 3 means a recording is
        // still in progress.
        return mediaEncoder != null && textureEncoder != null && recordState.get() == 0;
    }

    @Override
    public boolean isRecording() {
        return recordState.get() != 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doStartRecord(RecordParams params) {
        // Held for the whole setup, so a concurrent stop, start callback or error cannot see
        // half-applied settings.
        synchronized (this) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "startRecord call");
            }

            if (mediaEncoder == null || textureEncoder == null ||
                    recordState.get() != 0) {
                return;
            }

            // A camera that is known but not previewing cannot supply frames, so the start is
            // refused; when no camera is known, the check is skipped.
            if (camera != null && !camera.isPreviewing()) {
                Logger2.debug(TAG, "startRecord() called but camera isPreviewing false ");
                return;
            }

            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "startRecord() called with: videoDir = [" + params.getVideoDir()
                        + "], videoName = [" + params.getVideoName() + "], orientation = ["
                        + params.getOrientation() + "]");
            }

            // Strategy values override encoder options only when they are non-null; otherwise the
            // receiver keeps its current settings.
            Boolean value = CameraStrategy.getInstance().isPreferred();

            if (value != null) {
                this.textureEncoder.setAsyncEnabled(value);
            }

            value = CameraStrategy.getInstance().isAllowed();

            if (value != null) {
                this.textureEncoder.setFenceEnabled(value);
            }

            Long timeout = CameraStrategy.getInstance().getTimeout();

            if (timeout != null) {
                this.textureEncoder.setMaxPendingCount(timeout);
            }

            ArrayList<CoreListener> inputs = collectCameraInputs();

            // Every camera input with EGL enabled is handed to the receiver in turn, so with
            // several such inputs the last one in the list is the one set last.
            for (int i = 0, size = inputs.size(); i < size; i++) {
                if (inputs.get(i) instanceof CameraInput) {
                    CameraInput cameraInput = (CameraInput) inputs.get(i);

                    if (cameraInput.isEglEnabled()) {
                        textureEncoder.setCameraInput(cameraInput);
                    }
                }
            }

            // Audio choices: audio track only enables audio but has the processor ignore its
            // input; a permitted microphone enables audio and applies speed, pitch and timestamp
            // mapping; a denied microphone records silently when allowed, and otherwise fails with
            // code -2 and leaves the state at 0.
            if (params.isRecordAudio()) {
                if (params.isRecordAudioTrackOnly()) {
                    mediaEncoder.setAudioEnabled(true);
                    recordListener.setIgnoreInput(true);
                } else {
                    if (recordListener.canRecord()) {
                        mediaEncoder.setAudioEnabled(true);
                        recordListener.setIgnoreInput(false);
                        startRecordTimed(params);
                    } else {
                        if (params.isRecordMutelyWhenDenied()) {
                            if (Logger2.isEnabled()) {
                                Logger2.info(TAG, "Record video mutely for audio permission denied.");
                            }
                            mediaEncoder.setAudioEnabled(false);
                        } else {
                            onRecordError3(-2);
                            return;
                        }
                    }
                }
            } else {
                mediaEncoder.setAudioEnabled(false);
            }

            // Moving to state 1 here blocks further starts until the encoder reports a start, an
            // error or a finish.
            recordState.set(1);

            recordTime = 0;
            remainingTime = 0;

            int orientation = params.getOrientation();

            // Derive the record orientation from the device rotation when none was given.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                // Adds 90 degrees to the device rotation, so a rotation of 0 records at 90 and 270
                // records at 0; any other rotation leaves the orientation unknown.
                switch (rotation) {
                    case 0:
                        orientation = 90;
                        break;
                    case 90:
                        orientation = 180;
                        break;
                    case 180:
                        orientation = 270;
                        break;
                    case 270:
                        orientation = 0;
                        break;
                }
            }

            textureEncoder.setRotation(orientation);

            // Elements 2 and 3 hold the record width and height in the frame's coordinates, scaled
            // next by the viewport; all four are 0 when no record size is known.
            int[] rect = computeRecordRect(orientation);

            final int recordX = rect[0];
            final int recordY = rect[1];

            // With a full viewport and a 1080 by 1920 rectangle, width and height stay 1080 and
            // 1920; a viewport half as wide gives 540.
            int width = Math.round(rect[2] * recordViewport.width());
            int height = Math.round(rect[3] * recordViewport.height());

            textureEncoder.setFlipped(!params.isAutoMirror());

            final int videoWidth = Math.round(params.getVideoWidth() * recordViewport.width());
            final int videoHeight = Math.round(params.getVideoHeight() * recordViewport.height());

            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "start record video size and recordViewPort is "
                        + videoWidth + " " + videoHeight + " " + rect[2] + " "
                        + rect[3] + " " + width + " " + height + " " + recordViewport);
            }

            // An explicit video size takes priority. The shorter side becomes the width for 90 and
            // 270 degrees and the height otherwise, so 1280 by 720 at 90 degrees is encoded as 720
            // by 1280.
            if (videoWidth != 0 && videoHeight != 0) {
                int encodeWidth;
                int encodeHeight;

                if (orientation == 90 || orientation == 270) {
                    encodeWidth = Math.min(videoWidth, videoHeight);
                    encodeHeight = Math.max(videoWidth, videoHeight);
                } else {
                    encodeWidth = Math.max(videoWidth, videoHeight);
                    encodeHeight = Math.min(videoWidth, videoHeight);
                }

                mediaEncoder.setVideoSize(encodeWidth, encodeHeight);
                textureEncoder.setRecordRect(recordViewport, encodeWidth, encodeHeight);

                // A bitrate of 0 means derive one from 6.5 bits per pixel: 720 by 1280 gives 6.5 *
                // 921600 = 5,990,400.
                if (params.getVideoBitrate() != 0) {
                    mediaEncoder.setVideoBitrate(params.getVideoBitrate());
                } else {
                    int rate = (int) (6.5 * videoWidth * videoHeight);
                    mediaEncoder.setVideoBitrate(rate);
                }
            } else {
                // Without an explicit video size, the viewport-scaled rectangle is encoded, and
                // the receiver gets the unscaled rectangle size.
                mediaEncoder.setVideoSize(width, height);
                textureEncoder.setRecordRect(recordViewport, rect[2], rect[3]);

                if (params.getVideoBitrate() != 0) {
                    mediaEncoder.setVideoBitrate(params.getVideoBitrate());
                } else {
                    int rate = (int) (6.5 * width * height);
                    mediaEncoder.setVideoBitrate(rate);
                }
            }

            mediaEncoder.setMaxDurationMs(params.getMaxOutputVideoDuration());

            // The video and the separate audio file share the same directory; the audio path is
            // always given to the encoder, but it is used only when audio is saved separately.
            final String outputPath = buildOutputPath(params.getVideoDir(),
                    params.getVideoName());

            final String tempPath = buildOutputPathWithCreate(params.getVideoDir(),
                    params.getAudioName(), false);

            mediaEncoder.setOutputPath(outputPath);
            mediaEncoder.setAudioTempPath(tempPath);
            mediaEncoder.setUseFileAudio(params.isAudioSeparateSave());

            videoInfo = new RecordFileInfo();
            videoInfo.setVideoPath(outputPath);
            videoInfo.setAudioEnabled(params.isAudioSeparateSave());
            videoInfo.setAudioPath(tempPath);

            // An explicit rotation value in the parameters replaces the I-frame interval set in
            // onCreate.
            if (params.getRotation() != OrientationEventListener.ORIENTATION_UNKNOWN) {
                mediaEncoder.setIFrameInterval(params.getRotation());
            }

            Bitmap watermark = params.getWatermark();
            int watermarkWidth = params.getWatermarkWidth();
            int watermarkHeight = params.getWatermarkHeight();
            int watermarkGravity = params.getWatermarkPosition();

            // A recycled bitmap cannot be drawn, so it turns the watermark off just like a missing
            // one; the gravity travels in the frame data's index.
            if (watermark != null && !watermark.isRecycled()) {
                Size2 size2 = new Size2(watermarkWidth, watermarkHeight);
                FrameData frameData = new FrameData();
                frameData.setIndex(watermarkGravity);
                frameData.setInfo(size2);
                frameData.setBitmap(watermark);

                textureEncoder.setWatermark(frameData);
                textureEncoder.setWatermarkEnabled(true);
            } else {
                textureEncoder.setWatermarkEnabled(false);
            }

            recordMode = params.getRecordRendererCount();
            textureEncoder.setStartOffset(params.getDiscardDelta());
            applyEncoderConfig(params);

            // Resets the stop and destroy flags from any earlier recording before the encoder
            // starts, so leftover flags do not affect this run.
            firstFrameAvailable = false;
            pendingStop = false;
            pendingDestroy = false;

            // The audio processor resumes before the encoder starts, so audio data flows through
            // onRecordData as soon as the encoder accepts it.
            recordListener.resumeRecord();
            mediaEncoder.prepareAndStart();
		}
    }

    /**
     * Sets up the audio side to match the video timing: speed and pitch, an optional interpolated
     * timestamp curve over the maximum duration, and optional skip timestamps; it is called only
     * when the microphone can record.
     */
    private void startRecordTimed(RecordParams params) {
        recordListener.setSpeedAndPitch(params.getRecordSpeed(), params.getRecordAudioPitch());

        if (params.getTimeStamper() != null) {
            recordListener.applyTimeStamper(params.getMaxOutputVideoDuration(),
                    params.getTimeStamper().getX1(),
                    params.getTimeStamper().getY1(),
                    params.getTimeStamper().getX2(),
                    params.getTimeStamper().getY2());
            // On each audio sync event the processor's pending flag is set; the completion event
            // needs no action.
            mediaEncoder.setAudioSyncCallback(new MediaEncoder.AudioSyncCallback() {
                @Override
                public void onSync() {
                    recordListener.setPendingFlag();
                }

                @Override
                public void onComplete() {
                }
            });
        }

        if (params.getSkipTimeArray() != null) {
            recordListener.applySkipTimeStamps(params.getSkipTimeArray());
        }
    }

    /**
     * Sets the video side's timing: the record speed, then a timestamp mapper cleared to null and
     * replaced by the interpolated curve and then by the skip mapper when those are given. When
     * both exist, the skip mapper is the last one set.
     */
    private void applyEncoderConfig(RecordParams params) {
        textureEncoder.setRecordSpeed(params.getRecordSpeed());
        textureEncoder.setTimestampMapper(null);

        if (params.getTimeStamper() != null) {
            InterpolatedTimeStamper timestampInfo = new InterpolatedTimeStamper(
                    params.getMaxOutputVideoDuration());

            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, SqlHelper.newBuilder("x1:").append(params.getTimeStamper().getX1())
                        .append(" y1:").append(params.getTimeStamper().getY1())
                        .append(" x2:").append(params.getTimeStamper().getX2())
                        .append(" y2:").append(params.getTimeStamper().getY2()).toString());
            }

            timestampInfo.setPath(params.getTimeStamper().getX1(),
                    params.getTimeStamper().getY1(),
                    params.getTimeStamper().getX2(),
                    params.getTimeStamper().getY2());
            textureEncoder.setTimestampMapper(timestampInfo);
        }

        if (params.getSkipTimeArray() != null) {
            SkipTimeStamper timeStamper = new SkipTimeStamper(params.getSkipTimeArray());
            textureEncoder.setTimestampMapper(timeStamper);
        }
    }

    /**
     * Passes the event text as a warning to every camera input that is a MessageListener.
     */
    private void dispatchRecordEvent(String event) {
        ArrayList<CoreListener> inputs = collectCameraInputs();

        for (int i = 0; i < inputs.size(); i++) {
            if (inputs.get(i) instanceof MessageListener) {
                MessageListener listener = (MessageListener) inputs.get(i);
                listener.onWarning(event);
            }
        }
    }

    /**
     * Saves the current focus mode and switches to continuous-video for recording; nothing happens
     * when the camera is closed or its device info is missing.
     */
    private void saveFocusMode() {
        MTCamera camera = this.camera;
        MTCamera.CameraDevice2 listener = this.cameraListener;

        if (camera != null && camera.isCameraOpened() && listener != null) {
            savedFocusMode = listener.getFocusMode();
            camera.setFocusMode("continuous-video");
        }
    }

    /**
     * Restores the saved mode only when one was recorded and the camera is still open.
     */
    private void restoreFocusMode() {
        MTCamera camera = this.camera;

        if (camera != null && camera.isCameraOpened()) {
            String focusMode = this.savedFocusMode;

            if (focusMode != null) {
                camera.setFocusMode(focusMode);
            }
        }
    }

    /**
     * Marks state 3 before stopping so no new start is accepted while the encoder winds down; a
     * runtime failure in stop is only printed, and the encoder's onStop callback still decides the
     * outcome.
     */
    private void stopRecordImmediately() {
        recordState.set(3);

        if (mediaEncoder != null) {
            try {
                mediaEncoder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        // A teardown deferred by onStop is carried out here, once the stop has been issued.
        if (pendingDestroy) {
            destroyRecorder();
            pendingDestroy = false;
        }
    }

    /**
     * Releasing and nulling the encoder makes canStartRecord, doStartRecord and doStopRecord all
     * stop early afterwards.
     */
    private void destroyRecorder() {
        if (mediaEncoder != null) {
            mediaEncoder.release();
            mediaEncoder = null;
        }
    }

    /**
     * Derives the record rectangle from the record size and the preview rectangle fractions. With
     * width 1920, height 1080, a full preview rectangle, portrait and rotation 90, it returns {0,
     * 0, 1080, 1920}; rotation 0 swaps it to {0, 0, 1920, 1080}.
     */
    private int[] computeRecordRect(int rotation) {
        int[] rect = new int[4];

        Size2 size2 = getRecordSize();

        if (size2 != null) {
            MTCameraLayout layout = this.cameraLayout;

            assert layout != null : "Camera layout must not be null.";

            // In landscape the size is transposed and 90 is added to the rotation, so 270 becomes
            // 360 and takes the non-rotated branch.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                size2 = new Size2(size2.height, size2.width);
            }

            int left = (int) (size2.height * previewRect.left);
            int top = (int) (size2.width * previewRect.top);
            int right = (int) (size2.height * previewRect.right);
            int bottom = (int) (size2.width * previewRect.bottom);

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rotation += 90;
            }

            if (rotation == 90 || rotation == 270) {
                rect[0] = left;
                rect[1] = top;
                rect[2] = right - left;
                rect[3] = bottom - top;
            } else {
                rect[0] = top;
                rect[1] = left;
                rect[2] = bottom - top;
                rect[3] = right - left;
            }
        }

        return rect;
    }

    /**
     * Notifies every MessageListener camera input that the encoder source started, by calling
     * onError with the receiver's name.
     */
    private void dispatchOutputStart() {
        ArrayList<CoreListener> inputs = collectCameraInputs();

        for (int i = 0; i < inputs.size(); i++) {
            if (inputs.get(i) instanceof MessageListener) {
                MessageListener listener = (MessageListener) inputs.get(i);

                listener.onError("EncodeTextureOutputReceiver");
            }
        }
    }

    /**
     * Notifies every MessageListener camera input that the encoder source stopped, by calling
     * onInfo with the receiver's name.
     */
    private void dispatchOutputEnd() {
        ArrayList<CoreListener> inputs = collectCameraInputs();

        for (int i = 0; i < inputs.size(); i++) {
            if (inputs.get(i) instanceof MessageListener) {
                MessageListener listener = (MessageListener) inputs.get(i);

                listener.onInfo("EncodeTextureOutputReceiver");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCameraClosed() {
        super.onCameraClosed();

        // Clears the camera references so that saving and restoring focus do nothing until the
        // camera opens again.
        this.camera = null;
        this.cameraListener = null;
    }

    /**
     * Called by the encoder when its output file becomes available; the flag is set on the main
     * thread under the instance lock, and a stop asked for earlier is then carried out.
     */
    public void onFirstFrame() {
        postToMain(new Runnable() {
            @Override
            public void run() {
                synchronized (VideoRecorderHardware.this) {
                    if (Logger2.isEnabled()) {
                        Logger2.debug(TAG, "On first video frame available.");
                    }
                    setFirstFrameAvailable(VideoRecorderHardware.this, true);

                    if (isPendingStop(VideoRecorderHardware.this)) {
                        stopRecord3();
                        setPendingStop(VideoRecorderHardware.this, false);
                    }
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    public void setRotation(final int rotation) {
        // Stored for doStartRecord, which maps it to a record orientation when the parameters give
        // none.
        this.rotation = rotation;
    }

    /**
     * {@inheritDoc}
     */
    public void onErrorCallbackChanged(MTCamera.ErrorCallback callback) {
        // Do nothing.
    }

    /**
     * {@inheritDoc}
     */
    public void onWarning(String message) {
        // Do nothing.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRecordData(byte[] data, int length, int position) {
        // Audio that arrives after the encoder has been released is dropped.
        if (mediaEncoder != null) {
            mediaEncoder.writeAudioData(data, length, position);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRecordStart2() {
        // Do nothing.
    }

    /**
     * Moves the state from 1 to 2 only; if an error has already reset the state, the start is
     * ignored and listeners are not told. On the main thread it then switches the focus mode and
     * notifies both listeners.
     */
    public void onRecordStart3() {
        synchronized (this) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "onRecordStart() called");
            }

            if (recordState.get() == 1) {
                recordState.set(2);
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        saveFocusMode(VideoRecorderHardware.this);

                        if (getRecordListener(VideoRecorderHardware.this) != null) {
                            getRecordListener(VideoRecorderHardware.this).onRecordStart();
                        }

                        if (getListenerAdapter(VideoRecorderHardware.this) != null) {
                            getListenerAdapter(VideoRecorderHardware.this).onRecordStart();
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the millisecond progress, then posts it to each listener that is set; the adapter
     * also gets the remaining time through onSeek.
     */
    public void onRecordProgress(final long current, final long left) {
        recordTime = current;
        remainingTime = left;

        if (listener != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    getRecordListener(VideoRecorderHardware.this).onProgress(current);
                }
            });
        }

        if (listenerAdapter != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    getListenerAdapter(VideoRecorderHardware.this).onProgress(current);
                    getListenerAdapter(VideoRecorderHardware.this).onSeek(left);
                }
            });
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRecordStop() {
        // Do nothing.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setReporter(AnalyticsReporter analyticsReporter) {
        // Hands the reporter to the event reporter shared with the texture encoder receiver.
        frameInput.setReporter(analyticsReporter);
    }

    /**
     * Returns the recorder to idle, pauses and resets the audio processor, and stores the flag in
     * the file info; on the main thread it then restores focus, performs any deferred teardown,
     * and reports the file info to both listeners.
     */
    public void onRecordFinish2(boolean ixMaxRecordTime) {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, SqlHelper.newBuilder("onRecordFinish() called with: videoFile = [" ).append(videoInfo.getVideoPath()).append("], ixMaxRecordTime = [").append(ixMaxRecordTime).append("]").toString());
        }

        recordState.set(0);
        firstFrameAvailable = false;
        recordListener.pauseRecord();
        recordListener.reset();
        videoInfo.setAudioSeparate(ixMaxRecordTime);

        postToMain(new Runnable() {
            @Override
            public void run() {
                restoreFocusMode(VideoRecorderHardware.this);

                if (isPendingDestroy(VideoRecorderHardware.this)) {
                    releaseRecorder(VideoRecorderHardware.this);
                    setPendingDestroy(VideoRecorderHardware.this, false);
                }

                if (getRecordListener(VideoRecorderHardware.this) != null) {
                    getRecordListener(VideoRecorderHardware.this).onRecordFinished(getVideoInfo(VideoRecorderHardware.this));
                }

                if (getListenerAdapter(VideoRecorderHardware.this) != null) {
                    getListenerAdapter(VideoRecorderHardware.this).onRecordFinished(getVideoInfo(VideoRecorderHardware.this));
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRecordError2() {

    }

    /**
     * Returns the state to idle and pauses audio under the lock, then on the main thread restores
     * focus, performs any deferred teardown and reports a named error: 2, -2, 6 and 3 have names,
     * and every other code becomes UNKNOWN.
     */
    public void onRecordError3(final int error) {
        synchronized (this) {
            if (Logger2.isEnabled()) {
                Logger2.error(TAG, "onRecordError() called with: error = [" + error + "]");
            }

            recordState.set(0);
            firstFrameAvailable = false;
            recordListener.pauseRecord();

            postToMain(new Runnable() {
                @Override
                public void run() {
                    restoreFocusMode(VideoRecorderHardware.this);

                    if (isPendingDestroy(VideoRecorderHardware.this)) {
                        releaseRecorder(VideoRecorderHardware.this);
                        setPendingDestroy(VideoRecorderHardware.this, false);
                    }

                    String errorMessage;

                    if (error == 2) {
                        errorMessage = "STOP_RECORD_WHEN_FIRST_FRAME_NOT_YET_AVAILABLE";
                    } else if (error == -2) {
                        errorMessage = "AUDIO_PERMISSION_DENIED";
                    } else if (error == 6) {
                        errorMessage = "STORAGE_FULL";
                    } else if (error == 3) {
                        errorMessage = "STOP_ERROR_RECORD_NOT_START";
                    } else {
                        errorMessage = "UNKNOWN";
                    }

                    if (getRecordListener(VideoRecorderHardware.this) != null) {
                        getRecordListener(VideoRecorderHardware.this).onError(errorMessage);
                    }

                    if (getListenerAdapter(VideoRecorderHardware.this) != null) {
                        getListenerAdapter(VideoRecorderHardware.this).onError(errorMessage);
                    }
                }
            });
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doStopRecord() {
        // Stops at once only in state 2 after the first frame; otherwise a stop in state 1, or in
        // state 2 with no stop pending yet, is deferred, and every other case is ignored.
        synchronized (this) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "stopRecord call");
            }

            if (mediaEncoder == null) {
                return;
            }

            if (!firstFrameAvailable || recordState.get() != 2) {
                // This reads as state 1, or state 2 without a pending stop, so a repeated call in
                // state 1 posts the 300 ms timeout again.
                if ((recordState.get() == 1) || (
                        recordState.get() == 2) && !pendingStop) {
                    if (Logger2.isEnabled()) {
                        Logger2.info(TAG, "Wait first frame available to stop record.");
                    }
                    pendingStop = true;
                    postToMainDelayed(stopRecordTask, 300);
                }

                return;
            }
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "stopRecord() called: pendingStop = " + pendingStop);
            }

            stopRecordImmediately();
		}
    }

    /**
     * The static accessors below let the anonymous and inner classes reach private members through
     * an explicit instance.
     */
    private static void dispatchError(VideoRecorderHardware instance, String event) {
        instance.dispatchRecordEvent(event);
    }

    private static void saveFocusMode(VideoRecorderHardware instance) {
        instance.saveFocusMode();
    }

    private static boolean isPendingDestroy(VideoRecorderHardware instance) {
        return instance.pendingDestroy;
    }

    private static void releaseRecorder(VideoRecorderHardware instance) {
        instance.destroyRecorder();
    }

    private static void setPendingDestroy(VideoRecorderHardware instance, boolean pendingDestroy) {
        instance.pendingDestroy = pendingDestroy;
    }

    private static RecordListener getRecordListener(VideoRecorderHardware instance) {
        return instance.listener;
    }

    private static RecordFileInfo getVideoInfo(VideoRecorderHardware instance) {
        return instance.videoInfo;
    }

    private static RecordListenerAdapter getListenerAdapter(VideoRecorderHardware instance) {
        return instance.listenerAdapter;
    }

    private static void restoreFocusMode(VideoRecorderHardware instance) {
        instance.restoreFocusMode();
    }

    private static void dispatchOutputStart(VideoRecorderHardware instance) {
        instance.dispatchOutputStart();
    }

    private static int getRecordMode(VideoRecorderHardware instance) {
        return instance.recordMode;
    }

    private static EncodeTextureOutputReceiver getTextureEncoder(VideoRecorderHardware instance) {
        return instance.textureEncoder;
    }

    private static void dispatchOutputEnd(VideoRecorderHardware instance) {
        instance.dispatchOutputEnd();
    }

    private static void stopRecordNow(VideoRecorderHardware instance) {
        instance.stopRecordImmediately();
    }

    private static boolean isPendingStop(VideoRecorderHardware instance) {
        return instance.pendingStop;
    }

    private static void setPendingStop(VideoRecorderHardware instance, boolean pendingStop) {
        instance.pendingStop = pendingStop;
    }

    private static AtomicInteger getRecordState(VideoRecorderHardware instance) {
        return instance.recordState;
    }

    private static boolean setFirstFrameAvailable(VideoRecorderHardware instance, boolean firstFrameAvailable) {
        return instance.firstFrameAvailable = firstFrameAvailable;
    }

    private static boolean isFirstFrameAvailable(VideoRecorderHardware instance) {
        return instance.firstFrameAvailable;
    }

    private static Runnable getStopRecordTask(VideoRecorderHardware instance) {
        return instance.stopRecordTask;
    }

    /**
     * The builder class of hardcode encoding recorder component.
     */
    public static class Builder extends RecordBuilder<Builder> {
        /**
         * Each call makes a new recorder from this builder's listeners and preload flag.
         */
        public BaseVideoRecorder build() {
            return new VideoRecorderHardware(this);
        }
    }
}
