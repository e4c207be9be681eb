/*
 * Captures 16-bit PCM audio at 44100 Hz and hands it to registered RecordListeners, either
 * straight from the microphone through an AudioRecorder or, when input is ignored, as silence
 * paced in real time by a background empty-track thread. startRecord launches both sources.
 * setSpeedAndPitch, applyTimeStamper and applySkipTimeStamps install a Codec from the factory, and
 * onData runs microphone bytes through it; reset flushes and drops that codec. pauseRecord,
 * resumeRecord and stopRecord share recordLock with the empty-track thread to park, wake or end
 * it. Host lifecycle calls drive it: onCreate with a Bundle supplies the context, onCreate without
 * one starts recording, and onPause stops it.
 */
package com.seldaro.library.camera.component.videorecorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;

import com.seldaro.library.audio.AudioRecorder;
import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.component.videorecorder.codec.Codec;
import com.seldaro.library.camera.component.videorecorder.codec.CodecHolder;
import com.seldaro.library.camera.component.videorecorder.encoder.MediaEncoder;
import com.seldaro.library.camera.listener.CameraActivityListener;
import com.seldaro.library.camera.listener.PermissionResultListener;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.camera.util.thread.CameraExecutor;
import com.seldaro.library.camera.util.thread.NamedRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.core.content.PermissionChecker;

/**
 * Takes permission results so a later RECORD_AUDIO grant can restart recording, and takes camera
 * lifecycle calls so the host can start and stop it.
 */
public final class RecordAudioProcessor implements PermissionResultListener, CameraActivityListener {


    /**
     * Set only by onCreate(container, memento); hasRecordPermission reads it, so every start path
     * depends on that call having run first.
     */
    private Context context;

    /**
     * Set true once the permission check passes in startSystemRecordAudio, even when a recorder
     * already exists, and set false when the recorder reports an error; canRecord pairs it with a
     * live permission check.
     */
    private boolean recording;  // 是否录音，不一定在录
    /**
     * Volatile because the worker thread reads it in its loop while stopRecord clears it from
     * another thread.
     */
    private volatile boolean emptyTrackRunning;  // 是否在录制无声轨道的音频，用于混合音频数据，包括一切类型的录音
    private volatile boolean paused;
    /**
     * Bumped on each empty-track start; a worker keeps the value it started with and leaves its
     * loop at the next check once a newer start has replaced it.
     */
    private volatile int emptyTrackGeneration;  // 当前无声轨道线程的代数


    private NodeGraph callback;    // 回调
    private boolean ignoreInput = false;  // 是否忽略处理音频输入

    /**
     * Allocated by the worker at AudioRecord's minimum buffer size; a new Java byte array is
     * zero-filled, which is silence in 16-bit PCM.
     */
    private byte[] silenceBuffer;   //　静默音
    /**
     * Latest codec output, written under speedLock by onData and by reset.
     */
    private byte[] speedBuffer;     //　变速
    /**
     * Wall-clock millisecond origin of the silence pacing; -1 makes the next loop pass start a new
     * origin.
     */
    private long   lastTimestamp    = -1;   // 无声轨道的每帧时间戳
    /**
     * Audio time already emitted as silence since the origin, in microseconds.
     */
    private long   timeOffsetUs     = 0;   // 无声轨道的时间偏移量
    private long   frameDurationUs;    // 无声轨道每帧的时长，单位微妙
    /**
     * Handler() binds to the looper of the thread that builds this processor, so callbacks the
     * worker posts run on that thread rather than on the worker.
     */
    private Handler handler         = new Handler();

    /**
     * Null means no microphone session; startSystemRecordAudio creates at most one, and only
     * stopRecord clears it.
     */
    private       AudioRecorder              audioRecorder;        // 负责录制系统麦克风音频数据的录音机
    /**
     * Listeners are called in registration order; addListener skips null and duplicates.
     */
    private final List<RecordListener>       listeners             = new ArrayList<>();
    private       List<PermissionDeniedListener> mPermissionDeniedListeners = new ArrayList<>();
    private       int                        audioSource           = MediaRecorder.AudioSource.MIC;
    private       int                        channelConfig         = AudioFormat.CHANNEL_IN_MONO;
    private       int                        audioFormat           = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * onData tests this without a lock as a fast path, then tests it again under speedLock,
     * because reset may set it to null at the same time.
     */
    private       volatile Codec             speedProcessor;
    private final Object                     speedLock             = new Object();                 // 记录变速的对象锁
    /**
     * Without a factory the three apply methods only log and install no codec, so onData passes
     * bytes through unchanged.
     */
    private       CodecHolder           speedProcessorFactory;       // 记录变速处理器的工厂

    /**
     * Passed to setMode on every codec the apply methods install.
     */
    private       int                        processMode  = 1;// 代表音频处理的效果
    private       float                      speed        = 1f;
    private       float                      pitch        = 1f;
    /**
     * Together with pendingFlag, this turns on conversion for the time stamper. reset clears both
     * of these flags and skipApplied.
     */
    private       boolean                    timeStamperApplied = false;
    private       boolean                    pendingFlag  = false;
    private       boolean                    skipApplied  = false;
    /**
     * Guards changes to paused and is the monitor the empty-track worker waits on.
     */
    private final Object                     recordLock   = new Object(); // 录制无声音频相关的同步锁

    /**
     * Copies the builder's settings. audioFormat stays 16-bit PCM, and context stays null until
     * onCreate(container, memento).
     */
    private RecordAudioProcessor(AudioProcessorBuilder builder) {
        this.channelConfig = builder.channelConfig;
        this.audioSource = builder.audioSource;
        this.processMode = builder.processMode;
        this.listeners.addAll(builder.listeners);
        this.speedProcessorFactory = builder.speedProcessorFactory;
        addPermissionDeniedListener(builder.permissionDeniedListener);
    }

    private void addPermissionDeniedListener(PermissionDeniedListener listener) {
        if (listener != null && !mPermissionDeniedListeners.contains(listener)) {
            this.mPermissionDeniedListeners.add(listener);
        }
    }

    public void setIgnoreInput(boolean ignoreInput) {
        this.ignoreInput = ignoreInput;
    }

    /**
     * len is the number of valid bytes in bufferBytes, or -1 when the codec produced nothing for
     * this input. originLen is the microphone byte count behind it, or 0 for the final flush from
     * reset.
     */
    private void dispatchData(byte[] bufferBytes, int len, int originLen) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRecordData(bufferBytes, len, originLen);
        }
    }

    private boolean hasRecordPermission() {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    //分发授权失败的结果
    private void onPermissionDenied() {
        if (Logger2.isEnabled()) {
            Logger2.warn("MTAudioProcessor", "Audio permission denied by the fucking permission manager!");
        }
        // Clearing this makes canRecord false until a later start passes the permission check
        // again.
        recording = false;
        for (PermissionDeniedListener listener : mPermissionDeniedListeners) {
            listener.onPermissionDenied();
        }
    }

    private void onRecordStart() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTAudioProcessor", "On audio record start.");
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRecordStart2();
        }
    }

    private void onRecordError() {
        if (Logger2.isEnabled()) {
            Logger2.error("MTAudioProcessor", "On audio record error.");
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRecordError2();
        }
    }

    private void onRecordStop() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTAudioProcessor", "On audio record stop.");
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRecordStop();
        }
    }

    // 调用系统录音方式从麦克风录音
    private void startSystemRecordAudio() {
        // 检查权限
        if (!hasRecordPermission()) {
            if (Logger2.isEnabled()) {
                Logger2.error("MTAudioProcessor", "Failed to start record as audio permission denied at runtime.");
            }
            // Returns with recording unchanged and no recorder created; onPermissionsResult calls
            // startRecord again once access is granted.
            return;
        }

        // Set before the existing-recorder check, so a repeated start still marks recording.
        recording = true;

        if (audioRecorder != null) {
            Logger2.debug("MTAudioProcessor", "initStartSystemRecordAudio has initialized, return");
            return;
        }

        // The sample rate is fixed at 44100, matching getSampleRate. Each callback below is
        // silenced while ignoreInput is set, so listeners then hear only from the empty-track
        // thread.
        audioRecorder = AudioRecorder.create(audioSource, 44100, channelConfig, audioFormat, new AudioRecorder.RecordCallback<byte[]>() {
            @Override
            public void onStart() {
                if (!ignoreInput) {
                    onRecordStart();
                }
            }

            @Override
            public void onData(byte[] bufferBytes, int size) {
                if (ignoreInput) return;
                // AudioRecord reports read failures as these negative codes instead of a byte
                // count; they are dropped rather than forwarded as a length.
                if (size == AudioRecord.ERROR_INVALID_OPERATION || size == AudioRecord.ERROR_BAD_VALUE) {
                    return;
                }
                // Conversion runs only when a codec exists and some effect is active: speed or
                // pitch other than 1, a time stamper applied and armed by setPendingFlag, or skip
                // ranges applied. Otherwise bytes pass through with len equal to originLen.
                if (speedProcessor != null &&
                        (speed != 1 || pitch != 1 || (timeStamperApplied && pendingFlag) || skipApplied)) {
                    synchronized (speedLock) {
                        // Checked again under the lock because reset may have released the codec
                        // after the unlocked test; the raw bytes then pass through unchanged.
                        if (speedProcessor == null) {
                            dispatchData(bufferBytes, size, size);
                            return;
                        }
                        speedBuffer = speedProcessor.convert(bufferBytes, size);
                    }
                    // An empty result means the codec took this input without producing output;
                    // listeners are still called, with len -1 and the original size.
                    if (speedBuffer == null || speedBuffer.length == 0) {
                        dispatchData(bufferBytes, -1, size);
                    } else {

                        dispatchData(speedBuffer, speedBuffer.length, size);
                    }
                } else {
                    dispatchData(bufferBytes, size, size);
                }
            }

            @Override
            public void onError() {
                if (!ignoreInput) {
                    // A recorder error is handled as a permission denial: recording is cleared and
                    // the permission-denied listeners are notified.
                    onPermissionDenied();
                }
            }

            @Override
            public void onStop() {
                if (!ignoreInput) {
                    onRecordStop();
                }
            }

            @Override
            public void onCancel() {
                // Cancel and timeout both reach listeners as onRecordError2.
                if (!ignoreInput) {
                    onRecordError();
                }
            }

            @Override
            public void onTimeout() {
                if (!ignoreInput) {
                    onRecordError();
                }
            }
        });
        audioRecorder.startRecord2(3000L);
        if (Logger2.isEnabled()) {
            Logger2.debug("MTAudioProcessor", "initStartSystemRecordAudio is completely");
        }
    }

    // 　启动录制无声轨道的音频数据,静默音可以混合音源用
    private void startEmptyTrackRecord() {
        // A second start while the worker runs does nothing, so startRecord after a permission
        // grant does not spawn another thread.
        if (emptyTrackRunning) {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTAudioProcessor", "initStartEmptyTrackRecord is recording. return.");
            }
            return;
        }
        emptyTrackRunning = true;
        final int generation = ++emptyTrackGeneration;
        CameraExecutor.execute2(new NamedRunnable("MTRecordAudioTrackThread") {
            @Override
            public void doWork() {
                if (Logger2.isEnabled()) {
                    Logger2.debug("MTAudioProcessor", "EmptyTrackRecord run." + this);
                }
                try {
                    int minBufferSize = AudioRecord.getMinBufferSize(44100, channelConfig, audioFormat);
                    silenceBuffer = new byte[minBufferSize];
                    // One frame is the playback time of one minimum-size buffer, computed with 2
                    // bytes per sample, 44100 Hz and one channel.
                    frameDurationUs = MediaEncoder.bytesToUs(minBufferSize, 16 / 8, 44100, 1);
                    // In ignore mode this thread stands in for the microphone, so it also raises
                    // the start, stop and error callbacks, posted to the handler's thread.
                    if (ignoreInput) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRecordStart();
                            }
                        });
                    }

                    while (emptyTrackRunning && generation == emptyTrackGeneration) {

                        synchronized (recordLock) { // 看看是不是处于暂停状态
                            if (paused) {
                                recordLock.wait();
                                // Timing restarts after a pause so the paused span does not count
                                // as elapsed audio; otherwise the catch-up loop below would emit a
                                // burst of silence.
                                lastTimestamp = -1;
                                timeOffsetUs = 0;
                            }
                        }

                        long now = 0L;
                        // The first pass after a restart sets the origin and leaves the lag at 0,
                        // so no frame goes out until time has passed.
                        if (lastTimestamp < 0) {
                            lastTimestamp = System.currentTimeMillis();
                            timeOffsetUs = 0;
                        } else {
                            now = (System.currentTimeMillis() - lastTimestamp) * 1000L;
                        }
                        // The result is wall time since the origin minus the audio already
                        // emitted, that is, how far output lags real time.
                        now = now - timeOffsetUs; // real-time vs audio track
                        // One silence buffer goes out for each whole frame of lag. Say
                        // frameDurationUs is 20000 and 45 ms have passed with nothing emitted: now
                        // is 45000, two buffers go out, now drops to 5000 and timeOffsetUs rises
                        // to 40000. The sleep below is then (20000 - 5000) / 1000 = 15 ms.
                        while (now >= frameDurationUs) {
                            if (ignoreInput) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dispatchData(silenceBuffer, silenceBuffer.length, silenceBuffer.length);
                                    }
                                });
                            }
                            now -= frameDurationUs;
                            timeOffsetUs += frameDurationUs;
                        }

                        long sleepTime = (frameDurationUs - now);
                        try {
                            // Sleeping until the next frame is due keeps output at real-time pace;
                            // the microsecond gap is cut down to whole milliseconds.
                            Thread.sleep(sleepTime / 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only the current generation clears the timing, so a worker replaced by a
                    // restart leaves the new worker's origin alone.
                    if (generation == emptyTrackGeneration) {
                        timeOffsetUs = 0;
                        lastTimestamp = -1;
                    }
                    if (ignoreInput) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRecordStop();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure ends the worker, including an interrupt of the wait on
                    // recordLock, which this outer catch handles; in ignore mode listeners then
                    // get onRecordError2.
                    Logger2.logException("MTAudioProcessor", e);
                    if (ignoreInput) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRecordError();
                            }
                        });
                    }
                }
                if (Logger2.isEnabled()) {
                    Logger2.debug("MTAudioProcessor", "EmptyTrackRecord exit." + this);
                }
            }
        });
        if (Logger2.isEnabled()) {
            Logger2.debug("MTAudioProcessor", "initStartEmptyTrackRecord is completely");
        }
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    /**
     * A speed and pitch of 1 mean no change and return early, leaving any installed codec in
     * place. Otherwise a codec from the factory replaces speedProcessor, is sized to this
     * processor's channel count, sample rate and format, and is given the speed, pitch and
     * processMode. The fields are stored only when a factory exists.
     */
    public void setSpeedAndPitch(float speed, float pitch) {
        if (speed == 1 && pitch == 1) {
            return;
        }

        if (Logger2.isEnabled()) {
            Logger2.debug("MTAudioProcessor", "start record speed. speed:" + speed + " pitch:" + pitch);
        }
        if (speedProcessorFactory != null) {
            speedProcessor = speedProcessorFactory.getCodec();
            speedProcessor.setSize(resolveChannelCount(this), getSampleRate(), getAudioFormat());
            speedProcessor.setLevel(speed);
            speedProcessor.getLevelIndex(pitch);
            speedProcessor.getMode();
            speedProcessor.setMode(processMode);
            this.speed = speed;
            this.pitch = pitch;
        }
    }

    /**
     * Every channel config other than CHANNEL_IN_STEREO counts as one channel; the default
     * CHANNEL_IN_MONO gives 1.
     */
    private int resolveChannelCount(RecordAudioProcessor recordAudioProcessor) {
        if (recordAudioProcessor.getChannelConfig() == AudioFormat.CHANNEL_IN_STEREO) {
            return 2;
        } else {
            return 1;
        }
    }

    public void addListener(RecordListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * Scans every entry, so the last RECORD_AUDIO position wins, and requestCode is never read. A
     * grant restarts through startRecord, whose guards stop a running worker or an existing
     * recorder from being duplicated.
     */
    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // check recording permission, granted this time maybe.
        int permissionCheckIndex = -1;
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                permissionCheckIndex = i;
            }
        }

        if (permissionCheckIndex != -1 && grantResults[permissionCheckIndex] == PackageManager.PERMISSION_GRANTED) {
            Logger2.debug("MTAudioProcessor", "onRequestPermissionResult PERMISSION_GRANTED");
            startRecord();
        }
    }

    /**
     * All-zero arguments mean no stamper and return early. Otherwise a factory codec replaces
     * speedProcessor with the timestamp and the four coordinates; onData uses it only after
     * setPendingFlag has also been called.
     */
    public void applyTimeStamper(long timeStamp, float x1, float y1, float x2, float y2) {
        if (timeStamp == 0 && x1 == 0 && y1 == 0 && x2 == 0 && y2 == 0) {
            return;
        }
        if (Logger2.isEnabled()) {
            Logger2.debug("MTAudioProcessor", "start record time stamper.");
            Logger2.debug("MTAudioProcessor", "x1:" + x1 + " " + "y1:" + y1 + " x2:" + x2 + " y2:" + y2);
        }
        if (speedProcessorFactory != null) {
            speedProcessor = speedProcessorFactory.getCodec();
            speedProcessor.setSize(resolveChannelCount(this), getSampleRate(), getAudioFormat());
            speedProcessor.setTimestamp(timeStamp);
            speedProcessor.setParams(x1, y1, x2, y2, 0.002f);
            speedProcessor.getMode();
            speedProcessor.setMode(processMode);
            this.timeStamperApplied = true;
        }
    }

    @Override
    public void attach(NodeGraph attacher) {
        callback = attacher;
    }

    @Override
    public void onCreate(CameraContainer cameraContainer) {
        // context is only set in onCreate(container, state), so that must run before this, or the
        // permission check has no context.
        startRecord();
    }

    @Override
    public void onCreate(CameraContainer cameraContainer, Bundle memento) {
        context = cameraContainer.getContext();
    }

    @Override
    public void onStart(CameraContainer cameraContainer) {

    }

    @Override
    public void onStart(CameraContainer cameraContainer, Bundle memento) {

    }

    @Override
    public void onResume(CameraContainer cameraContainer) {

    }

    @Override
    public void onResume(CameraContainer cameraContainer, Bundle memento) {

    }

    /**
     * Stops both sources and clears effects; onResume does nothing here, so recording restarts
     * only through another startRecord.
     */
    @Override
    public void onPause(CameraContainer cameraContainer) {
        stopRecord();
    }

    @Override
    public void onStop(CameraContainer cameraContainer) {

    }

    /**
     * Permission is checked again on each call, so access revoked after start makes this false.
     */
    public boolean canRecord() {
        return recording && hasRecordPermission();
    }

    public interface PermissionDeniedListener {
        void onPermissionDenied();
    }

    // 暂停录音
    public void pauseRecord() {
        synchronized (recordLock) {
            if (audioRecorder != null) {
                audioRecorder.pauseRecord();
                if (Logger2.isEnabled()) {
                    Logger2.debug("MTAudioProcessor", "pauseRecord AudioRecorder");
                }
            } else {
                if (Logger2.isEnabled()) {
                    Logger2.error("MTAudioProcessor", "pauseRecord AudioRecorder is null");
                }

            }
            paused = true;
        }

    }

    /**
     * Clearing paused and calling notifyAll under the same lock wakes the waiting worker, which
     * then restarts its timing origin.
     */
    public void resumeRecord() {
        synchronized (recordLock) {
            if (audioRecorder != null) {
                audioRecorder.resumeRecord();
                if (Logger2.isEnabled()) {
                    Logger2.debug("MTAudioProcessor", "resumeRecord AudioRecorder");
                }
            } else {
                if (Logger2.isEnabled()) {
                    Logger2.error("MTAudioProcessor", "resumeRecord AudioRecorder is null");
                }
            }
            paused = false;
            recordLock.notifyAll();
        }


    }

    /**
     * Starts the silence pacer first and the microphone second; the pacer starts whatever the
     * permission state, the microphone only when RECORD_AUDIO is granted.
     */
    public void startRecord() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTAudioProcessor", "startRecord");
        }
        startEmptyTrackRecord();
        startSystemRecordAudio();
    }
    /**
     * notifyAll wakes a paused worker so it can see emptyTrackRunning is false and leave its loop;
     * reset then flushes any remaining codec output to listeners.
     */
    public void stopRecord() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTAudioProcessor", "Stop record audio.");
        }
        if (audioRecorder != null) {
            audioRecorder.stopRecord2();
            audioRecorder = null;
        }

        // stop empty track record
        emptyTrackRunning = false;
        synchronized (recordLock) {
            recordLock.notifyAll();
        }
        reset();
    }

    /**
     * Flattens the ranges into start and end pairs divided by 1000; one range from 1500 to 3000
     * becomes [1.5, 3.0], with length 2. A null or empty list does nothing.
     */
    public void applySkipTimeStamps(ArrayList<BaseVideoRecorder.SkipTimeValue> skipTimeStamps) {

        if (skipTimeStamps == null || skipTimeStamps.size() == 0) {
            return;
        }
        if (Logger2.isEnabled()) {
            Logger2.debug("MTAudioProcessor", "start record skip time stamper.");
        }
        float[] skipTimeFloats = new float[skipTimeStamps.size() * 2];
        for (int i = 0; i < skipTimeStamps.size(); i++) {
            BaseVideoRecorder.SkipTimeValue skipTimeValue = skipTimeStamps.get(i);
            skipTimeFloats[i * 2] = skipTimeValue.getStartTime() / 1000f;
            skipTimeFloats[i * 2 + 1] = skipTimeValue.getEndTime() / 1000f;
        }
        if (Logger2.isEnabled()) {
            Logger2.debug("MTAudioProcessor", "skip time:" + Arrays.toString(skipTimeFloats));
        }
        if (speedProcessorFactory != null) {
            speedProcessor = speedProcessorFactory.getCodec();
            speedProcessor.setSize(resolveChannelCount(this), getSampleRate(), getAudioFormat());
            speedProcessor.applyMatrix(skipTimeFloats, skipTimeFloats.length);
            speedProcessor.getMode();
            speedProcessor.setMode(processMode);
            this.skipApplied = true;

        }
    }

    public int getSampleRate() {
        return 44100;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    /**
     * Arms a time stamper already set by applyTimeStamper; onData ignores the stamper until this
     * is called, and reset disarms it.
     */
    public void setPendingFlag() {
        this.pendingFlag = true;
    }

    /**
     * Clears every effect setting. Then, under speedLock so onData cannot convert at the same
     * time, it takes the codec's remaining output from getBuffer and dispatches it with originLen
     * 0, since no new input produced it, before dropping the codec.
     */
    public void reset(){
        speed = 1f;
        pitch = 1f;
        timeStamperApplied = false;
        pendingFlag = false;
        skipApplied = false;

        if (speedProcessor != null) {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTAudioProcessor", "try release record speed.");
            }
            synchronized (speedLock) {
                if (speedProcessor != null) {
                    if (Logger2.isEnabled()) {
                        Logger2.debug("MTAudioProcessor", "release record speed in a sync block.");
                    }

                    byte[] buffer = speedProcessor.getBuffer();
                    speedBuffer = buffer;
                    if (buffer != null && buffer.length > 0) {
                        dispatchData(buffer, buffer.length, 0);
                    }
                    speedProcessor.getCount();
                    speedProcessor = null;
                }
            }
        }
    }

    /**
     * onRecordData gets the buffer, its valid length (-1 when the codec gave nothing) and the
     * input byte count (0 for the final flush).
     */
    public interface RecordListener {
        void onRecordStart2();

        void onRecordData(byte[] buffer, int len, int originLength);

        void onRecordError2();

        void onRecordStop();
    }

    /**
     * Defaults are microphone source, mono input and processMode 1; build hands the builder to the
     * private constructor, which copies its listeners into the processor's own list.
     */
    public static final class AudioProcessorBuilder {
        private int                        audioSource           = MediaRecorder.AudioSource.MIC;
        private int                        channelConfig         = AudioFormat.CHANNEL_IN_MONO;
        private CodecHolder speedProcessorFactory;
        private ArrayList<RecordListener>       listeners             = new ArrayList<>();
        private PermissionDeniedListener   permissionDeniedListener;
        private int                        processMode = 1;// 代表音频处理的效果

        public RecordAudioProcessor build() {
            return new RecordAudioProcessor(this);
        }
    }
}
